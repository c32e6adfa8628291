/*
 * Shows the user's bound cards as a selectable list and lets them pick one or delete one. In
 * onCreate the layout is chosen by screen size, a bank logo table is loaded, and rows are built
 * from '#'-separated card and bank strings held in MyMainActivity. requestContent runs a delete or
 * a query request, and each reports its result as a message code that handlerMessage_ turns into a
 * popup, a dialog or a rebuilt list. The fields shortPan and bankId hold the current selection,
 * while mshortPan and mbankId keep the card passed in by the Intent so it can be restored or
 * cleared later.
 */
package com.brilavia.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.BackButtonTouchListener;
import unnamed.BankLogoTouchListener;
import unnamed.BankRadioClickListener;
import unnamed.BaseActivity;
import unnamed.BindQueryRequest;
import unnamed.BindQueryService;
import unnamed.CardBindInfo;
import unnamed.CardDeleteTouchListener;
import unnamed.CardListLayout;
import unnamed.CardRadioClickListener;
import unnamed.ConfirmDismissTouchListener;
import unnamed.ConfirmQueryTouchListener;
import unnamed.OtherCardTouchListener;
import unnamed.PictureLoader;
import unnamed.PwBankTouchListener;
import unnamed.QueryClickListener;
import unnamed.ResourcePaths;
import unnamed.ShortPanRequestTask;
import unnamed.TopBarLayout;

public class BrilaviaBindCardsActivity extends BaseActivity {
	public ImageButton card_delete = null;
	public Button other_card = null;
	/**
	 * Full-screen popup that asks the user to confirm a delete or reports that it succeeded; it is
	 * rebuilt by handlerMessage_ case 0.
	 */
	public PopupWindow pw = null;
	/**
	 * Bubble popup from showPopupWindow; only one is open at a time, since a new one dismisses the
	 * old one.
	 */
	public PopupWindow pwbank = null;
	public ImageButton backButton = null;
	
	private LinearLayout banksLayout = null;
	/**
	 * Runs parallel to bankIds, so radioButtons[i] is the row for bankIds[i] and shortPans[i]; it
	 * is rebuilt on each showQueryResult.
	 */
	public RadioButton[] radioButtons = null;
	private ScrollView scroll = null;
	
	public int width = 0;
	public int height = 0;
	/**
	 * Kept as a field but only used as the row counter inside showQueryResult.
	 */
	private int index = 0;
	private boolean isLogin;
	/**
	 * Holds the display title from logoTitleCN, not a bank id; it is shown in brackets in the
	 * delete popup.
	 */
	private String authBankId = null;
	public String shortPan = null;
	/**
	 * mshortPan and mbankId keep the card passed in through the Intent at start-up; deleteBind
	 * clears them if that card is deleted, and onKeyDown uses them to restore the selection.
	 */
	public String mshortPan = null;
	public String bankId = null;
	public String mbankId = null;
	private String[] shortPans = null;
	public String[] bankIds = null;
	/**
	 * Parallel to logoTitle by index; onCreate fills it in the same order, so the logo at index j
	 * belongs to logoTitle[j].
	 */
	private Bitmap[] logoId;
	/**
	 * Selects which popup popupWindowView builds: true gives the "deleted" result, false gives the
	 * "confirm delete" prompt.
	 */
	public boolean isDel = false;
	public boolean isQuery = false;
	/**
	 * True while the list is in delete/edit mode; in this mode rows for unsupported banks keep a
	 * visible radio button.
	 */
	public boolean myDelete = false;
	public PictureLoader picture;
	/**
	 * Prefix for resource names passed to PictureLoader; onCreate sets it for 240x320 and 320x480
	 * screens and leaves it empty otherwise.
	 */
	public String path = "";
	/**
	 * Same order and length (32) as logoTitle; getlogoTitleCN returns the entry at the index where
	 * logoTitle matches.
	 */
	private String[] logoTitleCN = {
			"ABC 农业银行",
			"DLB 大连银行",
			"BCOM 交通银行",
			"BEA 东亚银行",
			"BOB 北京银行",
			"BJRCB 北京农村商业银行",
			"BOC 中国银行",
			"CZB 浙商银行",
			"CBHB 渤海银行",
			"HSB 徽商银行",
			"CCB 中国建设银行",
			"HZB 杭州银行",
			"CEB 中国光大银行",
			"CIB 兴业银行",
			"NBCB 宁波银行",
			"CITIC 中信银行",
			"PAB 平安银行,",
			"CMB 招商银行",
			"MAS MAS系统",
			"POST 中国邮政储蓄",
			"CMBC 中国民生银行",
			"PPC 预付费卡",
			"GDB 广东发展银行",
			"RCB 农信银中心",
			"HXB 华夏银行",
			"ICBC 中国工商银行",
			"NJCB 南京银行",
			"SDB 深圳发展银行",
			"SHB 上海银行",
			"SPDB 上海浦东发展银行",
			"JSB 江苏银行",
			"SRCB 上海农商银行",
	};
	
	private String[] logoTitle = {
			"ABC",
			"DLB", 
			"BCOM", 
			"BEA", 
			"BOB", 
			"BJRCB", 
			"BOC", 
			"CZB", 
			"CBHB", 
			"HSB", 
			"CCB", 
			"HZB", 
			"CEB", 
			"CIB", 
			"NBCB", 
			"CITIC", 
			"PAB", 
			"CMB", 
			"MAS", 
			"POST", 
			"CMBC", 
			"PPC", 
			"GDB", 
			"RCB", 
			"HXB", 
			"ICBC", 
			"NJCB", 
			"SDB", 
			"SHB", 
			"SPDB", 
			"JSB", 
			"SRCB" };
	
	/**
	 * Sends an M008 request for the selected shortPan and bankId, then posts message 0 on response
	 * code "00" or 1 otherwise. It needs shortPan to be non-null, because shortPan.equals is
	 * called on success.
	 */
	private void deleteBind() {
		ShortPanRequestTask service = new ShortPanRequestTask();
		CardBindInfo request = new CardBindInfo();
		initAccountRequest("M008", request, service);
		String customId = MyMainActivity.customID;
		// The customer id is attached only when one exists and the session is a customer login.
		if (customId != null&&MyMainActivity.isCustom)
			request.setCustomerId(customId);
		request.setPan(shortPan);
		request.setBankId(bankId);
		String rspCode = service.sendShortPanRequest(request,this).getValue();
		if ("00".equals(rspCode)) {
			// If the deleted card is the one passed in at start-up, forgetting it stops onKeyDown
			// from re-selecting a card that no longer exists.
			if(shortPan.equals(mshortPan)){
				mshortPan = null;
				mbankId = null;
			}
			sendEmptyMessage(0);
		}
		else {
			sendEmptyMessage(1);
		}
	}
	
	/**
	 * Finds the index of id in logoTitle by linear search and returns the matching logoId bitmap.
	 * For an unknown id it loads the same resource used for index 0 instead of returning null.
	 */
	public final Bitmap getLogo(String id) {
		for(int j = 0;j < logoTitle.length;j++){
			if(logoTitle[j].equals(id))
				return logoId[j];
		}
		return picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_abc");
	}
	
	/**
	 * Uses the same index search as getLogo; an unknown id gives "", which then shows as "()" in
	 * the delete popup.
	 */
	public final String getlogoTitleCN(String id) {
		for(int j = 0;j < logoTitle.length;j++){
			if(logoTitle[j].equals(id))
				return logoTitleCN[j];
		}
		return "";
	}
	
	/**
	 * Checks only the button that is identical to radio and unchecks all others, keeping a single
	 * selection. It copies the matching shortPans entry and bankid into the current selection. The
	 * delete button is enabled on every pass, so any non-empty btn array leaves it enabled.
	 */
	public final void isChecked(RadioButton[] btn,RadioButton radio,String bankid) {
		for(int i = 0;i < btn.length;i++){
			if(radio == btn[i]){
				btn[i].setChecked(true);
				shortPan = shortPans[i];
				authBankId = getlogoTitleCN(bankid);
				bankId = bankid;
			}
			else
				btn[i].setChecked(false);
			card_delete.setAlpha(255);
			card_delete.setClickable(true);
			card_delete.setEnabled(true);
		}
	}
	
	/**
	 * Returns true when bankid appears among the '#'-separated entries of
	 * MyMainActivity.sustainBankId; for example "X#Y" with bankid "Y" gives true, and with "Z"
	 * gives false.
	 */
	public final boolean isIdEqual(String bankid) {
		boolean isSustain = false;
		String[] bankidss = MyMainActivity.sustainBankId.split("#");
		for(int i = 0;i < bankidss.length;i++) {
			if(bankid.equals(bankidss[i])){
				isSustain = true;
				break;
			}
		}
		return isSustain;
	}

	/**
	 * Clears the current selection and reloads the parallel card and bank arrays from the
	 * login-specific or guest strings. shortPans stays null when there is nothing stored, and
	 * callers use that to choose between the list and the no-card message.
	 */
	private void isShowQueryResult() {
		shortPans = null;
		bankIds = null;
		shortPan = null;
		bankId = null;
		if (isLogin) {
			if(MyMainActivity.accountShortPans != null){
				// Both strings are split on '#' separately, so the code depends on both carrying
				// the same number of entries in the same order.
				shortPans = MyMainActivity.accountShortPans.split("#");
				bankIds = MyMainActivity.authBankIds.split("#");
			}
		} else {
			if(MyMainActivity.shortPans != null){
				shortPans = MyMainActivity.shortPans.split("#");
				bankIds = MyMainActivity.bankIds.split("#");
			}
		}
	}

	/**
	 * Replaces the list with a single red "no bound card" row; when in delete mode it also dims
	 * and disables the delete button, since there is nothing to delete.
	 */
	private void noBindMess() {
		banksLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout linear = new LinearLayout(this);
		linear.setGravity(Gravity.CENTER_HORIZONTAL);
		linear.setBackgroundDrawable(picture.loadDrawable(BrilaviaBindCardsActivity.this,path+"a00000input_top3"));
		TextView noBind = new TextView(this);
		noBind.setText("您还没有绑定卡");
		noBind.setTextSize(24);
		noBind.setTextColor(Color.RED);
		params.topMargin = 10;
		params.bottomMargin = 10;
		linear.addView(noBind,params);
		banksLayout.addView(linear);
		if (myDelete) {
			card_delete.setAlpha(100);
			card_delete.setClickable(false);
			card_delete.setEnabled(false);
		}
	}
	
	/**
	 * Builds the delete popup as a dimmed full-screen root around a centred panel; isDel chooses
	 * the title image, the text and whether a second button is added. It reads shortPan and
	 * authBankId, so a card must be selected and shortPan needs at least 10 characters.
	 */
	public final View popupWindowView() {
		LinearLayout root = new LinearLayout(BrilaviaBindCardsActivity.this);
		root.setBackgroundColor(Color.argb(170, 0, 0, 0));
		root.setGravity(Gravity.CENTER);
		LinearLayout linear = new LinearLayout(BrilaviaBindCardsActivity.this);
		linear.setBackgroundDrawable(picture.loadDrawable(BrilaviaBindCardsActivity.this,path+"a00000popupbg4"));
		linear.setOrientation(1);
		linear.setGravity(Gravity.CENTER);
		ImageView title = new ImageView(BrilaviaBindCardsActivity.this);
		title.setBackgroundColor(Color.TRANSPARENT);
		if (isDel)
			title.setImageBitmap(picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000title_11"));
		else
			title.setImageBitmap(picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000title_10"));
		LinearLayout.LayoutParams paramstop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramstop.topMargin = 33;
		// Margins and panel sizes are fixed for 320x480, 240x320 and 480x800; any other screen
		// keeps the defaults and an unsized panel.
		if(width == 320&&height == 480){
			paramstop.topMargin = 23;
		}else if(width == 240&&height == 320){
			paramstop.topMargin = 17;
		}
		else if(width == 480&&height == 800){
			paramstop.topMargin = 33;
		}
		linear.addView(title,paramstop);
		StringBuffer tips = new StringBuffer();
		if (isDel)
			tips.append("您已成功删除绑定卡号" + "\n");
		else
			tips.append("是否确认要删除绑定卡号" + "\n");
		// Masks the middle of the card number; for example shortPan "1234567890" becomes
		// "1234-56**-****-7890", followed by the bank title in brackets.
		tips.append(shortPan.substring(0, 4) + "-" + shortPan.substring(4, 6)
				+ "**-****-" + shortPan.substring(6, 10) + "\n(" + authBankId + ")");
		TextView detailtips = new TextView(BrilaviaBindCardsActivity.this);
		detailtips.setText(tips.toString());
		detailtips.setTextSize(20);
		detailtips.setTextColor(Color.WHITE);
		detailtips.setTypeface(Typeface.DEFAULT_BOLD);
		LinearLayout.LayoutParams paramstip = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramstip.topMargin = 40;
		paramstip.leftMargin = 40;
		paramstip.rightMargin = 40;
		if(width == 320&&height == 480){
			paramstip.topMargin = 30;
			paramstip.leftMargin = 30;
			paramstip.rightMargin = 30;
		}else if(width == 240&&height == 320){
			paramstip.topMargin = 30;
			paramstip.leftMargin = 15;
			paramstip.rightMargin = 15;
		}else if(width == 480&&height == 800){
			paramstip.topMargin = 40;
			paramstip.leftMargin = 40;
			paramstip.rightMargin = 40;
		}
		paramstip.weight = 1;
		linear.addView(detailtips,paramstip);
		LinearLayout nextlayout = new LinearLayout(BrilaviaBindCardsActivity.this);
		nextlayout.setOrientation(0);
		nextlayout.setGravity(Gravity.CENTER);
		ImageButton ok = new ImageButton(this);
		ok.setBackgroundColor(Color.TRANSPARENT);
		ok.setPadding(0, 0, 0, 0);
		ok.setImageBitmap(picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000ok2"));
		LinearLayout.LayoutParams paramsok = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (!isDel)
			paramsok.rightMargin = 1;
		nextlayout.addView(ok, paramsok);
		// The first button always gets ConfirmQueryTouchListener; in the confirm state a second
		// button with ConfirmDismissTouchListener is added beside it.
		ok.setOnTouchListener(new ConfirmQueryTouchListener(
						BrilaviaBindCardsActivity.this, ok));
		if (!isDel) {
			ImageButton freeQueryIndex = new ImageButton(this);
			freeQueryIndex.setPadding(0, 0, 0, 0);
			freeQueryIndex.setBackgroundColor(Color.TRANSPARENT);
			freeQueryIndex.setImageBitmap(picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000ok1"));
			LinearLayout.LayoutParams paramsquery = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			nextlayout.addView(freeQueryIndex, paramsquery);
			freeQueryIndex.setOnTouchListener(new ConfirmDismissTouchListener(
							BrilaviaBindCardsActivity.this, freeQueryIndex));
		}
		LinearLayout.LayoutParams paramsCancel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramsCancel.bottomMargin = 10;
		linear.addView(nextlayout, paramsCancel);
		if(width == 240&&height == 320){
			root.addView(linear, new LinearLayout.LayoutParams(200,
					200));
		}else if(width == 320&&height == 480){
			root.addView(linear, new LinearLayout.LayoutParams(280,
					280));
		}else if(width == 480&&height == 800){
			root.addView(linear, new LinearLayout.LayoutParams(450,
					400));
		}else{
			root.addView(linear);
		}
		return root;
	}

	/**
	 * Sends an M007 query and, on "00", stores the returned card and bank strings before posting
	 * message 2; any other code posts 3. The two branches differ only in which MyMainActivity
	 * fields hold the result: the account fields when logged in, the plain fields otherwise.
	 */
	private void queryBind() {
		if (isLogin)
		{
			BindQueryService service = new BindQueryService();
			BindQueryRequest request = new BindQueryRequest();
			this.initAccountRequest("M007", request, service);
			String customId = MyMainActivity.customID;
			if (customId != null&&MyMainActivity.isCustom)
				request.setCustomerId(customId);
			
			String rspCode = service.send(request, this).getValue();
			if ("00".equals(rspCode)) {
				MyMainActivity.accountShortPans = null;
				MyMainActivity.authBankIds = null;
				MyMainActivity.accountShortPans = request.getShortPans();
				MyMainActivity.authBankIds = request.getBankIds();
				sendEmptyMessage(2);
			}	
			else {
				sendEmptyMessage(3);
			}
		}
		else
		{
			BindQueryService service = new BindQueryService();
			BindQueryRequest request = new BindQueryRequest();
			this.initAccountRequest("M007", request, service);
			String customId = MyMainActivity.customID;
			if (customId != null&&MyMainActivity.isCustom)
				request.setCustomerId(customId);
			
			String rspCode = service.send(request, this).getValue();
			if ("00".equals(rspCode)) {
				MyMainActivity.shortPans = null;
				MyMainActivity.bankIds = null;
				MyMainActivity.shortPans = request.getShortPans();
				MyMainActivity.bankIds = request.getBankIds();
				sendEmptyMessage(2);
			} 
			else {
				sendEmptyMessage(3);
			}
		}
	}
	
	/**
	 * Shows a 300x100 bubble holding the bank icon and its description, anchored to parent. The
	 * width, height and picture parameters shadow the fields, so this.picture is needed for the
	 * loader. Only the height parameter is used, to lift the bubble above the anchor by height+120
	 * pixels.
	 */
	public final void showPopupWindow(View parent,String description,Bitmap picture,int width,int height) {
		
		LinearLayout linear = new LinearLayout(BrilaviaBindCardsActivity.this);
		linear.setBackgroundDrawable(this.picture.loadDrawable(BrilaviaBindCardsActivity.this,path+"a00000paopao"));
		linear.setOrientation(LinearLayout.HORIZONTAL);
		ImageView icon = new ImageView(BrilaviaBindCardsActivity.this);
		icon.setBackgroundColor(Color.TRANSPARENT);//去掉镶嵌图背景
		icon.setImageBitmap(picture);
		LinearLayout.LayoutParams icons = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		icons.topMargin = 20;
		icons.leftMargin = 50;
		icons.rightMargin = 10;
		linear.addView(icon, icons);
		TextView des = new TextView(BrilaviaBindCardsActivity.this);
		des.setText(description);
		des.setMaxWidth(160);
		des.setMaxHeight(50);
		des.setTextColor(Color.WHITE);
		LinearLayout.LayoutParams desp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		desp.topMargin = 20;
		linear.addView(des, desp);
		if(pwbank != null){
			pwbank.dismiss();
		}
		pwbank = new PopupWindow(linear, 300, 100,true);
		pwbank.showAsDropDown(parent, 30, -height-120);
	}

	/**
	 * Rebuilds one row per bankIds entry, each with a logo, a masked number, a support label and a
	 * radio button. It requires shortPans to have at least as many entries as bankIds, and each
	 * entry must have at least 10 characters.
	 */
	private void showQueryResult() {
		radioButtons = new RadioButton[bankIds.length];
		for (int k = 0; k < bankIds.length; k++)
			radioButtons[k] = new RadioButton(this);
		banksLayout.removeAllViews();
		for (index = 0; index < radioButtons.length; index++) {
			
			LinearLayout bindCardList = new LinearLayout(this);
			bindCardList.setOrientation(LinearLayout.HORIZONTAL);
			bindCardList.setGravity(Gravity.CENTER_VERTICAL);
			// The last row gets a different background image from the rows above it.
			if (index == radioButtons.length - 1)
				bindCardList.setBackgroundDrawable(picture.loadDrawable(BrilaviaBindCardsActivity.this,path+"a00000input_top3"));
			else
				bindCardList.setBackgroundDrawable(picture.loadDrawable(BrilaviaBindCardsActivity.this,path+"a00000input_top2"));
			String bankidss = bankIds[index];
			
			ImageView image = new ImageView(this);
			image.setBackgroundColor(Color.TRANSPARENT);//去掉镶嵌图背景
			image.setImageBitmap(getLogo(bankidss));
			// Tapping a logo to show the bank bubble is wired only on 480x800 screens.
			if(width == 480&&height == 800)
				image.setOnTouchListener(new BankLogoTouchListener(BrilaviaBindCardsActivity.this,image,bankidss));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params1.leftMargin = 3;
			bindCardList.addView(image,params1);
			
			TextView name = new TextView(this);
			name.setText(shortPans[index].substring(0, 4)
					+ "-"
					+ shortPans[index].substring(4, 6)
					+ "**-****-" + shortPans[index].substring(6, 10));
			name.setTextColor(Color.rgb(27, 50, 129));
			// Banks not listed in sustainBankId get grey number text and the "不支持" label.
			if (!isIdEqual(bankIds[index]))
				name.setTextColor(Color.rgb(182, 182, 182));
			name.setTextSize(14);
			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			param1.rightMargin = 5;
			bindCardList.addView(name,param1);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.weight = 1;
			
			TextView support = new TextView(this);
			support.setText("支持该商户");
			if (!isIdEqual(bankIds[index]))
				support.setText("不支持");
			support.setTextSize(14);
			support.setTextColor(Color.rgb(0, 0, 0));
			support.setTypeface(Typeface.DEFAULT_BOLD);
			bindCardList.addView(support,params2);
			final RadioButton radio = radioButtons[index];
			// A row is pre-checked when its bank id equals the current bankId; after
			// isShowQueryResult has cleared bankId, no row matches.
			if (bankIds[index].equals(bankId)){
				authBankId = getlogoTitleCN(bankId);
				radio.setChecked(true);
			}
			else{
				radio.setChecked(false);
			}
			// Outside delete mode the radio button of an unsupported bank is hidden but still
			// takes up its space; in delete mode it stays visible so that card can be chosen for
			// deletion.
			if (!isIdEqual(bankIds[index])&&!myDelete)
				radio.setVisibility(View.INVISIBLE);
			
			// The final copy lets each listener keep its own row number, since index keeps
			// changing as the loop runs.
			final int i = index;
			radio.setOnClickListener(new BankRadioClickListener(BrilaviaBindCardsActivity.this,radio,i));
			
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params3.rightMargin = 5;
			bindCardList.addView(radio, params3);
			// Only supported rows react to a tap on the whole row; unsupported rows can be chosen
			// only through their radio button.
			if(isIdEqual(bankIds[index]))
				bindCardList.setOnClickListener(new CardRadioClickListener(BrilaviaBindCardsActivity.this,radio,i));
			banksLayout.addView(bindCardList);
		}
	}

	@Override
	public void handlerMessage_(Message msg) {
		switch (msg.what) {
		case 0:
			// Setting isDel before popupWindowView makes the new popup show the result text
			// without the second button; any open popup is dismissed first.
			isDel = true;
			if(pw != null){
				pw.dismiss();
			}
			pw = new PopupWindow(popupWindowView(),width,height,true);
			pw.showAtLocation(scroll, Gravity.CENTER, 0, 0);
			break;
		case 1:
			isDel = false;
			isQuery = false;
			new android.app.AlertDialog.Builder(this).setTitle("删除失败").setMessage(
					"删除过程中可能由于网络故障而导致删除失败！").setPositiveButton("确定",
					null).show();
			break;
		case 2:
			isShowQueryResult();
			// Because isShowQueryResult has just cleared bankId, showQueryResult checks no button,
			// so k stays 0 and the delete button ends disabled until the user picks a card.
			if (shortPans != null) {
				showQueryResult();
				int k = 0;
				for (int i = 0; bankIds != null&&i < radioButtons.length; i++){
					if(radioButtons[i].isChecked())
						k++;
				}
				if(k == 0){
					card_delete.setAlpha(100);
					card_delete.setClickable(false);
					card_delete.setEnabled(false);
				}
			} else
				noBindMess();
			break;
		case 3:
			new android.app.AlertDialog.Builder(this).setTitle("查询失败").setMessage(
					"查询过程中可能由于网络故障而导致查询失败！").setPositiveButton("重新获取", new QueryClickListener(this)).setNegativeButton("取消查询", null)
					.show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Exact screen dimensions decide the resource prefix here and the hard-coded layout sizes
		// elsewhere in this class.
		width = getWindowManager().getDefaultDisplay().getWidth(); 
		height = getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		if(width == 240 && height == 320){
			path = ResourcePaths.SMALL_SCREEN;
			CardListLayout cardListLayout = new CardListLayout();
			View cardListView = cardListLayout.createCardListLayout(this, picture);
			setContentView(cardListView);
		}else if(width == 320 && height == 480){
			path = ResourcePaths.MEDIUM_SCREEN;

			CardListLayout l320Ids = new CardListLayout();

			View cardListView = l320Ids.createCardListLayout(this,picture);

			setContentView(cardListView);
		}else if(width == 480 && height >= 800){
			CardListLayout bcl = new CardListLayout();
			View bclView = bcl.createCardListLayout(this, picture);
			setContentView(bclView);
		}
		else{
			CardListLayout bcl = new CardListLayout();
			View bclView = bcl.createCardListLayout(this, picture);
			setContentView(bclView);
		}
		// Must be set before isShowQueryResult below, because it decides which stored strings are
		// read.
		isLogin = MyMainActivity.isCustom;
		// The order must match logoTitle entry for entry, because getLogo picks a bitmap by the
		// index found in logoTitle. The loads depend on path, which is set above.
		logoId = new Bitmap[]{
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_abc"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_bdl"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_bcom"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_bea"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_bob"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_bjrcb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_boc"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_czb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_cbhb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_hsb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_ccb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_hzb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_ceb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_cib"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_nbcb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_citic"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_pab"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_cmb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_all"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_post"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_cmbc"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_all"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_gdb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_all"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_hxb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_icbc"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_njcb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_sdb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_shb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_spdb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_jsb"), 
				picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000bank_srcb")};
		
		// These ids must exist in the view built by CardListLayout, or the listener calls below
		// fail on null.
		card_delete = (ImageButton)findViewById(CardListLayout.editButtonId);//绑定卡编辑器
		other_card = (Button)findViewById(CardListLayout.otherPayButtonId);//其他卡支付器
		backButton = (ImageButton)findViewById(TopBarLayout.backButtonId);//退回键
		banksLayout = (LinearLayout)findViewById(CardListLayout.cardListContainerId);//卡容器
		scroll = (ScrollView)findViewById(CardListLayout.cardListScrollId);
		
		scroll.setOnTouchListener(new PwBankTouchListener(this));
		card_delete.setOnTouchListener(new CardDeleteTouchListener(this));
		other_card.setOnTouchListener(new OtherCardTouchListener(this));
		backButton.setOnTouchListener(new BackButtonTouchListener(this));

		// The selection is taken from the Intent only after isShowQueryResult, because that method
		// resets shortPan and bankId to null. Copying it into mbankId and mshortPan records the
		// card originally passed in.
		isShowQueryResult();
		if (shortPans != null) {
			mbankId = bankId = getIntent().getStringExtra("bankId");
			mshortPan = shortPan = getIntent().getStringExtra("shortPan");
			showQueryResult();
		} else
			noBindMess();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backButton.setImageBitmap(picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000back"));
			if (myDelete) {
				card_delete.setImageBitmap(picture.loadBitmap(BrilaviaBindCardsActivity.this,path+"a00000edit"));
				card_delete.setAlpha(255);
				card_delete.setClickable(true);
				card_delete.setEnabled(true);
				myDelete = false;
				// Leaving delete mode hides the unsupported banks' radio buttons again, as
				// showQueryResult does outside that mode.
				for (int i = 0; bankIds != null&&i < bankIds.length; i++)
					if (!isIdEqual(bankIds[i]))
						radioButtons[i].setVisibility(View.INVISIBLE);
				// If the user picked an unsupported card while editing and the original card is
				// supported and still listed, the original card is checked again and becomes the
				// selection.
				if(bankId != null&&!isIdEqual(bankId)&&mbankId != null&&isIdEqual(mbankId))
				{
					for(int j = 0;bankIds != null&&j < bankIds.length;j++){
						if(mbankId.equals(bankIds[j])){
							radioButtons[j].setChecked(true);
							shortPan = mshortPan;
							bankId = mbankId;
						}
					}
				}
			} else {
				Intent intent = new Intent(BrilaviaBindCardsActivity.this,BrilaviaBindPayActivity.class);
				int j = 0;
				for (int i = 0; bankIds != null&&i < radioButtons.length; i++){
					if(radioButtons[i].isChecked())
						j++;
				}
				// With no row checked the literal string "null" is sent as bankId, not a null
				// reference.
				if(j == 0)
					bankId = "null";
				intent.putExtra("shortPan", shortPan);
				intent.putExtra("bankId", bankId);
				setResult(RESULT_CANCELED, intent);
				System.gc();
				finish();
			}
		}
		return true;
	}

	@Override 
	protected void onStop() {
		super.onStop();
		System.gc();
	}
	
	@Override
	public void requestContent(Object message, int requestType) {
		if(requestType == 0) {
			deleteBind();
		}
		else if (requestType == 1) {
			queryBind();
		}
	}
}
