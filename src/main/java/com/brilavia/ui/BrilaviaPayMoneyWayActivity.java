package com.brilavia.ui;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageButton;

import unnamed.BaseActivity;
import unnamed.PayByBrilaviaTouchListener;
import unnamed.PayByCardTouchListener;
import unnamed.PayMoneyWayBackTouchListener;
import unnamed.PictureLoader;
import unnamed.QuickPayAuthLayout;
import unnamed.QuickPayNoticeLayout;
import unnamed.RealNameNoticeScreen;
import unnamed.ResourcePaths;
import unnamed.TopBarLayout;

/**
 * 选择支付方式：信用卡支付或快钱账户支付
 */
public class BrilaviaPayMoneyWayActivity extends BaseActivity {

	public ImageButton backButton;
	public ImageButton payByCardButton;
	public ImageButton payByBrilaviaButton;
	public PictureLoader picture;
	public String path = "";
	/** 按下时的位置，移动超过 i 时不再响应点击 */
	public float x, y;
	public int i = 20;
	public boolean isTo = true;

	private int width = 0;
	private int height = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		if (width == 240 && height == 320) {
			path = ResourcePaths.PATH_SMALL;
			setContentView(new RealNameNoticeScreen().buildRealNameNoticeView(this, picture));
		} else if (width == 320 && height == 480) {
			path = ResourcePaths.PATH_MEDIUM;
			setContentView(new QuickPayNoticeLayout().build(this, picture));
		} else {
			setContentView(new QuickPayAuthLayout().buildView(this, picture));
		}
		backButton = (ImageButton) findViewById(TopBarLayout.backButtonId);
		backButton.setOnTouchListener(new PayMoneyWayBackTouchListener(this));
		payByCardButton = (ImageButton) findViewById(QuickPayAuthLayout.cardButtonId);
		payByCardButton.setOnTouchListener(new PayByCardTouchListener(this));
		payByBrilaviaButton = (ImageButton) findViewById(QuickPayAuthLayout.payButtonId);
		payByBrilaviaButton.setOnTouchListener(new PayByBrilaviaTouchListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	@Override
	public void requestContent(Object requestObj, int type) {
	}

	@Override
	public void handlerMessage_(Message msg) {
	}
}
