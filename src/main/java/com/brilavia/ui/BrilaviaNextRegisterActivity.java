/*
 * Drives one registration screen, from asking for an SMS verification code to submitting the
 * account. onCreate reads the display size, builds one of three layouts, finds its views by shared
 * ids and copies the intent extras into one AccountRequest that every later call reuses.
 * requestContent picks getRegCode or reg by method code. Each sends the request through
 * AccountService and posts a Message whose what is one of the RESULT_ codes; handlerMessage_ then
 * updates the code button, the countdown and the popups. The three popups are built on their first
 * use and reused after that, and their sizes follow the same exact-resolution checks.
 */
package com.brilavia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import unnamed.AccountRequest;
import unnamed.AccountResponse;
import unnamed.AccountService;
import unnamed.BaseActivity;
import unnamed.PictureLoader;
import unnamed.RegisterAgreementScrollTouchListener;
import unnamed.RegisterCountdownHandler;
import unnamed.RegisterCountdownThread;
import unnamed.RegisterErrorOkTouchListener;
import unnamed.RegisterLayout;
import unnamed.RegisterSucceedTouchListener;
import unnamed.RegisterTouchListener;
import unnamed.RegisterUserAgreementTouchListener;
import unnamed.RegisterViewFactory;
import unnamed.RegisterScreen;
import unnamed.ResourcePaths;
import unnamed.TopBarLayout;

public class BrilaviaNextRegisterActivity 
extends BaseActivity
{
	/**
	 * View id of the ScrollView in the agreement popup; on 320x480 screens the OK button is placed
	 * below this id.
	 */
	private static final int SV = 4;
	
	/**
	 * Kept so that the registration-success branch can read the holderName extra again.
	 */
	private Intent intent;
	
	//返回按键
	public ImageButton backButton;
	//用户注册按键
	public ImageButton registerButton;
	//获取验证码按键
	public Button authCodeButton;
	//用户协议
	public TextView userAgreementView;
	//隐私协议
	public TextView privacaAgreementView;
	//用户名输入框
	public EditText userNameView;
	//注册密码
	public EditText passwordView;
	//重复密码
	public EditText repasswordView;
	//手机验证码
	public EditText authCodeEdit;
	//协议按钮
	public ToggleButton acceptToggleButton;
	//协议弹出框按键
	public ImageButton agreementButton;
	//协议弹出标题
	public TextView agreementTitleView;
	//协议弹出内容
	public TextView agreementContentView;
	//协议弹出框
	public PopupWindow agreementPopup;
	//错误弹出框
	public ImageButton errorButton;
	/**
	 * These error-popup views stay null until the first showErrorPopupWindow call creates them.
	 */
	public TextView errorMessageView;
	public TextView errorTitleView;
	public PopupWindow errorPopup;
	//协议弹出标题图片
	public ImageView titleImage;
	//图片加载
	public PictureLoader picture;
	//加载布局
	private ScrollView scroll_body_layout = null;
	
		//注册成功图片按键
		public ImageButton succeedButton;
		//注册成功图片标题
		private ImageView succeedTitleView;	
		//注册成功图片布局内容
		private TextView succeedMessageView;
		//注册成功图片弹出框
		public PopupWindow succeedPopup;
	
			
	/**
	 * One request object is shared by getRegCode and reg, so the intent extras set in onCreate and
	 * the phone set in getRegCode are still present when reg sends.
	 */
	public AccountRequest request = new AccountRequest();
	/**
	 * Set true on both the success and the failure result of the verification-code request.
	 */
	public boolean isSMS = false;

	/**
	 * Raw display size in pixels, read in onCreate; every layout branch compares these against
	 * exact resolutions.
	 */
	public int width = 0;
	public int height = 0;
	/**
	 * Prefix for image resource names; only the small and medium branches of onCreate assign it,
	 * otherwise it keeps its initial value.
	 */
	public String path = "";
		
	/**
	 * Method codes compared against the int argument of requestContent.
	 */
	private final static byte METHOD_GETCODE =1;
	private final static byte METHOD_REG = 2;

	/**
	 * Ids only need to be unique inside their own popup, so the three popups reuse 1 to 3; the
	 * agreement layout rules refer to 1 (title image) and 2 (content).
	 */
	private static final int ID_TITLEIMAGE = 1;
	private static final int ID_CONTENT_TEXTVIEW = 2;
	private static final int ID_BUTTON = 3;
	
	private static final int ID_ERROR_TITLEVIEW = 1;
	private static final int ID_ERROR_MESSAGE = 2;
	private static final int ID_Ok_BUTTON = 3;	
	
	private static final int ID_SUCCEED_TITLEVIEW = 1;
	private static final int ID_SUCCEED_MESSAGE = 2;
	private static final int ID_SUCCEED_BUTTON = 3;	
	
	/**
	 * Values carried in Message.what from getRegCode and reg to handlerMessage_.
	 */
	private final static byte RESULT_GETCODE_OK=3;
	private final static byte RESULT_GETCODE_FAIL=4;
	private final static byte RESULT_REG_OK = 5;
	private final static byte RESULT_REG_FAIL = 6;

	/**
	 * A single listener instance is attached to the back, register and get-code buttons and to
	 * both agreement text views.
	 */
	View.OnTouchListener ontouchListener = new RegisterTouchListener(this);
	/**
	 * Assigned by reg and read by the RESULT_REG_FAIL branch for the error text.
	 */
	AccountResponse response ;
	
	/**
	 * Each call starts a new countdown thread that is given this activity.
	 */
	private void getSeconds()
	{
		RegisterCountdownThread rcdt = new RegisterCountdownThread(this);
		rcdt.start();
	}
   
	/**
	 * Countdown handler; both registration result branches send it what = -1.
	 */
	public Handler handler = new RegisterCountdownHandler(this);
	
	/**
	 * Set true once a verification code is sent and false on either registration result.
	 */
	public boolean isChange = true;
	
	/**
	 * 注册成功弹出框
	 * @param context
	 * @param parent
	 */
	 private void showSucceedPopupWindow(Context context, View parent) 
		 {  
			 // Built only on the first call; later calls only show the existing popup, so the size
			 // checks run once.
			 if (succeedPopup == null) 
			 {
			 	 LinearLayout parentLayout = new LinearLayout(context);
				 // Alpha 0xAA is 170 of 255, about 67 percent opaque black over the whole screen.
				 parentLayout.setBackgroundColor(0xAA000000);//半透明黑色
				 parentLayout.setGravity(Gravity.CENTER);
	
				 LinearLayout popupWindowView = new LinearLayout(context);
				 popupWindowView.setGravity(Gravity.CENTER);
				 popupWindowView.setOrientation(LinearLayout.VERTICAL);
				 popupWindowView.setBackgroundDrawable(picture.loadDrawable(this, path + "a00000popupbg4"));
			 
				 succeedTitleView = new ImageView(context);
				 succeedTitleView.setId(ID_SUCCEED_TITLEVIEW);
				 succeedTitleView.setImageBitmap(picture.loadBitmap(this, path + "a00000title_07"));
				 LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				 titleLp.topMargin = 30;
				 // Only these three exact sizes change the margin; any other resolution keeps the
				 // 30 set above.
				 if (width == 240 && height == 320)//小屏手机
				 {
					 titleLp.topMargin = 16;
				 }
				 else if (width == 320 && height == 480)//中屏手机
				 {
					 titleLp.topMargin = 10;
				 }
				 else if (width == 480 && height == 800)//大屏手机
				 {
					 titleLp.topMargin = 30;
				 }
				 popupWindowView.addView(succeedTitleView, titleLp);
		    		
				 succeedMessageView = new TextView(context);
				 succeedMessageView.setId(ID_SUCCEED_MESSAGE);
				 succeedMessageView.setTextSize(16);
				 succeedMessageView.setTextColor(Color.WHITE);
				 LinearLayout.LayoutParams successLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				 successLp.topMargin = 40;
				 successLp.bottomMargin = 10;
				 successLp.leftMargin = 40;
				 successLp.rightMargin = 40;
				 if (width == 240 && height == 320)//小屏手机
				 {
					 successLp.topMargin = 30;
					 successLp.leftMargin = 20;
					 successLp.rightMargin = 20;
				 }
				 else if (width == 320 && height == 480)//中屏手机
				 {
					 successLp.topMargin = 30;
					 successLp.leftMargin = 30;
					 successLp.rightMargin = 30;
				 }
				 else if (width == 480 && height == 800)//大屏手机
				 {
					 successLp.topMargin = 40;
					 successLp.leftMargin = 40;
					 successLp.rightMargin = 40;
				 }
				 // Weight 1 lets the message take the vertical space left between the title and
				 // the button.
				 successLp.weight = 1;
				 popupWindowView.addView(succeedMessageView, successLp);
		        	
				 succeedButton = new ImageButton(context);
				 succeedButton.setId(ID_SUCCEED_BUTTON);
				 succeedButton.setBackgroundColor(0x00000000);
				 succeedButton.setImageBitmap(picture.loadBitmap(this, path + "a00000ok2"));
				 succeedButton.setOnTouchListener(new RegisterSucceedTouchListener(this));
				 LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				 buttonLp.bottomMargin = 10;
				 popupWindowView.addView(succeedButton, buttonLp);
	
				 // Box size for the popup; for example, a 320x480 screen gets 280x280, and an
				 // unlisted size such as 480x854 keeps 400x400.
				 LinearLayout.LayoutParams sLp = new LinearLayout.LayoutParams(400, 400);
				 if (width == 240 && height == 320)//小屏手机
				 {
					 sLp = new LinearLayout.LayoutParams(200, 200);
				 }
				 else if (width == 320 && height == 480)//中屏手机
				 {
					 sLp = new LinearLayout.LayoutParams(280, 280);
				 }
				 else if (width == 480 && height == 800)//大屏手机
				 {
					 sLp = new LinearLayout.LayoutParams(400, 400);
				 }
				 parentLayout.addView(popupWindowView, sLp);
				 // The popup fills the full screen size and is focusable (true), so it takes
				 // touches and keys while shown.
				 succeedPopup = new PopupWindow(parentLayout, width, height, true);
			 }
			
			 succeedPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
		 }

	
	 
	/**
	 * Requests an SMS code for the phone number typed in the user-name field; parent is passed on
	 * in message.obj for the handler.
	 */
	public void getRegCode(Object parent){
		AccountService service = new AccountService();
		
		// Prepares the shared request and service with the code "M004" before the phone is set.
		initAccountRequest("M004",request,service);
		
		request.setPhone(userNameView.getText().toString().trim());
		
			AccountResponse response = service.send(request,this);
			// Only the response code "00" counts as success; any other code posts
			// RESULT_GETCODE_FAIL.
			if(response.getCode().equals("00"))
			{
				Message message= new Message();
				message.what= RESULT_GETCODE_OK;
				message.obj = parent;
				this.sendMessage(message);
			}
			else
			{
				Message message= new Message();
				message.what= RESULT_GETCODE_FAIL;
				message.obj = parent;
				this.sendMessage(message);
			}
	}
	

	/**
	 * Runs the UI updates for the four result codes; any other what value is ignored.
	 */
	@Override
	public void handlerMessage_(Message msg) {
		switch (msg.what){
		case RESULT_GETCODE_OK:
			isSMS = true;
			// The button stays disabled with the gray image while the countdown thread runs.
			authCodeButton.setEnabled(false);
			authCodeButton.setBackgroundDrawable(picture.loadDrawable(this, path + "a00000hqyzmbtn_gray"));
			getSeconds();
			isChange = true;
			break;
		case RESULT_GETCODE_FAIL:
			isSMS = true;
			authCodeButton.setText("重新获取验证码");
			authCodeButton.setEnabled(true);
			authCodeButton.setBackgroundDrawable(picture.loadDrawable(this, path + "a00000hqyzmbtn"));
			// The popup must be shown first, because this call creates errorTitleView, errorButton
			// and errorMessageView the first time; setting their text earlier would hit null
			// fields.
			showErrorPopupWindow(this, authCodeButton);
			errorTitleView.setText("获取失败");
			errorButton.setImageBitmap(picture.loadBitmap(this, path + "a00000ok"));
			errorMessageView.setText("获取验证码失败");
 			break;
		case RESULT_REG_OK:
			isChange = false;
			handler.sendEmptyMessage(-1);
			// msg.obj is the View passed into reg, used as the popup anchor.
			showSucceedPopupWindow(this, (View)msg.obj);
			succeedButton.setImageBitmap(picture.loadBitmap(this, path + "a00000ok2"));
			// The holder name from the launching intent comes first, then the fixed congratulation
			// line.
			succeedMessageView.setText(intent.getStringExtra("holderName") + "\n恭喜您成为示例支付的会员！");
			break;
		case RESULT_REG_FAIL:
			isChange = false;
			handler.sendEmptyMessage(-1);
			showErrorPopupWindow(this, registerButton);
			errorTitleView.setText("注册失败");
			errorButton.setImageBitmap(picture.loadBitmap(this, path + "a00000ok"));
			// Shows the server's message from the response field that reg stored.
			errorMessageView.setText(response.getMessage());
			break;
		default:
			break;	
		}
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These are the pixel size of the default display; the branch below matches them exactly,
		// except that the large case accepts any height of 800 or more.
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		
		if (width == 240 && height == 320)//小屏手机
		{
			path = ResourcePaths.PATH_SMALL;
			setContentView(new RegisterScreen().buildRegisterView(this, picture));
		}
		else if (width == 320 && height == 480)//中屏手机
		{
			path = ResourcePaths.PATH_MEDIUM;
			setContentView(new RegisterViewFactory().buildRegisterLayout(this,picture));
		}
		else if (width == 480 && height >= 800)//大屏手机
		{
			// A 480x854 screen lands here, while the popups test height == 800; it still gets the
			// same values, because the popup defaults equal the large-screen values.
			setContentView(new RegisterLayout().buildLayout(this,picture));
		}
		else
		{
			setContentView(new RegisterLayout().buildLayout(this,picture));
		}
		// The lookups use fixed ids from TopBarLayout and RegisterLayout, so each of the three
		// builders must assign these same ids.
		backButton = (ImageButton) findViewById(TopBarLayout.backButtonId);
		backButton.setOnTouchListener(ontouchListener);
		scroll_body_layout =  (ScrollView) (findViewById(RegisterLayout.idScrollView));
		// The scroll body gets its own listener instead of the shared one.
		scroll_body_layout.setOnTouchListener(new RegisterUserAgreementTouchListener(this));
		registerButton = (ImageButton)findViewById(RegisterLayout.idRegisterButton);
		registerButton.setOnTouchListener(ontouchListener);
		authCodeButton = (Button)findViewById(RegisterLayout.idGetCodeButton);
		authCodeButton.setOnTouchListener(ontouchListener);
		userAgreementView = (TextView) findViewById(RegisterLayout.idAgreementView);
		userAgreementView.setOnTouchListener(ontouchListener);
		privacaAgreementView = (TextView) findViewById(RegisterLayout.idPolicyView);
		privacaAgreementView.setOnTouchListener(ontouchListener);
		userNameView = (EditText)findViewById(RegisterLayout.idPhoneInput);
		passwordView = (EditText)findViewById(RegisterLayout.idPasswordInput);
		repasswordView = (EditText)findViewById(RegisterLayout.idConfirmInput);
		authCodeEdit = (EditText)findViewById(RegisterLayout.idSmsInput);
		acceptToggleButton = (ToggleButton)findViewById(RegisterLayout.idReadToggle);
		// Extras are copied into the request once, here; a missing extra is stored as null.
		intent = this.getIntent();
		request.setCheckMsg(intent.getStringExtra("checkMsg"));
		request.setHolderName(intent.getStringExtra("holderName"));
		request.setId(intent.getStringExtra("id"));
		request.setBankId(intent.getStringExtra("bankId"));
		request.setPan(intent.getStringExtra("pan"));
		
	}
	/**
	 * On Back the activity finishes and the event is still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.gc();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}
	
	/**
	 * Fills the shared request from the four input fields and sends it with the code "M002"; the
	 * phone and intent extras set earlier travel with it.
	 */
	public void reg(Object parent){
		AccountService service = new AccountService();
		
		initAccountRequest("M002",request,service);
		request.setUserName(userNameView.getText().toString().trim());
		request.setPassword(passwordView.getText().toString().trim());
		request.setRepassword(repasswordView.getText().toString().trim());
		request.setSmsCode(authCodeEdit.getText().toString().trim());
		
		//按密码格式设置账户类型
		if(ResourcePaths.isValidPassword(request.getRepassword())){
			request.setAccountType(1);
		}else{
			request.setAccountType(2);
		}
		// Stored in the field so that handlerMessage_ can show response.getMessage() on failure.
		response = service.send(request,this);
		if(response.getCode().equals("00"))
		{
			Message message= new Message();
			message.what= RESULT_REG_OK;
			message.obj = parent;
			this.sendMessage(message);
		}
		else
		{
			Message message= new Message();
			message.what= RESULT_REG_FAIL;
			message.obj = parent;
			this.sendMessage(message);
		}
	}


	@Override
	public void requestContent(Object parent, int method) {
		if (method == METHOD_GETCODE){
			getRegCode((View) parent);
		}
		else if (method == METHOD_REG){
			reg((View) parent);
		}


	}

	protected static boolean isShow = false;

	/**
	 * 协议
	 * @param context
	 * @param parent
	 */
	 public void showAgreementPopupWindow(Context context, View parent) 
	 {  
		 // Built once and reused, like the other popups.
		 if (agreementPopup == null) {
			 RelativeLayout parentLayout = new RelativeLayout(context);
			 parentLayout.setBackgroundColor(0xAA000000);//半透明黑色
	         parentLayout.setGravity(Gravity.CENTER);
	
	         RelativeLayout popupWindowView = new RelativeLayout(context);
	         popupWindowView.setGravity(Gravity.CENTER);
	         popupWindowView.setBackgroundDrawable(picture.loadDrawable(this, path + "a00000popupbg3"));
	         
	    		titleImage = new ImageView(context);
	    		titleImage.setId(ID_TITLEIMAGE);
				RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The default margin of 130 matches the large-screen value; the small and medium
				// sizes use 60 and 75.
				titleLp.topMargin = 130;
				if (width == 240 && height == 320)//小屏手机
				{
					titleLp.topMargin = 60;
				}
				else if (width == 320 && height == 480)//中屏手机
				{
					titleLp.topMargin = 75;
				}
				else if (width == 480 && height == 800)//大屏手机
				{
					titleLp.topMargin = 130;
				}
				titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				titleLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				popupWindowView.addView(titleImage, titleLp);
				
	    		agreementTitleView = new TextView(context);
	    		agreementTitleView.setTextSize(16);
	    		agreementTitleView.setTextColor(Color.WHITE);
	    		// Id 10 is what the content view's BELOW rule refers to.
	    		agreementTitleView.setId(10);
	    		agreementTitleView.setVerticalScrollBarEnabled(true);
				RelativeLayout.LayoutParams agreementTitleViewLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				agreementTitleViewLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
				agreementTitleViewLp.topMargin =10;
				agreementTitleViewLp.leftMargin = 30;
				agreementTitleViewLp.rightMargin = 30;
				if (width == 240 && height == 320)//小屏手机
				{
					agreementTitleViewLp.topMargin =10;
					agreementTitleViewLp.leftMargin = 20;
					agreementTitleViewLp.rightMargin = 20;
				}
				else if (width == 320 && height == 480)//中屏手机
				{
					agreementTitleViewLp.topMargin =10;
					agreementTitleViewLp.leftMargin = 20;
					agreementTitleViewLp.rightMargin = 20;
				}
				else if (width == 480 && height == 800)//大屏手机
				{
					agreementTitleViewLp.topMargin =10;
				}
				// Places the title text below the title image, which has id 1.
				agreementTitleViewLp.addRule(RelativeLayout.BELOW,1);
				popupWindowView.addView(agreementTitleView, agreementTitleViewLp);
				
				ScrollView sv = new ScrollView(context);
				sv.setId(SV);
				sv.setVerticalScrollBarEnabled(false);
				

	    		agreementContentView = new TextView(context);
	    		agreementContentView.setId(ID_CONTENT_TEXTVIEW);
	    		agreementContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
	    		// This second call replaces the scrolling movement method set just above, so link
	    		// handling is the one in effect.
	    		agreementContentView.setMovementMethod(LinkMovementMethod.getInstance());
	    		agreementContentView.setAutoLinkMask(Linkify.WEB_URLS);
	    		agreementContentView.setTextSize(16);
	    		agreementContentView.setTextColor(Color.WHITE);
	    		agreementContentView.setLinksClickable(true);
	    		agreementContentView.setVerticalScrollBarEnabled(true);
				RelativeLayout.LayoutParams agreementContentViewLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				agreementContentViewLp.addRule(RelativeLayout.BELOW,10);
				agreementContentViewLp.topMargin = 20;
				agreementContentViewLp.leftMargin = 30;
				agreementContentViewLp.rightMargin = 30;
				if (width == 240 && height == 320)//小屏手机
				{
					agreementContentViewLp.topMargin =10;
					agreementContentViewLp.leftMargin = 20;
					agreementContentViewLp.rightMargin = 20;
				}
				else if (width == 320 && height == 480)//中屏手机
				{
					agreementContentViewLp.topMargin =10;
					agreementContentViewLp.leftMargin = 20;
					agreementContentViewLp.rightMargin = 20;
				}
				else if (width == 480 && height == 800)//大屏手机
				{
					agreementContentViewLp.topMargin =20;
				}
				// Only on 320x480 is the content wrapped in the ScrollView; on other sizes sv is
				// never added to the layout, but it is still handed to the button's listener.
				if (width == 320 && height == 480)//中屏手机
				{
					sv.addView(agreementContentView);
					popupWindowView.addView(sv, agreementContentViewLp);
				}
				else
				{
					popupWindowView.addView(agreementContentView, agreementContentViewLp);
				}
	    		agreementButton = new ImageButton(context);
	    		agreementButton.setId(ID_BUTTON);
	    		agreementButton.setBackgroundColor(0x00000000);
	    		agreementButton.setImageBitmap(picture.loadBitmap(this, path + "a00000ok2"));
	       		agreementButton.setOnTouchListener(new RegisterAgreementScrollTouchListener(this,sv));
				RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				buttonLp.bottomMargin = 100;
				buttonLp.topMargin =10;
				if (width == 240 && height == 320)//小屏手机
				{
					buttonLp.bottomMargin = 50;
					buttonLp.topMargin =10;
				}
				else if (width == 320 && height == 480)//中屏手机
				{
					buttonLp.bottomMargin = 60;
					buttonLp.topMargin =10;
				}
				else if (width == 480 && height == 800)//大屏手机
				{
					buttonLp.bottomMargin = 100;
				}
				// The button sits below the ScrollView (SV) when one was added, otherwise below
				// the content view, which has id 2.
				if (width == 320 && height == 480)//中屏手机
				{
					buttonLp.addRule(RelativeLayout.BELOW,SV);
				}
				else
				{
					buttonLp.addRule(RelativeLayout.BELOW,2);
				}
				buttonLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
	    		popupWindowView.addView(agreementButton, buttonLp);
	    		
	    		
				// For example, 240x320 gives a 200x250 box; unlisted sizes keep 430x600.
				RelativeLayout.LayoutParams sLp = new RelativeLayout.LayoutParams(430, 600);
				if (width == 240 && height == 320)//小屏手机
				{
					sLp = new RelativeLayout.LayoutParams(200, 250);
				}
				else if (width == 320 && height == 480)//中屏手机
				{
					sLp = new RelativeLayout.LayoutParams(280, 380);
				}
				else if (width == 480 && height == 800)//大屏手机
				{
					sLp = new RelativeLayout.LayoutParams(430, 600);
				}
	    		parentLayout.addView(popupWindowView, sLp);
	    		// Unlike the success and error popups, this one is built without the focusable
	    		// flag.
	    		agreementPopup = new PopupWindow(parentLayout, width,height);
		  }
		 
		 agreementPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	 }

	/**
	 * 错误提示弹出框
	 * @param context
	 * @param parent
	 */
	 public void showErrorPopupWindow(Context context, View parent) 
	 {  
		 // Created on the first call; handlerMessage_ depends on this to create the views whose
		 // text it sets.
		 if (errorPopup == null) 
		 {
		 	 LinearLayout parentLayout = new LinearLayout(context);
			 parentLayout.setBackgroundColor(0xAA000000);//半透明黑色
			 parentLayout.setGravity(Gravity.CENTER);

			 LinearLayout popupWindowView = new LinearLayout(context);
			 popupWindowView.setGravity(Gravity.CENTER);
			 popupWindowView.setOrientation(LinearLayout.VERTICAL);
			 popupWindowView.setBackgroundDrawable(picture.loadDrawable(this, path + "a00000popupbg2"));
		 
			 errorTitleView = new TextView(context);
			 errorTitleView.setId(ID_ERROR_TITLEVIEW);
			 // Title text size is 30, against 16 for the message text below it.
			 errorTitleView.setTextSize(30);
			 errorTitleView.setTextColor(Color.BLACK);
			 LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 titleLp.topMargin = 20;
			 if (width == 240 && height == 320)//小屏手机
			 {
				 titleLp.topMargin = 10;
			 }
			 else if (width == 320 && height == 480)//中屏手机
			 {
				 titleLp.topMargin = 15;
			 }
			 else if (width == 480 && height == 800)//大屏手机
			 {
				 titleLp.topMargin = 20;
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
			 if (width == 240 && height == 320)//小屏手机
			 {
				 errorLp.topMargin = 20;
				 errorLp.leftMargin = 15;
				 errorLp.rightMargin = 15;
			 }
			 else if (width == 320 && height == 480)//中屏手机
			 {
				 errorLp.topMargin = 20;
			 }
			 else if (width == 480 && height == 800)//大屏手机
			 {
				 errorLp.topMargin = 30;
			 }
			 errorLp.weight = 1;
			 popupWindowView.addView(errorMessageView, errorLp);
	        	
			 errorButton = new ImageButton(context);
			 errorButton.setId(ID_Ok_BUTTON);
			 errorButton.setBackgroundColor(0x00000000);
			 errorButton.setImageBitmap(picture.loadBitmap(this, path + "a00000ok"));
			 errorButton.setOnTouchListener(new RegisterErrorOkTouchListener(this));
			 LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 buttonLp.bottomMargin = 10;
			 popupWindowView.addView(errorButton, buttonLp);

			 // For example, 240x320 gives 180x180 and 320x480 gives 250x250; other sizes keep
			 // 350x350.
			 LinearLayout.LayoutParams sLp = new LinearLayout.LayoutParams(350, 350);
			 if (width == 240 && height == 320)//小屏手机
			 {
				 sLp = new LinearLayout.LayoutParams(180, 180);
			 }
			 else if (width == 320 && height == 480)//中屏手机
			 {
				 sLp = new LinearLayout.LayoutParams(250, 250);
			 }
			 else if (width == 480 && height == 800)//大屏手机
			 {
				 sLp = new LinearLayout.LayoutParams(350, 350);
			 }
			 parentLayout.addView(popupWindowView, sLp);
			 // Full-screen and focusable, so the dimmed backdrop takes touches until the OK
			 // button's listener acts.
			 errorPopup = new PopupWindow(parentLayout, width, height, true);
		 }
		
		 errorPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	 }

}
