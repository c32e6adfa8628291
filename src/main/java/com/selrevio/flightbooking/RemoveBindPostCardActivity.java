/*
 * Shows one bound card by its last four digits and lets the user unbind it. The card arrives as a
 * serialized TravelPostCardInfo in the "remove_post_card" extra, so getIntentInfo must run before
 * initView, which reads it. The unbind button sends the user's ID and the card's cardId to the
 * remove service. On a "0000" reply the activity returns RESULT_OK with "remove_post_card_success"
 * true and finishes; otherwise it shows the server message and stays open.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.AsyncRemovePostCardService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.TravelPostCardInfo;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.utils.UtilTools;

/**
 * 
 *@explain 删除绑定邮资卡
 */
public class RemoveBindPostCardActivity extends BaseActivity {
	
	private App app=null;
	private TextView cardId;//邮资卡的卡号,现格式为****  ****  **** 5231
	private TextView unbind_card;//未绑定的显示
	private Button removeCardButton;//解除绑定按钮
	private TravelPostCardInfo postcard;
	/**
	 * Set to true only just before a successful result; it is the value sent in the result extra.
	 */
	private boolean isRemoveCard;//是否解除绑定标志
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_card_item_normal);
		final TitleBar titlebar = requestTitleBar();
		titlebar.setTitle(R.string.post_card_title);
		titlebar.setRightImageView(0, null);
		
		app=(App) getApplication();
		
		getIntentInfo();
		initView();
	}
	
	//获取邮资卡信息
	private void getIntentInfo(){
		// initView reads postcard without a null check, so callers must pass this extra.
		if(getIntent().getSerializableExtra("remove_post_card") !=null){
			postcard = (TravelPostCardInfo) getIntent().getSerializableExtra("remove_post_card");
		}
	}
	
	/**
	 * 
	 *@explain 初始化界面
	 */
	private void initView(){
		cardId=(TextView) findViewById(R.id.card_id);
		unbind_card=(TextView) findViewById(R.id.unbind_card);
		removeCardButton=(Button) findViewById(R.id.remove_post_card);
		
		// Masks all but the last four characters: a cardNo ending in 5231 shows as "****  ****
		// **** 5231". cardNo needs at least four characters, or substring throws.
		cardId.setText("****  ****  **** "+postcard.cardNo.substring(postcard.cardNo.length()-4, postcard.cardNo.length()));
		unbind_card.setVisibility(View.GONE);
		removeCardButton.setVisibility(View.VISIBLE);
		removeCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				removePostCard();
			}
		});
		
	}
	
	private void removePostCard(){
		// App.user must be set, since its userID is read here; the third and sixth string
		// arguments are empty, unlike the other requests.
		AsyncRemovePostCardService service=new AsyncRemovePostCardService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, 
				"", App.config.marketId, "", App.user.userID, postcard.cardId);
		service.setRemovePostCardServiceLinstener(new AsyncRemovePostCardService.RemovePostCardServiceLinstener() {
			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				// Each branch ends the loading indicator; only the "0000" branch sets a result and
				// finishes the activity.
				if(item.returnCode.equals("0000")){
					app.endLoading();
					UtilTools.openToast(RemoveBindPostCardActivity.this, "解除绑定成功");
					isRemoveCard = true;
					Intent intent = new Intent();
					intent.putExtra("remove_post_card_success", isRemoveCard);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}else{
					app.endLoading();
					UtilTools.openToast(RemoveBindPostCardActivity.this, item.returnMessage);
				}
			}
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(RemoveBindPostCardActivity.this);
			}
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(RemoveBindPostCardActivity.this,getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
