/*
 * Base class for the app's activities. It wraps each screen's layout in a shared content_layout
 * container that also holds the title bar, reports resume and pause to MobclickAgent, and offers
 * helpers for starting activities, showing toasts, hiding the keyboard and logging out. Login
 * state, the rule cache and the set of deprecated order ids are static, so every activity in the
 * process shares them. requestContentView creates the container lazily, and both setContentView
 * and requestTitleBar go through it, so the title bar works whether it is requested before or
 * after the content is set.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.RuleViewModle;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.utils.UtilTools;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 项目Activity基类
 * 
 */
public abstract class BaseActivity extends Activity implements
		TitleBar.onBackClickListener {
	// 用户是否已登录
	public static boolean isLogin = false;
	// 记录用户登录类型
	public static int LoginType = -1;
	/**
	 * Shared request codes for startActivityForResult, so result handlers can tell the calling
	 * flows apart.
	 */
	public static final int REQUEST_LOGIN = 0;
	public static final int REQUEST_REGISTER = 1;
	public static final int REQUEST_PEOPLE = 2;
	public static final int REQUEST_PEOPLE_MODIFY = 3;
	public static final int REQUEST_DATE_PICK = 48;
	public static final int REQUEST_HOTEL_BANK_LIST = 0x200;
	public static final int REQUEST_BORDING_ADD_OR_DEL=112;//查询，添加，删除常用乘机人
	public static final int REQUEST_BORDING_ADD=113;
	
	//提交操作相关
	public static final int REQUEST_ORDER_DETAIL_TO_PAY=80;
	public static final int REQUEST_ORDER_TO_PAY=16;
	public static final int REQUEST_SET_PAY_PWD = 32;
	public static final int REQUEST_BIND_PAY_POST = 33;
	public static final int REQUEST_PAY_POST = 34;
	public static final int REQUEST_FIND_PWD = 17;
	public static final int  REQUEST_CONTACT_ADD=96;
	public static final int  REQUEST_CONTACT_FORM_CONTACT=97;
	public static final int  REQUEST_CONTACT_EDIT_OR_DELETE=98;
	/**
	 * Static, so cached entries outlive any single activity.
	 */
	protected static Map<String, RuleViewModle> ruleInfoCache = new HashMap<String, RuleViewModle>();
	protected App app;

	private TitleBar mTitleBar;
	/**
	 * Collects order ids posted to mainHandler and is shared by all activities.
	 */
	protected static Set<String> deprecatedOrders = new HashSet<String>();
	public static final int HANDLER_MSG_ORDER_DEPRECATED = 100;
	/**
	 * Created without a Looper argument, so it binds to the thread that first loads BaseActivity.
	 * A HANDLER_MSG_ORDER_DEPRECATED message with an order-id String in obj adds that id to
	 * deprecatedOrders, and other message codes are ignored.
	 */
	protected static Handler mainHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case HANDLER_MSG_ORDER_DEPRECATED:{
					String escOrderId = (String)msg.obj;
					deprecatedOrders.add(escOrderId);
					break;
				}
			}
		}
	};
	private ViewGroup mContentView;

	private final String TAG = "BaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// app is only set here, so subclasses can use it only after calling super.onCreate.
		app = (App) getApplication();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause for MobclickAgent, so subclasses that override either method must
		// call super.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {

		// Inflates the layout into the shared container instead of setting it directly, so the
		// title bar area stays part of every screen.
		requestContentView();
		getLayoutInflater().inflate(layoutResID, mContentView, true);
		super.setContentView(mContentView);

	}

	@Override
	public void setContentView(View view) {
		requestContentView();
		mContentView.addView(view);
		super.setContentView(mContentView);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		requestContentView();
		mContentView.addView(view, params);
		super.setContentView(mContentView);
	}

	private Toast mToast;
	/**
	 * 获取TitleBar，这里的TitleBar不是照常使用ActionBar，而是自己实现
	 * 
	 * @return TitleBar
	 */
	protected TitleBar requestTitleBar() {
		// The bar is looked up inside the container, so it can be requested even before
		// setContentView. It is created once and reused on later calls.
		requestContentView();
		if (mTitleBar == null) {
			mTitleBar = new TitleBar(this,
					(ViewGroup) mContentView.findViewById(R.id.titlebar_layout));
			mTitleBar.setVisibility(View.VISIBLE);
			mTitleBar.setOnBackClickListener(this);
		}
		return mTitleBar;
	}

	private void requestContentView() {
		if (mContentView == null) {
			// Inflated with no parent, at most once per activity instance.
			mContentView = (ViewGroup) getLayoutInflater().inflate(
					R.layout.content_layout, null);
		}
	}

	@Override
	public void onBackClick(View v) {
		// Pressing back in the title bar hides any open keyboard before closing the screen.
		hideSoftInuputKeyboards();
		finish();
	}

	public void goActy(@SuppressWarnings("rawtypes") Class acty) {
		goActy(acty, null);
	}

	public void goActyForResult(@SuppressWarnings("rawtypes") Class acty,
			int requestCode) {
		goActyForResult(acty, requestCode, null);
	}

	/**
	 * Activity的跳转
	 * 
	 * @param acty
	 * @param data
	 */
	public void goActy(@SuppressWarnings("rawtypes") Class acty, Bundle data) {
		Intent intent = new Intent(this, acty);
		// Extras are copied only when a bundle is given.
		if (data != null) {
			intent.putExtras(data);
		}
		startActivity(intent);
	}

	public void goActyForResult(@SuppressWarnings("rawtypes") Class acty,
			int requestCode, Bundle data) {
		Intent intent = new Intent(this, acty);
		if (data != null) {
			intent.putExtras(data);
		}
		startActivityForResult(intent, requestCode);
	}

	public boolean isLogin() {
		// The user counts as logged in only when the static flag is set and the current user has a
		// non-empty id.
		return isLogin && App.user != null && App.user.userID != null
				&& !App.user.userID.equals("");
	}

	/**
	 * 退出登录
	 */
	public void logOut() {
		// Clears the login flag and type, the selected flyers, the user and the saved login and
		// address preferences. It then shows a toast, returns to the login flow and stops push.
		isLogin = false;
		App.selectedFlyers.clear();
		LoginType = -1;
		App.user = new UserInfo();
		((App) getApplication()).removeSharedPreferences("loginUser");
		((App) getApplication()).removeSharedPreferences("backupaddress_key");
		UtilTools.openToast(this, getString(R.string.logout_success));
		// 退出条跳转到登录界面
		LoadingActivity.backLoginByDevice(this);
		// 停止推送
		JPushInterface.stopPush(app);
	}

	public void showToast(String text) {
		// Cancels the previous toast so rapid calls replace the message instead of queuing it.
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		mToast.show();
	}

	protected void hideSoftInuputKeyboards(){
		InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// There is nothing to hide when no view has focus.
		if(getCurrentFocus()!=null){
			 imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
