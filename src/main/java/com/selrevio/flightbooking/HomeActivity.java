/*
 * Shows the home screen, whose plane, hotel, user and order tiles each open another screen on tap,
 * and starts the navigation engine. onCreate reads the display size before inflating the layout,
 * so that fitScreen can center the plane and hotel tiles. It then initializes the navigation
 * engine with the external storage path. The engine listener records success in
 * mIsEngineInitSuccess, and a failed key check shows a long toast with the returned message.
 * onClick maps each clickable view id to a target screen, and the order tile sends the user to
 * login first when isLogin() is false.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BaiduNaviManager;
import com.selrevio.flightbooking.utils.UtilTools;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout planeLayout, hotelLayout, UCLayout, checkOrderLayout, planeArea, hotelArea;
	public static final String ACTION_NOTIFICATION_OPENED = "action_nofification_opened";
	int screenWidth, screenHeight;
	
	public final static String NOTIFICATION_CONTENT = "nofification_content";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (App) getApplication();
		// The screen size is captured before initView and fitScreen because fitScreen derives both
		// tile margins from it.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		setContentView(R.layout.home_layout);
		initView();
		
		// fitScreen must run after initView, since it reads the layout params of views that
		// initView looked up.
		fitScreen();
		
		BaiduNaviManager.getInstance().initEngine(this, getSdcardDir(),
				mNaviEngineInitListener, new LBSAuthManagerListener() {
					@Override
					public void onAuthResult(int status, String msg) {
						// Any nonzero status is treated as a failed key check; status 0 shows
						// nothing.
						if (0 != status) {
							String str = "key校验失败, " + msg;
							Toast.makeText(HomeActivity.this, str, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private boolean mIsEngineInitSuccess = false;
	/**
	 * Only success is recorded, so the flag stays false after a start or failure callback.
	 */
	private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener() {
		public void engineInitSuccess() {
			mIsEngineInitSuccess = true;
		}
		
		public void engineInitStart() {
		}
		
		public void engineInitFail() {
		}
	};
	
	/**
	 * Returns null when external storage is not mounted, and that null is passed directly to
	 * initEngine.
	 */
	private String getSdcardDir() {
		if (Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString();
		}
		return null;
	}
		
	private void initView(){
		planeLayout = (RelativeLayout) findViewById(R.id.plane_layout);
		hotelLayout = (RelativeLayout) findViewById(R.id.hotel_layout);
		UCLayout = (RelativeLayout) findViewById(R.id.uc_layout);
		checkOrderLayout = (RelativeLayout) findViewById(R.id.check_order_layout);
		planeArea = (RelativeLayout) findViewById(R.id.area_plane);
		hotelArea = (RelativeLayout) findViewById(R.id.area_hotel);
		
		planeArea.setOnClickListener(this);
		hotelArea.setOnClickListener(this);
		planeLayout.setOnClickListener(this);
		hotelLayout.setOnClickListener(this);
		UCLayout.setOnClickListener(this);
		checkOrderLayout.setOnClickListener(this);
	}
	
	private void fitScreen(){
		// Centers a 70-unit tile in the top two fifths of the screen, lifted by 15 units. For
		// example, with screenHeight 1920, screenWidth 1080 and dip2Px returning 210 for 70 and 45
		// for 15, margin_top = (768 - 210) / 2 - 45 = 234 and margin_left = (1080 - 210) / 2 =
		// 435.
		int margin_top = (screenHeight*2/5-UtilTools.dip2Px(this, 70))/2 - UtilTools.dip2Px(this, 15);
		int margin_left = (screenWidth-UtilTools.dip2Px(this, 70))/2;
		
		// The margins are written into the existing params without a new layout request, which
		// works because this runs from onCreate before the first layout pass.
		RelativeLayout.LayoutParams plane_params = (RelativeLayout.LayoutParams)planeLayout.getLayoutParams();
		plane_params.topMargin = margin_top;
		plane_params.leftMargin = margin_left;
		
		RelativeLayout.LayoutParams hotel_params = (RelativeLayout.LayoutParams)hotelLayout.getLayoutParams();
		hotel_params.topMargin = margin_top;
		hotel_params.leftMargin = margin_left;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		// Each area and its inner tile share a case, so tapping either one opens the same screen.
		case R.id.area_plane:
		case R.id.plane_layout:
			intent = new Intent(this, FlightTicketActivity.class);
			break;
		case R.id.area_hotel:
		case R.id.hotel_layout://跳转到酒店首页
			intent = new Intent(this, HotelHomeActivity.class);
			// The hotel screen receives its page address in a nested bundle stored under the
			// "web_bundle" extra with the "load_url" key.
			Bundle bundle = new Bundle();
			bundle.putString("load_url", "http://www.booking.example/trip/webapp/jiudian/idx.html");
			intent.putExtra("web_bundle",bundle);
			break;
		case R.id.uc_layout:
			intent = new Intent(this, IndividualActivity.class);
			break;
		case R.id.check_order_layout:
			if(isLogin()){
				intent = new Intent(this, OrderActivity.class);
			}
			else{
				// When not logged in, the login screen is started here and the return skips the
				// shared start below, so the order screen is not opened from this tap.
				intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
				return;
			}
			break;
		}
		
		// Ids not matched by the switch leave intent null, so such a tap does nothing.
		if(intent != null){
			startActivity(intent);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}

	
}
