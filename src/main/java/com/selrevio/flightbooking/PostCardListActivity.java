/*
 * Lists the user's bound bank cards fetched from a travel service, with an entry to bind a new
 * card and, for each card, an entry to remove it. initData runs at start and again whenever the
 * bind screen (request 35) or the removal screen (request 32) returns its success flag as true.
 * Each run rebuilds the adapter. A reply with return code 0000 and at least one card shows the
 * list, and any other reply shows the empty-state text.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncTravelGetPostCardsService;
import com.norvavel.ule.common.travel.domain.PostCardsListViewModle;
import com.norvavel.ule.common.travel.domain.TravelPostCardInfo;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.adapter.PostCardListAdapter;
import com.selrevio.flightbooking.utils.UtilTools;

public class PostCardListActivity extends BaseActivity{
	private ListView mCardList;
	private TextView noCardText;
	private PostCardListAdapter mAdapter;
	private TextView addCardText;
	private App app = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_card_list);
		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle(R.string.post_card_title);
		titlebar.setRightImageView(0, null);
		app = (App) getApplication();
		initView();
		initData();
	}
	
	private void initView() {
		mCardList = (ListView) findViewById(R.id.post_card_list);
		noCardText = (TextView) findViewById(R.id.no_card);
		addCardText = (TextView) findViewById(R.id.add_post_card_text);
		// setCompoundDrawables uses the drawable's own bounds, so they are set first, giving a
		// 60dp square icon drawn above the text.
		Drawable d = getResources().getDrawable(R.drawable.post_card_list_add_icon);
		d.setBounds(0, 0, UtilTools.dip2Px(this, 60), UtilTools.dip2Px(this, 60));
		addCardText.setCompoundDrawables(null, d, null, null);
		addCardText.setCompoundDrawablePadding(UtilTools.dip2Px(this, 10));
		//绑定邮储卡
		addCardText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PostCardListActivity.this, BindPostBankCard.class);
				startActivityForResult(intent, 35);
			}
		});
		
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the child returns data with its flag set to true. A return with no
		// data leaves the list unchanged.
		if(requestCode == 35){
			if(data != null){
				boolean flag = data.getBooleanExtra("bind_post_card", false);
				if(flag){
					initData();
				}
			}
		}else if(requestCode == 32){
			if(data != null){
				boolean flag = data.getBooleanExtra("remove_post_card_success", false);
				if(flag){
					initData();
				}
			}
		}
		
	}
	
	private void initData(){
		// Built anew on each call from the global App config, app info, user and device data. The
		// listener drives the loading indicator from Start through Success or Failure.
		AsyncTravelGetPostCardsService service = new AsyncTravelGetPostCardsService(App.config.SERVER_ULE, App.appinfo, App.user, 
				App.dev.deviceInfo, "main", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),App.user.userID);
		service.setTravelGetPostCardsServiceLinstener(new AsyncTravelGetPostCardsService.TravelGetPostCardsServiceLinstener() {
			@Override
			public void Success(httptaskresult result, PostCardsListViewModle item) {
				app.endLoading();
				// The short-circuit order checks cardsInfo for null before size() is read.
				if(item.returnCode.equals("0000") && item.cardsInfo != null && item.cardsInfo.size() > 0){
					noCardText.setVisibility(View.GONE);
					mCardList.setVisibility(View.VISIBLE);
					// Each reload replaces the previous adapter with a new one.
					mAdapter = new PostCardListAdapter(PostCardListActivity.this, R.layout.post_card_item_normal,item.cardsInfo);
					mCardList.setAdapter(mAdapter);
					mAdapter.setPostBankCardCheckLisenter(new PostCardListAdapter.PostBankCardCheckLisenter() {
						@Override
						public void PostBankCardCheck(TravelPostCardInfo postcard,int position) {
							// Tapping a card opens the removal screen with that card, and its
							// outcome returns as request code 32.
							Intent intent = new Intent(PostCardListActivity.this, RemoveBindPostCardActivity.class);
							intent.putExtra("remove_post_card", postcard);
							startActivityForResult(intent, 32);
						}
					});
				}else{
					setNoCard();
					mCardList.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(PostCardListActivity.this);
			}
			
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(PostCardListActivity.this, getString(R.string.err_network_err));
			}
		});
		try {
			// Exceptions thrown by getData are only printed, so the user sees no toast for them.
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	private void setNoCard(){
		// Places a 24x18dp icon left of the empty-state text. The bounds are set because
		// setCompoundDrawables does not size the drawable itself.
		Drawable d = getResources().getDrawable(R.drawable.coupon_bank);
		d.setBounds(0, 0, UtilTools.dip2Px(this, 24), UtilTools.dip2Px(this, 18));
		noCardText.setCompoundDrawablePadding(UtilTools.dip2Px(this, 5));
		noCardText.setCompoundDrawables(d, null, null, null);
		noCardText.setVisibility(View.VISIBLE);
	}
}
