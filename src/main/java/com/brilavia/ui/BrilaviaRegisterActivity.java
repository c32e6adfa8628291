package com.brilavia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import unnamed.AccountRequest;
import unnamed.AccountResponse;
import unnamed.AccountService;
import unnamed.RegisterAlphanumericKeyListener;
import unnamed.BaseActivity;
import unnamed.CardBindLayout;
import unnamed.LoginLayoutBuilder;
import unnamed.NextRegisterTouchListener;
import unnamed.PictureLoader;
import unnamed.RealNameTextWatcher;
import unnamed.RegisterErrorOkTouchListener2;
import unnamed.RegisterTouchListener2;
import unnamed.ResourcePaths;
import unnamed.TopBarLayout;

/**
 * 注册第一步：卡号与身份信息的实名验证
 */
public class BrilaviaRegisterActivity extends BaseActivity {

	private static final int ID_ERROR_TITLEVIEW = 1;
	private static final int ID_ERROR_MESSAGE = 2;
	private static final int ID_Ok_BUTTON = 3;
	private static final byte RESULT_CHECK_OK = 0;
	private static final byte RESULT_CHECK_FAIL = 1;

	public ImageButton backButton;
	public ImageButton nextRegisterButton;
	public ImageButton errorButton;
	public EditText cardNumberView;
	public EditText realNameView;
	public EditText identityCardView;
	public TextView errorTitleView;
	public TextView errorMessageView;
	public PopupWindow errorPopup;
	public PictureLoader picture;
	public String path = "";
	/** 姓名超长时的长度 */
	public int temp;

	private int width = 0;
	private int height = 0;
	private AccountRequest request = new AccountRequest();
	private AccountResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		if (width == 240 && height == 320) {
			path = ResourcePaths.PATH_SMALL;
			setContentView(new LoginLayoutBuilder().buildLoginLayout(this, picture));
		} else if (width == 320 && height == 480) {
			path = ResourcePaths.PATH_MEDIUM;
			setContentView(new LoginLayoutBuilder().buildLoginLayout(this, picture));
		} else {
			setContentView(new CardBindLayout().createCardBindLayout(this, picture));
		}
		View.OnTouchListener ontouchListener = new RegisterTouchListener2(this);
		backButton = (ImageButton) findViewById(TopBarLayout.backButtonId);
		backButton.setOnTouchListener(ontouchListener);
		nextRegisterButton = (ImageButton) findViewById(CardBindLayout.nextButtonId);
		nextRegisterButton.setOnTouchListener(ontouchListener);
		findViewById(CardBindLayout.scrollViewId).setOnTouchListener(new NextRegisterTouchListener(this));
		cardNumberView = (EditText) findViewById(CardBindLayout.cardNoEditId);
		realNameView = (EditText) findViewById(CardBindLayout.nameEditId);
		realNameView.addTextChangedListener(new RealNameTextWatcher(this));
		identityCardView = (EditText) findViewById(CardBindLayout.idNumberEditId);
		identityCardView.setKeyListener(new RegisterAlphanumericKeyListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	/**
	 * 实名验证请求（证件类型为身份证）
	 */
	@Override
	public void requestContent(Object parent, int type) {
		AccountService service = new AccountService();
		initAccountRequest("M003", request, service);
		request.setPan(cardNumberView.getText().toString().trim());
		request.setHolderName(realNameView.getText().toString().trim());
		request.setId(identityCardView.getText().toString().trim());
		response = service.send(request, this);
		Message message = new Message();
		message.what = "00".equals(response.getCode()) ? RESULT_CHECK_OK : RESULT_CHECK_FAIL;
		message.obj = parent;
		sendMessage(message);
	}

	@Override
	public void handlerMessage_(Message msg) {
		switch (msg.what) {
		case RESULT_CHECK_OK:
			Intent intent = new Intent(this, BrilaviaNextRegisterActivity.class);
			intent.putExtra("checkMsg", request.getCheckMsg());
			intent.putExtra("holderName", request.getHolderName());
			intent.putExtra("id", request.getId());
			intent.putExtra("bankId", request.getBankId());
			intent.putExtra("pan", request.getPan());
			startActivity(intent);
			break;
		case RESULT_CHECK_FAIL:
			showErrorPopupWindow(this, nextRegisterButton);
			errorButton.setImageBitmap(picture.getBitmap(this, path + "a00000ok"));
			errorTitleView.setText("实名验证失败");
			errorMessageView.setText(response.getMessage());
			break;
		}
	}

	/**
	 * 错误提示弹出框
	 */
	public void showErrorPopupWindow(Context context, View parent) {
		if (errorPopup == null) {
			LinearLayout parentLayout = new LinearLayout(context);
			parentLayout.setBackgroundColor(0xAA000000);// 半透明黑色
			parentLayout.setGravity(Gravity.CENTER);

			LinearLayout popupWindowView = new LinearLayout(context);
			popupWindowView.setGravity(Gravity.CENTER);
			popupWindowView.setOrientation(LinearLayout.VERTICAL);
			popupWindowView.setBackgroundDrawable(picture.getDrawable(this, path + "a00000popupbg2"));

			errorTitleView = new TextView(context);
			errorTitleView.setId(ID_ERROR_TITLEVIEW);
			errorTitleView.setTextSize(30);
			errorTitleView.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			titleLp.topMargin = 20;
			if (width == 240 && height == 320) {
				titleLp.topMargin = 10;
			} else if (width == 320 && height == 480) {
				titleLp.topMargin = 15;
			}
			popupWindowView.addView(errorTitleView, titleLp);

			errorMessageView = new TextView(context);
			errorMessageView.setId(ID_ERROR_MESSAGE);
			errorMessageView.setTextSize(16);
			errorMessageView.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams errorLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			errorLp.topMargin = 30;
			errorLp.bottomMargin = 10;
			errorLp.leftMargin = 20;
			errorLp.rightMargin = 20;
			if (width == 240 && height == 320) {
				errorLp.topMargin = 20;
				errorLp.leftMargin = 15;
				errorLp.rightMargin = 15;
			} else if (width == 320 && height == 480) {
				errorLp.topMargin = 20;
			}
			errorLp.weight = 1;
			popupWindowView.addView(errorMessageView, errorLp);

			errorButton = new ImageButton(context);
			errorButton.setId(ID_Ok_BUTTON);
			errorButton.setBackgroundColor(0x00000000);
			errorButton.setImageBitmap(picture.getBitmap(this, path + "a00000ok"));
			errorButton.setOnTouchListener(new RegisterErrorOkTouchListener2(this));
			LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			buttonLp.bottomMargin = 10;
			popupWindowView.addView(errorButton, buttonLp);

			LinearLayout.LayoutParams sLp = new LinearLayout.LayoutParams(350, 350);
			if (width == 240 && height == 320) {
				sLp = new LinearLayout.LayoutParams(180, 180);
			} else if (width == 320 && height == 480) {
				sLp = new LinearLayout.LayoutParams(250, 250);
			}
			parentLayout.addView(popupWindowView, sLp);
			errorPopup = new PopupWindow(parentLayout, width, height, true);
		}
		errorPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
}
