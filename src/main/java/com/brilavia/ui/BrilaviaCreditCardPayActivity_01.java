/*
 * Runs the card-binding form. onCreate picks a page builder by screen size, looks up the form
 * views by id, attaches listeners and fills a scrolling tip with the names of the supported banks.
 * When requestContent receives id 0, checkBindStatus reads the form into a bind request and
 * executes it, then posts what code 0 on success or 1 on failure; handlerMessage_ either opens the
 * order screen with the entered values or shows the error popup. Both popups are built once, sized
 * from fixed per-resolution tables and cached. Several views and flags are static, so each new
 * instance overwrites them and listeners reach them through the class.
 */
package com.brilavia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import unnamed.BaseActivity;
import unnamed.ResourcePaths;
import unnamed.PictureLoader;
import unnamed.CvvKeyboard;
import unnamed.ScrollTouchListener;
import unnamed.CreditCardErrorButtonTouchListener;
import unnamed.CvvFocusListener;
import unnamed.CvvClickListener;
import unnamed.RealNameWatcher;
import unnamed.AlphanumericKeyListener;
import unnamed.ScrollHandler;
import unnamed.ScrollThread;
import unnamed.CreditCardPayTouchListener;
import unnamed.CreditCardAgreementTouchListener;
import unnamed.TextResources;
import unnamed.TopBarLayout;
import unnamed.BindCardPage;
import unnamed.CardBindScreen;
import unnamed.BindRequestMessage;
import unnamed.BindResponse;
import unnamed.BindRequestHandler;

public class BrilaviaCreditCardPayActivity_01 extends BaseActivity {

	private final static String TAG = "BrilaviaCreditCardPayActivity_01";

	/**
	 * Side-channel result of getlogoTitleCN: true when the last looked-up code was found; onCreate
	 * reads it right after each lookup.
	 */
	private boolean bool = true;

	public ImageButton backButton;
	/**
	 * Static, so the most recently created instance's button is the one the error popup anchors to
	 * in handlerMessage_.
	 */
	public static ImageButton creditCardNextButton;
	private ImageView titleImage;
	/**
	 * Read by checkBindStatus and handlerMessage_ through the class; onCreate reassigns it on
	 * every creation.
	 */
	public static ToggleButton acceptToggleButton;
	public static boolean isShow = true;
	public static RelativeLayout name_layout, papers_layout,
			papers_number_layout, phone_number_layout;
	public RelativeLayout papersLayout;
	public ScrollView scroll_body_layout;
	public HorizontalScrollView show_scroll;
	public boolean isMove = true;
	public PopupWindow agreementPopup, errorPopup;
	public ImageButton agreementButton, errorButton;

	public static TextView agreementText;

	/** popupwindow中间的textview */
	private TextView errorMessageView, paperTypeView, showView,
			errorTitleView;

	public TextView agreementContentView;

	private TextView show_text;

	public EditText creditCardView, usefulDateeView, CVV2View, realNameView,
			identityCardNumberView, phoneNumberView;

	/**
	 * 证件类型，个数
	 */
	public int number = 0;

	public CvvKeyboard boardcvv2 = new CvvKeyboard();
	private static final int ID_TITLEIMAGE = 1;
	private static final int ID_CONTENT_TEXTVIEW = 2;
	/**
	 * Values repeat those of the agreement popup ids; they do not clash because each popup has its
	 * own parent layout and RelativeLayout rules resolve only among siblings.
	 */
	private static final int ID_ERROR_TITLEVIEW = 1;
	private static final int ID_ERROR_MESSAGE = 2;
	private static final int ID_BUTTON = 3;
	private static final int ID_Ok_BUTTON = 3;
	private static final int SV = 4;
	/**
	 * Only its phone is used: checkBindStatus copies it on success so handlerMessage_ can forward
	 * it.
	 */
	private BindRequestMessage request = new BindRequestMessage();

	/**
	 * Screen size in pixels, set in onCreate; both popups use it for their layout tables and their
	 * full-screen size, so they must not be built before onCreate.
	 */
	public int width = 0, height = 0;

	public PictureLoader picture;
	/**
	 * Resource prefix for popup images; only the 240x320 and 320x480 branches of onCreate set it,
	 * other sizes keep the empty prefix.
	 */
	public String path = "";
	public int tem = -2, count = 0;

    public Handler handler = new ScrollHandler(this);
	public int temp ;

	public int len = 0;
	public int type = -1;

	View.OnTouchListener ontouchListener = new CreditCardPayTouchListener(this);

	/**
	 * Builds the request from the trimmed form fields and runs it through bindHandler.execute,
	 * which returns the response directly. A code of exactly "00" is success; any other code,
	 * including null, takes the failure branch. The what values 0 and 1 posted here are the two
	 * cases handlerMessage_ handles.
	 */
	private void checkBindStatus(Object arg0) {
		BindRequestHandler bindHandler = new BindRequestHandler();
		BindRequestMessage request = new BindRequestMessage();
		initAccountRequest("M006", request, bindHandler);

		// The customer id is sent only when it is non-null and the isCustom flag is also set.
		if ((MyMainActivity.customID != null)
				&& MyMainActivity.isCustom)
			request.setCustomId(MyMainActivity.customID);
		request.setCardNumber(creditCardView.getText().toString().trim());
		request.setRemark("");
		request.setPhone(phoneNumberView.getText().toString().trim());
		/*
		 * 证件类型
		 */
		request.setNumber(number);
		/*
		 * 证件号码
		 */
		request.setIdNumber(identityCardNumberView.getText().toString().trim());
		request.setRealName(realNameView.getText().toString().trim());

		request.setExpiry(usefulDateeView.getText().toString().trim());
		request.setCvv(CVV2View.getText().toString().trim());
		// Checked toggle maps to accept state 0, unchecked to 1.
		if (BrilaviaCreditCardPayActivity_01.acceptToggleButton.isChecked()) {
			request.setAcceptState(0);
		} else {
			request.setAcceptState(1);
		}
		BindResponse response = bindHandler.execute(request,
				this);
		if ("00".equals(response.getCode())) {
			this.request.setPhone(request.getPhone());
			sendEmptyMessage(0);
		} else {
			Message message = new Message();
			message.obj = response.getMessage();
			message.what = 1;
			sendMessage(message);
		}
	}

	/**
	 * Parallel to logoTitle: the name at index i belongs to the code at index i, and both arrays
	 * hold 32 entries, so adding a bank means adding to both at the same position.
	 */
	private String[] logoTitleCN = { "农业银行", "大连银行", "交通银行", "东亚银行", "北京银行",
			"北京农村商业银行", "中国银行", "浙商银行", "渤海银行", "徽商银行", "中国建设银行", "杭州银行",
			"中国光大银行", "兴业银行", "宁波银行", "中信银行", "平安银行", "招商银行", "MAS系统", "中国邮政储蓄",
			"中国民生银行", "预付费卡", "广东发展银行", "农信银中心", "华夏银行", "中国工商银行", "南京银行",
			"深圳发展银行", "上海银行", "上海浦东发展银行", "江苏银行", "上海农商银行" };

	private String[] logoTitle = { "ABC", "DLB", "BCOM", "BEA", "BOB", "BJRCB",
			"BOC", "CZB", "CBHB", "HSB", "CCB", "HZB", "CEB", "CIB", "NBCB",
			"CITIC", "PAB", "CMB", "MAS", "POST", "CMBC", "PPC", "GDB", "RCB",
			"HXB", "ICBC", "NJCB", "SDB", "SHB", "SPDB", "JSB", "SRCB" };

	/**
	 * 汉字，对应英文
	 * 
	 * @param indexName
	 * @return
	 */
	private String getlogoTitleCN(String indexName) {
		// Linear search over the codes, with a match being exact and case-sensitive. On a match it
		// returns the parallel name and sets bool to true; otherwise it sets bool to false and
		// returns the placeholder text.
		String name = "信息未识别";
		for (int i = 0; i < logoTitle.length; i++) {
			if (logoTitle[i].equals(indexName)) {
				bool = true;
				name = logoTitleCN[i];
				return name;
			}
		}
		bool = false;
		return name;
	}

	/**
	 * 月份在1到12之间时返回true
	 */
	public final boolean isUsed(String str) {
		// Takes only the first two characters as the month: "11/25" gives 11 and true, "13/25"
		// false, "00/25" false. A string shorter than two characters throws
		// StringIndexOutOfBoundsException, and non-digits throw NumberFormatException.
		int month = Integer.parseInt(str.substring(0, 2));
		if (month > 12 || month <= 0) {
			return false;
		}
		return true;
	}


	/**
	 * 滚动的消息提示
	 */
	private void moveMessage() {
		// Wraps the tip text in 35 leading and 75 trailing spaces before starting ScrollThread on
		// this activity, so the text begins offset inside the horizontal scroll view and is
		// followed by blank space.
		StringBuffer sb = new StringBuffer();
		int len = 35;
		for (int i = 0; i < len; i++) {
			sb.append(" ");
		}
		sb.append(show_text.getText());
		int lens = 75;
		for (int i = 0; i < lens; i++) {
			sb.append(" ");
		}
		show_text.setText(sb.toString());

		ScrollThread scrollThread = new ScrollThread(this);
		scrollThread.start();

	}

	/**
	 * The layout is built only on the first call and reused afterwards; later calls just show the
	 * cached popup again. Margins and the content box size come from three fixed resolutions, and
	 * any other size keeps the defaults, which equal the 480x800 values.
	 */
	public final void showAgreementPopupWindow(Context cxt, View parent) {
		if (agreementPopup == null) {
			RelativeLayout background = new RelativeLayout(cxt);
			// Alpha 0xaa over black dims the screen behind the content box, because the popup
			// spans the whole width and height.
			background.setBackgroundColor(0xaa000000);
			background.setGravity(Gravity.CENTER);
			RelativeLayout content = new RelativeLayout(cxt);
			content.setGravity(Gravity.CENTER);
			content.setBackgroundDrawable(PictureLoader.loadDrawable(this, path
					+ "a00000popupbg3"));

			titleImage = new ImageView(cxt);
			titleImage.setId(ID_TITLEIMAGE);
			titleImage.setImageBitmap(PictureLoader.loadBitmap(this, path
					+ "a00000title_04"));
			android.widget.RelativeLayout.LayoutParams titleParams = new android.widget.RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			titleParams.topMargin = 130;
			if (width == 240 && height == 320) {
				titleParams.topMargin = 60;
			} else if (width == 320 && height == 480) {
				titleParams.topMargin = 78;
			} else if (width == 480 && height == 800) {
				titleParams.topMargin = 130;
			}
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			content.addView(titleImage, titleParams);

			ScrollView sv = new ScrollView(cxt);
			sv.setId(SV);
			sv.setVerticalScrollBarEnabled(false);

			agreementContentView = new TextView(cxt);
			agreementContentView.setId(ID_CONTENT_TEXTVIEW);
			agreementContentView.setText(new TextResources().textF);
			// 文本过长时可滚动
			agreementContentView.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			// 15 is the sum of the web, email, phone and map-address Linkify flags, so all four
			// kinds of link are detected.
			agreementContentView.setAutoLinkMask(15);
			agreementContentView.setTextSize(16);
			agreementContentView.setTextColor(0xffffffff);
			agreementContentView.setLinksClickable(true);
			agreementContentView.setVerticalScrollBarEnabled(true);
			RelativeLayout.LayoutParams contentsParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			contentsParams.topMargin = 30;
			contentsParams.leftMargin = 30;
			contentsParams.rightMargin = 30;
			if (width == 240 && height == 320) {
				contentsParams.topMargin = 15;
				contentsParams.leftMargin = 20;
				contentsParams.rightMargin = 20;
			} else if (width == 320 && height == 480) {
				contentsParams.topMargin = 20;
				contentsParams.leftMargin = 20;
				contentsParams.rightMargin = 20;
			} else if (width == 480 && height == 800) {
				contentsParams.topMargin = 30;
			}
			contentsParams.addRule(RelativeLayout.BELOW, ID_TITLEIMAGE);
			// Only at 320x480 is the text wrapped in the ScrollView; elsewhere sv is created but
			// never added, though it is still passed to the button listener.
			if (width == 320 && height == 480) {
				sv.addView(agreementContentView);
				content.addView(sv, contentsParams);
			} else {
				content.addView(agreementContentView, contentsParams);
			}
			agreementButton = new ImageButton(cxt);
			agreementButton.setId(ID_Ok_BUTTON);
			agreementButton.setBackgroundColor(0x00000000);
			agreementButton.setImageBitmap(PictureLoader.loadBitmap(this, path
					+ "a00000ok2"));

			agreementButton.setOnTouchListener(new CreditCardAgreementTouchListener(this,sv));

			RelativeLayout.LayoutParams buttonPoParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			buttonPoParams.bottomMargin = 100;
			buttonPoParams.topMargin = 20;
			if (width == 240 && height == 320) {
				buttonPoParams.bottomMargin = 50;
				buttonPoParams.topMargin = 10;
			} else if (width == 320 && height == 480) {
				buttonPoParams.bottomMargin = 60;
				buttonPoParams.topMargin = 10;
			} else if (width == 480 && height == 800) {
				buttonPoParams.bottomMargin = 100;
			}
			// The BELOW anchor must name whichever view was actually added to content above, SV or
			// the text view, or the button would not be positioned under the text.
			if (width == 320 && height == 480) {
				buttonPoParams.addRule(RelativeLayout.BELOW, SV);
			} else {
				buttonPoParams.addRule(RelativeLayout.BELOW, ID_CONTENT_TEXTVIEW);
			}
			buttonPoParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			content.addView(agreementButton, buttonPoParams);
			RelativeLayout.LayoutParams contentPo = new RelativeLayout.LayoutParams(
					430, 600);
			if (width == 240 && height == 320) {
				contentPo = new RelativeLayout.LayoutParams(200, 250);
			} else if (width == 320 && height == 480) {
				contentPo = new RelativeLayout.LayoutParams(280, 380);
			} else if (width == 480 && height == 800) {
				contentPo = new RelativeLayout.LayoutParams(430, 600);
			}
			background.addView(content, contentPo);
			agreementPopup = new PopupWindow(background, width, height);
		}
		agreementPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Built once and cached like the agreement popup; callers set the title and message after each
	 * call, since the views are reused. Unlike the agreement popup it is created focusable.
	 */
	public void showErrorPopupWindow(Context cxt, View parent) {
		if (errorPopup == null) {
			LinearLayout background = new LinearLayout(cxt);
			background.setBackgroundColor(0xaa000000);
			background.setGravity(Gravity.CENTER);

			LinearLayout content = new LinearLayout(cxt);
			content.setGravity(Gravity.CENTER);
			content.setOrientation(LinearLayout.VERTICAL);
			content.setBackgroundDrawable(PictureLoader.loadDrawable(this, path
					+ "a00000popupbg2"));

			errorTitleView = new TextView(cxt);
			errorTitleView.setId(ID_ERROR_TITLEVIEW);
			errorTitleView.setTextSize(30F);
			errorTitleView.setTextColor(0xff000000);
			LinearLayout.LayoutParams titleP = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			titleP.topMargin = 20;
			if (width == 240 && height == 320) {
				titleP.topMargin = 10;
			} else if (width == 320 && height == 480) {
				titleP.topMargin = 15;
			} else if (width == 480 && height == 800) {
				titleP.topMargin = 20;
			}
			content.addView(errorTitleView, titleP);

			errorMessageView = new TextView(cxt);
			errorMessageView.setId(ID_ERROR_MESSAGE);
			errorMessageView.setTextSize(16F);
			errorMessageView.setTextColor(0xff000000);
			LinearLayout.LayoutParams errorMessage = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			errorMessage.topMargin = 30;
			errorMessage.bottomMargin = 10;
			errorMessage.leftMargin = 20;
			errorMessage.rightMargin = 20;
			if (width == 240 && height == 320) {
				errorMessage.topMargin = 20;
				errorMessage.leftMargin = 15;
				errorMessage.rightMargin = 15;
			} else if (width == 320 && height == 480) {
				errorMessage.topMargin = 20;
			} else if (width == 480 && height == 800) {
				errorMessage.topMargin = 30;
			}
			// Weight 1 gives the message the spare height of the fixed-size content box, so the OK
			// button stays at the bottom.
			errorMessage.weight = 1;

			content.addView(errorMessageView, errorMessage);

			errorButton = new ImageButton(cxt);
			errorButton.setId(ID_BUTTON);
			errorButton.setBackgroundColor(0x00000000);
			errorButton.setImageBitmap(PictureLoader.loadBitmap(this, path
					+ "a00000ok"));

			errorButton
					.setOnTouchListener(new CreditCardErrorButtonTouchListener(this));
			LinearLayout.LayoutParams buttonPo = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			buttonPo.bottomMargin = 10;
			content.addView(errorButton, buttonPo);

			LinearLayout.LayoutParams contentPo = new LinearLayout.LayoutParams(
			350, 350);
			
			if (width == 240 && height == 320) {
				contentPo = new LinearLayout.LayoutParams(180, 180);
			} else if (width == 320 && height == 480) {
				contentPo = new LinearLayout.LayoutParams(250, 250);
			} else if (width == 480 && height == 800) {
				contentPo = new LinearLayout.LayoutParams(350, 350);
			}
			background.addView(content, contentPo);
			errorPopup = new PopupWindow(background, width, height, true);
		}
		errorPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public final void showPopup(View parent, String message) {
		showErrorPopupWindow(this,parent);
		// The texts are set after the popup is shown, which works because the views live on in
		// errorPopup.
		errorTitleView.setText("鉴权失败");
		errorMessageView.setText(message);
	}

	@Override
	public void handlerMessage_(Message msg) {
		switch (msg.what) {
		case 0:
			// Values other than the phone are read from the views again at this point, not from
			// the request that was sent. The price extra is always an empty string.
			Intent intent = new Intent(this, BrilaviaOrderFromActivity.class);
			intent.putExtra("phoneNo", request.getPhone());
			intent.putExtra("cvv2", CVV2View.getText().toString());
			intent.putExtra("date", usefulDateeView.getText().toString());
			intent.putExtra("number", number);
			intent.putExtra("id", identityCardNumberView.getText().toString());
			intent.putExtra("holderName", realNameView.getText().toString());
			intent.putExtra("pan", creditCardView.getText().toString());
			intent.putExtra("price", "");
			intent.putExtra("boolean", acceptToggleButton.isChecked());
			startActivity(intent);

			break;
		case 1:
			// A null obj means the response carried no message, so a fixed network-failure text is
			// shown instead.
			showErrorPopupWindow(this, creditCardNextButton);
			errorTitleView.setText("鉴权失败");
			if (msg.obj == null) {
				errorMessageView.setText("对不起，网络故障请重试！");
			} else {
				errorMessageView.setText(msg.obj.toString());
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode and resultCode are ignored, so any non-null result updates the ID type. If
		// the "type" extra is absent, string concatenation gives a hint of "null号码". The number
		// extra defaults to 0.
		if (data == null) {
			return;
		}
		paperTypeView.setText(data.getStringExtra("type"));
		identityCardNumberView.setHint(data.getStringExtra("type") + "号码");
		number = data.getIntExtra("number", 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		width = this.getWindowManager().getDefaultDisplay().getWidth();
		height = this.getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		// 240x320 uses the BindCardPage builder and every other size CardBindScreen, yet all the
		// lookups below use CardBindScreen ids, so both builders must give their views those ids
		// or findViewById returns null.
		if (width == 240 && height == 320) {
			path = ResourcePaths.PATH_240X320;
			BindCardPage page = new BindCardPage();
			setContentView(page.buildPage(this, picture));
		} else if (width == 320 && height == 480) {
			path = ResourcePaths.PATH_320X480;

			CardBindScreen page = new CardBindScreen();
			setContentView(page.buildCardBindView(this, picture));
		} else if (width == 480 && height >= 800) {
			CardBindScreen page = new CardBindScreen();
			setContentView(page.buildCardBindView(this, picture));
		} else {
			CardBindScreen page = new CardBindScreen();
			setContentView(page.buildCardBindView(this, picture));
		}
		name_layout = (RelativeLayout) findViewById(CardBindScreen.nameRowId);
		papers_layout = (RelativeLayout) findViewById(CardBindScreen.idRowId);
		papers_number_layout = (RelativeLayout) findViewById(CardBindScreen.idNumberRowId);
		phone_number_layout = (RelativeLayout) findViewById(CardBindScreen.phoneRowId);
		show_scroll = (HorizontalScrollView) findViewById(CardBindScreen.tipScrollId);
		show_scroll.setOnTouchListener(new ScrollTouchListener(this));

		backButton = (ImageButton) findViewById(TopBarLayout.backButtonId);
		backButton.setOnTouchListener(ontouchListener);
		show_text = (TextView) findViewById(CardBindScreen.tipLabelId);
		StringBuffer buffer = new StringBuffer().append("该商户目前支持的信用卡银行有：");
		// sustainBankId must be non-null, and holds bank codes separated by "#".
		String id = MyMainActivity.sustainBankId;
		String[] body_id = id.split("#");
		int j = 0;
		for (String bank_n : body_id) {

			// The first call only sets bool and the second fetches the name. j counts every token,
			// recognized or not, so for "XYZ#ABC" the one known bank is preceded by a "、" directly
			// after the colon.
			getlogoTitleCN(bank_n);
			if (bool) {
				if (j > 0) {
					buffer.append("、");
				}
				buffer.append(getlogoTitleCN(bank_n));
			}
			j++;
		}
		show_text.setText(buffer.toString());
		papersLayout = (RelativeLayout) findViewById(CardBindScreen.idRowId);
		papersLayout.setOnTouchListener(ontouchListener);
		scroll_body_layout = (ScrollView) findViewById(CardBindScreen.scrollViewId);
		scroll_body_layout.setOnTouchListener(ontouchListener);
		creditCardNextButton = (ImageButton) findViewById(CardBindScreen.nextButtonId);

		creditCardNextButton.setOnTouchListener(ontouchListener);
		acceptToggleButton = (ToggleButton) findViewById(CardBindScreen.bindToggleId);

		agreementText = (TextView) findViewById(CardBindScreen.agreementLinkId);
		agreementText.setOnTouchListener(ontouchListener);
		showView = (TextView) findViewById(CardBindScreen.tipTextId);
		// The greeting is set but the view is hidden at once.
		showView.setText("XX  您好 , 请进完成以下信息行支付");
		showView.setVisibility(View.GONE);
		paperTypeView = (TextView) findViewById(CardBindScreen.idTypeLabelId);
		paperTypeView.setOnTouchListener(ontouchListener);

		creditCardView = (EditText) findViewById(CardBindScreen.cardNumberInputId);
		usefulDateeView = (EditText) findViewById(CardBindScreen.expiryInputId);
		// The flag is static and may still hold a value from an earlier instance; resetting it
		// keeps onKeyDown from acting on stale state.
		CvvKeyboard.isShowing = false;
		CVV2View = (EditText) findViewById(CardBindScreen.cvvInputId);
		// TYPE_NULL stops the system keyboard from opening for the CVV field; input goes through
		// the focus and click listeners instead.
		CVV2View.setInputType(InputType.TYPE_NULL);
		CVV2View.setOnFocusChangeListener(new CvvFocusListener(this));
		CVV2View.setOnClickListener(new CvvClickListener(this));
		realNameView = (EditText) findViewById(CardBindScreen.nameInputId);
		realNameView.addTextChangedListener(new RealNameWatcher(this));
		identityCardNumberView = (EditText) findViewById(CardBindScreen.idNumberInputId);
		identityCardNumberView.setKeyListener(new AlphanumericKeyListener(this));
		phoneNumberView = (EditText) findViewById(CardBindScreen.phoneInputId);
		// Runs last, after show_text holds the full bank list, so the padding wraps the final
		// text.
		moveMessage();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns true, and only the back key does anything; other keys are consumed
		// without reaching the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!CvvKeyboard.isShowing) {
				System.gc();
				this.finish();
				return super.onKeyDown(keyCode, event);
			}else {
				// 收起CVV2键盘
				LinearLayout layout = (LinearLayout) this
				.findViewById(73);
				// Slides the view down by half the parent's height over 200 ms, with the view set
				// to GONE in the same step.
				TranslateAnimation animation2 = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.5f);
				animation2.setDuration(200);
				layout.setAnimation(animation2);
				layout.setVisibility(View.GONE);
				CvvKeyboard.isShowing = false;
			}
			
		}
		// When the keyboard was open, back only closes it and the activity stays.
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.gc();
	}

	@Override
	public void requestContent(Object content, int requestId) {
		// Only request id 0 starts the bind check, and other ids are ignored. The content argument
		// is cast but never read by checkBindStatus.
		if (requestId == 0) {
			checkBindStatus((View) content);
		}
	}

}
