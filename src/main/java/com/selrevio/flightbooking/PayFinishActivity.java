/*
 * Shows the outcome of a flight payment and lets the user share the booking or open its details.
 * onCreate sets up the title bar, then getIntentData reads the result code, order id and a
 * dash-separated flight string into fields. initView and the share listeners later read those
 * fields, so getIntentData must run first. initView chooses the failure or success look from the
 * result code and attaches button handlers. The title-bar back, the hardware back key and any
 * return from a started activity all go to HomeActivity and finish this screen.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.tauth.UiError;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.sharesdk.ShareSdk;
import com.norvavel.ule.sharesdk.wxapi.WXEntryActivity;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.utils.UtilTools;
import com.umeng.analytics.MobclickAgent;

public class PayFinishActivity extends BaseActivity {
	public static final String DES = "PayFinish";
	/**
	 * Result codes expected in the post_pay_result extra. Only FAILURE and SUCCESS get their own
	 * branch in initView, and a missing extra counts as FAILURE.
	 */
	public static final int POST_PAY_FAILURE = 0;
	public static final int POST_PAY_SUCCESS = 1;
	public static final int POST_PAY_UNKNOWN = 2;

	private TextView payResultMsg;
	private ImageView payResultImage;
	private Button goNext;
	private Button pay_finished_go_order_detail;
	/**
	 * Holds one of the POST_PAY_ codes, set by getIntentData before initView switches on it.
	 */
	private int result;
	
	private TextView payPrompt;
	private String escOrderId;
	
	/**
	 * Raw dash-separated flight description. shareTitle and shareContent are cut from it, and only
	 * the success-screen share button uses them.
	 */
	private String flightInfo;
	private String shareTitle;
	private String shareContent;
	private String shareImageUrl = "http://pic.shop.example/item/user_0102/desc20140821/14f7ca65ca5f3511_-1x-1.jpg";
	private String shareLinkUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payfinished);
		
		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle(R.string.pay_success_title);
		// The title-bar share sends fixed texts for WeChat, friends and SMS that do not depend on
		// the booked flight, unlike the share button set up in initView.
		titlebar.setRightImage(R.drawable.icon_android_share, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String friendsShareContent = "悦途出行酒店预订,机票预订,\u00a0更有每日特惠机票抢购！速来下载，开启美好旅程！";
				String wxShareContent = "我在[悦途出行]上预订了机票，超低折扣，更有每日特惠机票抢购，速来下载，开启美好旅程！";
				String dxContent = "我在[悦途出行]上预订了机票，超低折扣，更有每日特惠机票抢购，速来下载，开启美好旅程！【http://short.shop.example/amewwx】";
				
				FlightListActivity.ShareFriends(PayFinishActivity.this, v,wxShareContent,friendsShareContent,dxContent);
				
			}
		});
		titlebar.setOnBackClickListener(new TitleBar.onBackClickListener() {
			
			@Override
			public void onBackClick(View v) {
				Intent intent = new Intent(PayFinishActivity.this, HomeActivity.class);
				// CLEAR_TOP closes the activities above an existing HomeActivity in the task.
				// onKeyDown and onActivityResult use the same route home.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
		getIntentData();
		initView();
	}

	/**
	 * 获取页面传递数据
	 * 
	 */
	protected void getIntentData() {
		Intent intent = getIntent();
		// Defaults to POST_PAY_FAILURE when the extra is absent, so a missing result shows the
		// failure view.
		result = intent.getIntExtra("post_pay_result", POST_PAY_FAILURE);
		escOrderId = intent.getStringExtra("esc_order_id");
		
		flightInfo = intent.getStringExtra("go_flight_airline");
		
		// The go_flight_airline extra must be non-null and hold at least five '-'-separated parts,
		// or the split indexing here and below throws. For A-B-C-D-E the title is A, and the
		// content is B, then D-E, then C wrapped in fixed text about the planned take-off.
		shareTitle = flightInfo.split("-")[0];
		
		shareContent = flightInfo.split("-")[1] + "," + flightInfo.split("-")[3] + "-" + flightInfo.split("-")[4] + ",计划" + flightInfo.split("-")[2] + "起飞";
		
		// The link carries the user id, the order id and the user token from the global App.user
		// as query parameters.
		shareLinkUrl = "http://www.shop.example/event/2014/0820/share.html?userId=" + App.user.userID + "&orderId=" + escOrderId + "&token=" + App.user.userToken;
	}

	/**
	 * 初始化页面
	 * 
	 */
	private void initView() {
		payResultMsg = (TextView) findViewById(R.id.pay_finished_tx);
		payPrompt = (TextView)findViewById(R.id.pay_finishedprompt_tx);
		payResultImage = (ImageView) findViewById(R.id.pay_finished_iv);
		goNext = (Button) findViewById(R.id.pay_finished_nextact);
		pay_finished_go_order_detail = (Button) findViewById(R.id.pay_finished_go_order_detail);
		
		goNext.setVisibility(View.GONE);
		// The prompt text is set for every result, but only the success branch makes it visible;
		// the failure branch hides it.
		payPrompt.setText(setSuccessText());
		// 判断支付结果
		switch (result) {
		// Failure shows a dark red message and the failure image, and goNext only finishes this
		// activity. A result other than 0 or 1 skips both branches and keeps the layout defaults.
		case POST_PAY_FAILURE:
			payResultMsg.setText("对不起，支付失败，请重新下单支付！");
			payResultMsg.setTextColor(0xff942d24);
			payResultImage.setImageResource(R.drawable.pay_finished_failure);
			payPrompt.setVisibility(View.GONE);
			goNext.setText("返回航班列表");
			goNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		case POST_PAY_SUCCESS:
			
			// Ends the createToPayInterval timed analytics event, labelled with this order id.
			MobclickAgent.onEventEnd(this, "createToPayInterval", escOrderId);
			
			payResultMsg.setText("支付成功！");
			
			payResultMsg.setTextColor(0xff4f4f4f);
			payResultImage.setImageResource(R.drawable.pay_finished_success);
			payPrompt.setVisibility(View.VISIBLE);
			
			goNext.setText("分    享");
			goNext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A new ShareSdk is built on each press. It gets the same title, content,
					// image and link for WeChat friends, WeChat and QQ Zone before its popup is
					// shown.
					ShareSdk ss = new ShareSdk(PayFinishActivity.this);
					//初始化微信好友分享参数(分享标题,分享内容,分享缩略图链接,分享点击链接)
					ss.setWXFriendShare(shareTitle, shareContent, shareImageUrl, shareLinkUrl);
					//初始化微信分享参数(分享标题,分享内容,分享小图标链接,分享点击连接)	
					ss.setWXShareInfo(shareTitle, shareContent, shareImageUrl, shareLinkUrl);
					//初始化QQ空间分享参数(分享标题,分享内容,分享缩略图链接,分享点击链接)
					ss.setQZZoneShare(shareTitle, shareContent, shareImageUrl, shareLinkUrl);
					
					//设置微信分享统计
					WXEntryActivity.setShareResultListener(new WXEntryActivity.IShareResultListener() {
						
						/**
						 * 微信成功接口处理
						 */
						@Override
						public void ShareSucess() {						
							// Logs a successful WeChat share under the flight title. The listener
							// is registered through a static WXEntryActivity method on each press,
							// and failures log nothing.
							UleMobileLog.onAction(PayFinishActivity.this, shareTitle, "微信分享", ShareSdk.Activity_Share_action_type, "");
						}
						
						@Override
						public void ShareFailed() {
						}
					});
					
					//设置QQ空间分享统计
					ss.setQzShareResp(new ShareSdk.IQQzShareResp() {
						
						@Override
						public void onError(UiError e) {}
						
						@Override
						public void onComplete(Object object) {
							// Only completed QQ Zone shares are logged; errors and cancels do
							// nothing.
							UleMobileLog.onAction(PayFinishActivity.this, shareTitle, "QQ空间", ShareSdk.Activity_Share_action_type, "");
						}
						
						@Override
						public void onCancel() {}
					});
				
					//显示弹出窗体
					ss.showPopCenter(v, R.drawable.ule_sharesdk_share_bg_default);
				}
			});
			
			
			// This order-detail handler is attached only on success. Its return arrives in
			// onActivityResult as request code 1.
			pay_finished_go_order_detail.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {				
					Intent intent = new Intent(PayFinishActivity.this, OrderDetailsActivity.class);				
					intent.putExtra("ordertype", 2);
					intent.putExtra("review_title", "订单详情");
					intent.putExtra("detial_id", escOrderId);
					startActivityForResult(intent, 1);
				}
			});
			
			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key goes home the same way as the title-bar back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this,HomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return from a started activity, whatever its request or result code, sends the user
		// home and closes this screen.
		Intent intent = new Intent(this,HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 设置成功提示文字
	 */
	private SpannableStringBuilder setSuccessText(){
		String strs = "稍后会短信通知出票信息，若长时间未收到出票短信，请致电11185。";
	
		// Start index of the highlighted tail. Both spans run from here to strs.length()-1, which
		// is exclusive, so the final full stop keeps the default style.
		int start = 27;

		
		SpannableStringBuilder style = new SpannableStringBuilder(strs);
		// The colour span and the 25dp size span cover the same range, so the tail of the sentence
		// appears larger and coloured.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ff5400)), start, strs.length()-1, 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan(UtilTools.dip2Px(this, 25)), start, strs.length()-1, 
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		
		return style;
	}
}
