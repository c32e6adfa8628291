/*
 * Runs a login screen that first asks the server how a typed user name must be verified, then logs
 * in and queries the user's bound cards before opening a payment screen. Server calls go through
 * requestContent, which maps METHOD_SECURE, METHOD_LOGIN and METHOD_QUARY to checkSecure, login
 * and queryBind. Each of those ends by sending a result message, and handlerMessage_ reacts by
 * updating views, showing the error popup or starting the next step. The single request field is
 * shared by checkSecure and login, so the login name and secure method set by the first call are
 * what the second call sends. The customer number and card data are kept in MyMainActivity's
 * static fields for later screens.
 */
package com.brilavia.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.BindQueryRequest;
import unnamed.BindQueryResponse;
import unnamed.BindQueryService;
import unnamed.ResourcePaths;
import unnamed.PictureLoader;
import unnamed.LoginNameFocusListener;
import unnamed.LoginTouchListener;
import unnamed.LoginErrorOkTouchListener;
import unnamed.LoginBindCardClickListener;
import unnamed.LoginLayout;
import unnamed.TopBarLayout;
import unnamed.LoginRequest;
import unnamed.LoginResponse;
import unnamed.LoginService;

/**
 * 登录页面类
 * 
 *
 */
@SuppressWarnings("unchecked")
public class BrilaviaLoginActivity extends BaseActivity {

	/** 用于选择验证方式 */
	public static final byte NORMAL = 1;
	/**
	 * Value 2 marks certificate users and 3 marks pass-card (WORD) users, and handlerMessage_
	 * refuses both; only 1 (NORMAL) and 4 (QSHIELD) can reach an enabled login button.
	 */
	public static final byte NOCERTIFICATE = 2;
	public static final byte WORD = 3;
	public static final byte QSHIELD = 4;
	
	/**
	 * Ids set on the error popup's title, message and OK button.
	 */
	private static final int ID_ERROR_TITLEVIEW = 1;
	private static final int ID_ERROR_MESSAGE = 2;
	private static final int ID_BUTTON = 3;
	/**
	 * Shared by checkSecure and login: checkSecure fills the login name, and the secure method,
	 * customer number and pass-card hints are read back from this object after execute; login then
	 * reuses the same object.
	 */
	private LoginRequest request = new LoginRequest();
	public static boolean isShow = true;
	/** 登录、注册按钮是否有效标志 */
	public boolean mylogin = true;
	/**
	 * Screen size in pixels, read in onCreate; the exact pairs 240x320 and 320x480 pick the image
	 * path and popup sizes, and the popup window itself is made width by height.
	 */
	private int width = 0;
	private int height = 0;
	
	/**
	 * Prefix joined to image names such as a00000login before they go to PictureLoader; it stays
	 * empty unless the screen is 240x320 or 320x480.
	 */
	public String path = "";
	/**
	 * Request codes passed to requestContent.
	 */
	public static final byte METHOD_SECURE = 0x01;
	public static final byte METHOD_LOGIN = 0x02;
	public static final byte METHOD_QUARY = 0x03;
	/**
	 * Message codes read by handlerMessage_; they share values with the request codes but are used
	 * only as msg.what.
	 */
	public static final byte RESULT_SECURE_OK = 0x01;
	public static final byte RESULT_SECURE_FAIL = 0x02;
	public static final byte RESULT_LOGIN_OK = 0x03;
	public static final byte RESULT_LOGIN_FAIL = 0x04;
	public static final byte RESULT_QUARY_OK = 0x05;
	public static final byte RESULT_QUARY_FAIL = 0x06;

	private ClipboardManager clipboard;
	public ImageButton backButton;
	public ImageButton loginButton;
	public ImageButton registerButton;
	private EditText showPassCardView_01;
	private EditText showPassCardView_02;
	private EditText showPassCardView_03;
    public PictureLoader picture;
    private LinearLayout errortLayout;

    /** 验证信息错误窗口 */
	public TextView errorTitleView, errorMessageView;
	public ImageButton errorButton;
	public PopupWindow errorPopup;
	private LoginResponse response;

	/** 用户名和密码输入框 */
	public EditText nameView, passwordView, UWrodView;
	public TextView errorPromptView;
	public RelativeLayout UWordLayout;
	/** 点击焦点事件监听类 */
	View.OnTouchListener ontouchListener = new LoginTouchListener(this);
	/**
	 * False while the shown account is refused; it is set together with mylogin and the login
	 * button state in handlerMessage_.
	 */
	boolean ispass = true;

	/**
	 * 登录业务请求服务类
	 */
	@SuppressWarnings("unused")
	private void login(Object arg1) {
		LoginService service = new LoginService();
		initAccountRequest("M001", request, service);
		// Which fields are copied depends on the secure method left in request by checkSecure:
		// METHOD_SECURE (1) sends only the password, QSHIELD adds the U-word text, WORD adds the
		// three pass-card entries, and any other value copies nothing from the form.
		if (request.getSecureMethod() == METHOD_SECURE) {
			request.setPassword(passwordView.getText().toString().trim());
		} else if (request.getSecureMethod() == QSHIELD) {
				request.setPassword(passwordView.getText().toString().trim());
				request.setUWord(UWrodView.getText().toString().trim());
			
		} else if (request.getSecureMethod() == WORD) {
			request.setPassword(passwordView.getText().toString().trim());
			request.setPassCard01(showPassCardView_01.getText().toString().trim());
			request.setPassCard02(showPassCardView_02.getText().toString().trim());
			request.setPassCard03(showPassCardView_03.getText().toString().trim());
		}

		// Response code "00" means success; the customer number goes to MyMainActivity before
		// RESULT_LOGIN_OK starts the card query. On failure the server text travels in the bundle
		// under "msg" and arg1 rides along as msg.obj.
		response = service.execute(request, this);
		if (response.getResponseCode().equals("00")) {
			MyMainActivity.customID = request.getCustomID();
			sendEmptyMessage(RESULT_LOGIN_OK);
		} else {
			Message msg = new Message();
			msg.obj = arg1;
			Bundle bundle = new Bundle();
			bundle.putString("msg", response.getResponseMessage());
			msg.setData(bundle);
			msg.what = RESULT_LOGIN_FAIL;
			sendMessage(msg);
		}
	}
	
	/**
	 * 绑定卡查询请求业务类服务类
	 */
	private void queryBind() {
		BindQueryService service = new BindQueryService();
		BindQueryRequest request = new BindQueryRequest();
		initAccountRequest("M007", request, service);
		// The customer id is sent only when one is known and MyMainActivity.isCustom is set, which
		// RESULT_LOGIN_OK does before this query is requested.
		String cid = MyMainActivity.customID;
		if(cid != null && MyMainActivity.isCustom){
			request.setCustomerId(cid);
		}
		BindQueryResponse response = service.send(request, this);
		// On "00" the short card numbers, bank ids and customer id read from request are copied to
		// MyMainActivity; RESULT_QUARY_OK later picks the next screen from accountShortPans.
		if ("00".equals(response.getValue())) {
			MyMainActivity.accountShortPans = request.getShortPans();
			MyMainActivity.authBankIds = request.getAuthBankIds();
			MyMainActivity.customID = request.getCustomerId();
			MyMainActivity.sustainBankId = request.getAuthBankIds();
			sendEmptyMessage(RESULT_QUARY_OK);
		} else {
			// The server text goes in the bundle under "msg" and the message is sent as
			// RESULT_LOGIN_FAIL, so it appears in the login-failure popup.
			Message msg = new Message();
			msg.getData().putString("msg", response.getExtra());
			msg.what = RESULT_LOGIN_FAIL;
			sendMessage(msg);
		}
	}

	/**
	 * 获取用户和密码验证方式
	 */
	public void checkSecure() {
		LoginService service = new LoginService();
		initAccountRequest("M011", request, service);
		// Only the login name is filled here; the reply decides the secure method and user level
		// that control the login button.
		request.setLoginName(nameView.getText().toString().trim());
		LoginResponse res = service.execute(request, this);
		//初始化客户编号
		if(res.getResponseCode().equals("00")) {
			MyMainActivity.customID = request.getCustomID();
			showPassCardView_01.setHint(request.getPassCardHint01());
			showPassCardView_02.setHint(request.getPassCardHint02());
			showPassCardView_03.setHint(request.getPassCardHint03());
			Message msg = new Message();
			msg.what = RESULT_SECURE_OK;
			msg.arg1 = request.getSecureMethod();
			msg.arg2 = request.getUserLevel();
			sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = RESULT_SECURE_FAIL;
			msg.obj = res.getResponseMessage();
			sendMessage(msg);
		}

	}

	/**
	 * 处理handler消息的回调函数
	 */
	@Override
	public void handlerMessage_(Message msg) {
		switch (msg.what) {
		// Checks run in order: arg1 3 (pass card) and 2 (certificate) are refused whatever the
		// level, then level 100 is refused as not real-name, then levels 110 and 105 enable login
		// for NORMAL or QSHIELD. Example: arg1 4 with arg2 105 shows the U-word row and makes
		// login clickable, while arg1 2 with arg2 110 is still refused.
		case RESULT_SECURE_OK:
			if(msg.arg1 == 3) {
				ispass = false;
				UWordLayout.setVisibility(View.GONE);
				errorPromptView.setVisibility(View.VISIBLE);
				errorPromptView.setText("对不起，本系统目前不支持口令卡用户，请使用其它账号。");
				loginButton.setClickable(false);
				loginButton.setImageBitmap(picture.getBitmap(this,path+"a00000login_sel2"));
				mylogin = false;
			}
			else if(msg.arg1 == 2) {
				ispass = false;
				UWordLayout.setVisibility(View.GONE);
				errorPromptView.setVisibility(View.VISIBLE);
				errorPromptView.setText("对不起，本系统目前不支持数字证书用户，请使用其它账号。");
				loginButton.setClickable(false);
				loginButton.setImageBitmap(picture.getBitmap(this,path+"a00000login_sel2"));
				mylogin = false;
			} else if (msg.arg2 == 100) {
				ispass = false;
				UWordLayout.setVisibility(View.GONE);
				errorPromptView.setVisibility(View.VISIBLE);
				errorPromptView.setText("尊敬的用户：您当前状态是非实名用户，为进一步保障您账户和交易安全，符合用户身份信息登记与认证要求，请前往示例支付www.examplepay.example完成认证!");
				loginButton.setClickable(false);
				loginButton.setImageBitmap(picture.getBitmap(this,path+"a00000login_sel2"));
				mylogin = false;
			} else if (msg.arg2 == 110 || msg.arg2 == 105) {
				// With level 110 or 105 and a method other than NORMAL or QSHIELD, neither branch
				// runs, so the views keep their previous state.
				if (msg.arg1 == NORMAL) {
					ispass = true;
					UWordLayout.setVisibility(View.GONE);
					errorPromptView.setText("");
					errorPromptView.setVisibility(View.GONE);
					loginButton.setClickable(true);
					loginButton.setImageBitmap(picture.getBitmap(this,path+"a00000login"));
					mylogin = true;
				} else if (msg.arg1 == QSHIELD) {
					ispass = true;
					UWordLayout.setVisibility(View.VISIBLE);
					errorPromptView.setText("");
					errorPromptView.setVisibility(View.GONE);
					loginButton.setClickable(true);
					loginButton.setImageBitmap(picture.getBitmap(this,path+"a00000login"));
					mylogin = true;
				}
			} else {
				// Any other level, such as 0, is refused with the same disabled button image.
				ispass = false;
				UWordLayout.setVisibility(View.GONE);
				errorPromptView.setVisibility(View.VISIBLE);
				errorPromptView.setText("对不起，本系统目前暂时只支持实名普通用户!");
				loginButton.setClickable(false);
				loginButton.setImageBitmap(picture.getBitmap(this,path+"a00000login_sel2"));
				mylogin = false;
			}
			break;
		// The popup is shown before the title and message are set because showErrorPopupWindow
		// creates those text views on its first call; setting them earlier would hit null fields.
		case RESULT_SECURE_FAIL:
			errorPromptView.setText("");
			errorPromptView.setVisibility(View.GONE);
			UWordLayout.setVisibility(View.GONE);
			loginButton.setClickable(false);
			loginButton.setImageBitmap(picture.getBitmap(this,path+"a00000login_sel2"));
			mylogin = false;
			showErrorPopupWindow(this, loginButton);
			errorTitleView.setText("等级获取失败");
			errorMessageView.setText(msg.obj.toString());
			break;
		case RESULT_LOGIN_OK:
			MyMainActivity.isCustom = true;
			// Starts the card query by passing METHOD_QUARY, the code requestContent maps to
			// queryBind.
			request(null, "查询绑定卡号", "请稍后......", METHOD_QUARY);
			break;
		case RESULT_LOGIN_FAIL:
			showErrorPopupWindow(this, this.loginButton);
			errorTitleView.setText("登录失败");
			errorMessageView.setText(msg.getData().getString("msg"));
			break;
		case RESULT_QUARY_OK:
			MyMainActivity.isCustom = true;
			Intent intent;
			// A non-empty short-number list means cards are bound and opens the bound-card payment
			// screen; null or empty opens the credit card screen.
			if(MyMainActivity.accountShortPans != null && !MyMainActivity.accountShortPans.equals("")){
				intent = new Intent(this, BrilaviaBindPayActivity.class);
			} else {
				intent = new Intent(this, BrilaviaCreditCardPayActivity_01.class);
			}
			startActivity(intent);
			// After the next screen starts, the name, password and U-word fields and the clipboard
			// are emptied so nothing is left when the user returns.
			nameView.setText("");
			passwordView.setText("");
			UWrodView.setText("");
			clipboard.setText("");
			UWordLayout.setVisibility(View.INVISIBLE);
			break;
		case RESULT_QUARY_FAIL:
			MyMainActivity.isCustom = false;
			// The retry button gets a listener built with this activity; cancel just closes the
			// dialog.
			new AlertDialog.Builder(this)
					.setTitle("查询失败")
					.setMessage("查询过程中可能由于网络故障而导致查询失败！")
					.setPositiveButton("重新获取",
							new LoginBindCardClickListener(this))
					.setNegativeButton("取消查询",null).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 创建界面内容
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display size only decides the resource path; every branch builds the same layout, and
		// 480 by at least 800 or any other size keeps the empty path.
		width = this.getWindowManager().getDefaultDisplay().getWidth();
		height = this.getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		if(width == 240 && height == 320 ) {
			path = ResourcePaths.SMALL_PATH;
			LoginLayout viewBuilder = new LoginLayout();
			setContentView(viewBuilder.buildLoginView(this,picture));
		} else if(width == 320 && height == 480) {
			path = ResourcePaths.MEDIUM_PATH;
			LoginLayout viewForm = new LoginLayout();
			setContentView(viewForm.buildLoginView(this,picture));
		} else if(width == 480 && height >= 800) {
			LoginLayout viewForm = new LoginLayout();
			setContentView(viewForm.buildLoginView(this,picture));
		} else {
			LoginLayout viewForm = new LoginLayout();
			setContentView(viewForm.buildLoginView(this,picture));
		}
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		// Views are found by fixed numeric ids, which must match the ids on the views in the built
		// layout, or findViewById returns null and the listener call after it fails.
		backButton = (ImageButton) findViewById(TopBarLayout.backButtonId);
		backButton.setOnTouchListener(ontouchListener);
		loginButton = (ImageButton) findViewById(31);
		loginButton.setOnTouchListener(ontouchListener);
		registerButton = (ImageButton) findViewById(32);
		registerButton.setOnTouchListener(ontouchListener);

		nameView = (EditText) findViewById(18);
		nameView.setOnFocusChangeListener(new LoginNameFocusListener(this));
		passwordView = (EditText) findViewById(21);
		errorPromptView = (TextView) findViewById(22);
		UWordLayout = (RelativeLayout) findViewById(23);
		UWrodView = (EditText) findViewById(24);
		showPassCardView_01 = (EditText) findViewById(27);
		showPassCardView_02 = (EditText) findViewById(28);
		showPassCardView_03 = (EditText) findViewById(29);

	}

	/**
	 * 监听后退键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every key, so no key event reaches default handling; only Back clears
		// isCustom and closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MyMainActivity.isCustom = false;
			System.gc();
			finish();
		}
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}
	
	/**
	 * 与服务器进行交互
	 */
	@Override
	public void requestContent(Object obj, int request) {
		// Dispatches on the request code; an unknown code does nothing.
		if (request == METHOD_SECURE) {
			checkSecure();
		} else if(request == METHOD_LOGIN){
			login(obj);
		} else if(request == METHOD_QUARY){
			queryBind();
		}
	}

	/**
	 * 弹出错误窗口的通用方法
	 * @param context
	 * @param parentView 产生错误动作的对象
	 */
	@SuppressWarnings("deprecation")
	public void showErrorPopupWindow(Context context, View parentView) {
		// The popup is built once and reused, so its sizes and margins come from the screen size
		// at the first call and later calls only show it again. Example: on 320x480 the title
		// margin is 15, the message top margin 20 and the box 250 by 250.
		if (errorPopup == null) {
			// 利用此布局来控制Alpha值
			LinearLayout popupLayout = new LinearLayout(context);
			// The outer layout fills the whole popup with semi-transparent black, dimming the
			// screen behind the centered box.
			popupLayout.setBackgroundColor(0xaa000000);
			popupLayout.setGravity(Gravity.CENTER);
			// 窗口布局控件
			errortLayout = new LinearLayout(context);
			errortLayout.setGravity(Gravity.CENTER);
			errortLayout.setOrientation(LinearLayout.VERTICAL);
			// 设置窗口背景图
			errortLayout.setBackgroundDrawable(picture.getDrawable(this,path+"a00000popupbg2"));
			errorTitleView = new TextView(this);
			errorTitleView.setId(ID_ERROR_TITLEVIEW);
			errorTitleView.setTextSize(30f);
			errorTitleView.setTextColor(Color.BLACK);
			errorTitleView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams errorTitleParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			errorTitleParams.topMargin = 20;
			// Default top margin is 20; only the exact sizes 240x320 and 320x480 change it, and
			// 480x800 sets the same 20 again.
			if(width == 240 && height == 320){
				errorTitleParams.topMargin = 10;
			} else if(width == 320 && height == 480){
				errorTitleParams.topMargin = 15;
			} else if(width == 480 && height == 800){
				errorTitleParams.topMargin = 20;
			}
			errortLayout.addView(errorTitleView, errorTitleParams);

			errorMessageView = new TextView(context);
			errorMessageView.setId(ID_ERROR_MESSAGE);
			errorMessageView.setTextSize(16f);
			errorMessageView.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams errorContentParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			errorContentParams.topMargin = 30;
			errorContentParams.bottomMargin = 10;
			errorContentParams.leftMargin = 20;
			errorContentParams.rightMargin = 20;
			if(width == 240 && height == 320){
				errorContentParams.topMargin = 20;
				errorContentParams.leftMargin = 15;
				errorContentParams.rightMargin = 15;
			} else if(width == 320 && height == 480){
				errorContentParams.topMargin = 20;
			} else if(width == 480 && height == 800){
				errorContentParams.topMargin = 30;
			}
			// Weight 1 lets the message take the box's spare height, which keeps the OK button at
			// the bottom.
			errorContentParams.weight = 1;
			errortLayout.addView(errorMessageView, errorContentParams);

			errorButton = new ImageButton(context);
			errorButton.setId(ID_BUTTON);
			errorButton.setBackgroundColor(Color.TRANSPARENT);
			errorButton.setImageBitmap(picture.getBitmap(this,path+"a00000ok"));
			errorButton.setOnTouchListener(new LoginErrorOkTouchListener(this));

			LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			okParams.bottomMargin = 10;
			errortLayout.addView(errorButton, okParams);

			// The box is 350 by 350 unless the screen is exactly 240x320 (180) or 320x480 (250).
			LinearLayout.LayoutParams bgLayout = new LinearLayout.LayoutParams(
					350, 350);
			if(width == 240 && height == 320){
				bgLayout = new LinearLayout.LayoutParams(180, 180);
			} else if(width == 320 && height == 480){
				bgLayout = new LinearLayout.LayoutParams(250, 250);
			} else if(width == 480 && height == 800){
				bgLayout = new LinearLayout.LayoutParams(350, 350);
			}
			popupLayout.addView(errortLayout, bgLayout);

			// Focusable popup sized to the full screen read in onCreate, so touches outside the
			// box do not reach the screen below.
			errorPopup = new PopupWindow(popupLayout, width, height,true);
		}
		// 显示popupWindow
		errorPopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);
	}

}
