/*
 * Shows an order summary and a masked bank card, then drives two server calls for it: an SMS code
 * request and a payment. requestContent picks the call by its Method code. getCode and firstPay
 * each fill a request, send it, and post the outcome as a Message whose what is one of the RESULT_
 * codes that handlerMessage_ switches on, which then updates the button, starts the countdown
 * thread or opens a popup. The two calls share the request field, and firstPay reads its token and
 * order id back from it, so a code request is expected before payment. Order text comes from
 * static fields of MyMainActivity, and card holder data comes from the launching Intent's extras.
 */
package com.brilavia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.math.BigDecimal;

import unnamed.BaseActivity;
import unnamed.BindCardRequest;
import unnamed.BindCardRequestTask;
import unnamed.BindCardResponse;
import unnamed.BankCardBindPage;
import unnamed.CardBindConfirmBuilder;
import unnamed.CountdownHandler;
import unnamed.CountdownThread;
import unnamed.OrderErrorOkTouchListener;
import unnamed.OrderFromTouchListener;
import unnamed.PayConfirmTouchListener;
import unnamed.PictureLoader;
import unnamed.ResourcePaths;
import unnamed.TopBarLayout;
import unnamed.VaRequest;
import unnamed.VaRequestTask;
import unnamed.VaResponse;

public class BrilaviaOrderFromActivity extends BaseActivity 
{	
	/**
	 * View ids for the error popup's children; they only need to be unique inside that popup's own
	 * view tree.
	 */
	private static final int ID_BUTTON = 3;
	private static final int ID_ERROR_TITLEVIEW = 1;
	private static final int ID_ERROR_MESSAGE = 2;

	
	/**
	 * The pay popup reuses the values 1 to 3; it is a separate view tree, so these ids do not
	 * clash with the error popup's.
	 */
	private static final int ID_PAY_TITLEVIEW = 1;
	private static final int ID_PAY_MESSAGE = 2;
	private static final int ID_PAY_BUTTON = 3;

	
	private Intent intent;
	private TextView isBinding;
	private TextView bankCardNumberView;
	private TextView product_name_textview;
	private TextView blank_name_text;
	private TextView product_price_text;
	private TextView product_count_text;
	private TextView total_price_text;
	private TextView date_text;
	private TextView stream_text;
	/**
	 * Full card number from the "pan" extra; it is shown masked but sent whole in both requests.
	 */
	private String pan;
	/**
	 * Set true once a code request has answered, whether it succeeded or failed.
	 */
	public boolean isSMS = false;
	
	/**
	 * Display size in pixels, read in onCreate; every layout and popup dimension below is chosen
	 * by exact matches on these two values.
	 */
	private int width = 0;
	private int height = 0;
	/**
	 * Prefix for image names passed to picture; it stays empty unless the screen is 240x320 or
	 * 320x480.
	 */
	public String path = "";
	public PictureLoader picture;
	
	public Button authCodeButton;
	public EditText codeEditText;
	public ImageButton confirmButton;
	public ImageButton backButton;
	View.OnTouchListener ontouchListener =  new OrderFromTouchListener(this);
	
	public TextView errorTitleView;
	public TextView errorMessageView;
	public ImageButton errorButton;
	public PopupWindow errorPopup;
	
	public ImageView payTitleView;
	public TextView payMessageView;
	public ImageButton payButton;
	public PopupWindow papyPopup;

	
	/**
	 * Method codes accepted by requestContent.
	 */
	public static final byte METHOD_GETCODE = 0x01;
	public static final byte METHOD_PAY = 0x02;

	/**
	 * Receives -1 from handlerMessage_ when either payment result arrives.
	 */
	public Handler handler = new CountdownHandler(this);
	
	/**
	 * Values for Message.what, posted by getCode and firstPay and switched on in handlerMessage_.
	 */
	public static final byte RESULT_GETCODE_OK = 0x03;
	public static final byte RESULT_GETCODE_FAIL = 0x04;
	public static final byte RESULT_PAY_OK = 0x05;
	public static final byte RESULT_PAY_FAIL = 0x06;
	/**
	 * Set true after a successful code request and false after either payment result.
	 */
	public boolean isChange = true;
	/**
	 * True only after a successful payment.
	 */
	public boolean isGo = false;
		
	/**
	 * Shared by getCode, which fills it, and firstPay, which reads its token and order id; it is
	 * created once per activity, so both methods see the same object.
	 */
	private VaRequest request = new VaRequest();
	VaResponse response;
	BindCardResponse firstPayResponse;
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		picture = new PictureLoader();
		// Exact pixel matches pick the layout: 240x320 and 320x480 get BankCardBindPage with a
		// size-specific image path, while every other size, including 480 wide and 800 or taller,
		// gets CardBindConfirmBuilder with an empty path.
		if(width == 240 && height == 320)
		{
			path = ResourcePaths.PATH_SMALL;
			setContentView(new BankCardBindPage().buildLayout(this,picture));
		}else if(width == 320 && height == 480)
		{
			path = ResourcePaths.PATH_MEDIUM;
			setContentView(new BankCardBindPage().buildLayout(this,picture));
		}else if(width == 480 && height >= 800)
		{
			setContentView(new CardBindConfirmBuilder().createConfirmView(this,picture));
		}else 
		{
			setContentView(new CardBindConfirmBuilder().createConfirmView(this,picture));
		}
		

		// Ids come from CardBindConfirmBuilder whichever builder made the layout, so
		// BankCardBindPage must assign the same ids or these lookups find nothing.
		isBinding = (TextView)findViewById(CardBindConfirmBuilder.boundHintId);
		backButton = (ImageButton)findViewById(TopBarLayout.backButtonId);
		// One OrderFromTouchListener instance handles touches on the back, confirm and get-code
		// buttons.
		backButton.setOnTouchListener(ontouchListener);
		confirmButton = (ImageButton)findViewById(CardBindConfirmBuilder.submitButtonId);
		confirmButton.setOnTouchListener(ontouchListener);
		authCodeButton = (Button)findViewById(CardBindConfirmBuilder.submitRowButtonId);
		authCodeButton.setOnTouchListener(ontouchListener);
		codeEditText = (EditText)findViewById(CardBindConfirmBuilder.smsCodeInputId);
		
		bankCardNumberView = (TextView)findViewById(CardBindConfirmBuilder.cardNumberId);
		
				
	// 获取需要显示的商户名称，商品编号，商品名称，交易金额，商品数量，商品总价
		blank_name_text = (TextView)findViewById(CardBindConfirmBuilder.merchantValueId);
		blank_name_text.setText(MyMainActivity.sbank);
		product_name_textview = (TextView)findViewById(CardBindConfirmBuilder.goodsValueId);
		product_name_textview.setText(MyMainActivity.sproduct);
		product_price_text = (TextView)findViewById(CardBindConfirmBuilder.priceValueId);
		// Price and total get a trailing yuan sign; the other fields are shown as stored.
		product_price_text.setText(MyMainActivity.sprice+"￥");
		product_count_text = (TextView)findViewById(CardBindConfirmBuilder.quantityValueId);
		product_count_text.setText(MyMainActivity.snumber);
		total_price_text = (TextView)findViewById(CardBindConfirmBuilder.totalValueId);
		total_price_text.setText(MyMainActivity.sallPrice+"￥");
		date_text = (TextView)findViewById(CardBindConfirmBuilder.timeValueId);
		date_text.setText(MyMainActivity.sdate);
		stream_text = (TextView)findViewById(CardBindConfirmBuilder.orderValueId);
		stream_text.setText(MyMainActivity.sorderId);
		
		intent = getIntent();
		pan = intent.getStringExtra("pan");
		
		// Masks the card as the first four digits, a dash, the next two, fixed asterisks, then the
		// last four: 6222021234567890 becomes 6222-02**-****-7890. The pan must be non-null and at
		// least six characters long, or substring throws.
		StringBuffer bankCardNumber = new StringBuffer()
				.append(pan.substring(0,4))
				.append("-")
				.append(pan.substring(4,6))
				.append("**-****-")
				.append(pan.substring(pan.length()-4,pan.length()));
		bankCardNumberView.setText(bankCardNumber.toString());
		
		// The "boolean" extra, false when absent, shows the already-bound hint.
		if(intent.getBooleanExtra("boolean", false))
		{
			isBinding.setVisibility(View.VISIBLE);
		}
		
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back finishes the activity but still passes the key on to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK)
        {
			System.gc();
			finish();
        }
		return super.onKeyDown(keyCode, event);
	}
	
	protected void onStop() 
	{
		super.onStop();
		System.gc();
	}

	/**
	 * 根据业务类型发起获取验证码或支付请求
	 * @param Data：回调传回的数据； Method：控制那一种业务
	 */
	@Override
	public void requestContent(Object Data, int Method)
	{
		// Any other Method value does nothing.
		if(Method == METHOD_GETCODE)
		{
			getCode();
		}else if(Method == METHOD_PAY)
		{
			firstPay();
		}
		
	}
	/**
	 * Builds the M009 payment request from the card extras, the typed SMS code and the order
	 * statics, sends it through bindTask, and posts RESULT_PAY_OK or RESULT_PAY_FAIL with the
	 * response's extra as obj.
	 */
	private void firstPay()
	{
		BindCardRequest firstRequest = new BindCardRequest();
		BindCardRequestTask bindTask = new BindCardRequestTask();
		initAccountRequest("M009",firstRequest,bindTask);
		// Customer id is set whenever the custom flag is on and the id is non-null; getCode also
		// skips the literal text "null".
		if(MyMainActivity.isCustom && MyMainActivity.customID != null)
		{
			firstRequest.setCustomerId(MyMainActivity.customID);
		}
		firstRequest.setPan(pan);
		firstRequest.setPhoneNo(intent.getStringExtra("phoneNo"));
		// Token and order id come from the shared request filled by getCode, not from
		// MyMainActivity.
		firstRequest.setToken(request.getToken());
		firstRequest.setExpireDate(intent.getStringExtra("date"));
		// The "number" extra is the identity-document type code, 0 when absent.
		firstRequest.setIdType(intent.getIntExtra("number", 0));
		firstRequest.setId(intent.getStringExtra("id"));
		firstRequest.setHolderName(intent.getStringExtra("holderName"));
		firstRequest.setCvv2(intent.getStringExtra("cvv2"));
		firstRequest.setOrderId(request.getOrderId());
		// Converts yuan to fen: 12.34 times 100 is 1234, and intValue drops any remaining
		// fraction, so 12.345 also becomes 1234.
		BigDecimal amt = new BigDecimal(MyMainActivity.Amt);
		BigDecimal s = new BigDecimal("100");
		firstRequest.setAmt(String.valueOf(amt.multiply(s).intValue()));
		
		// The SMS code is taken as typed; it gets no length or emptiness check here.
		firstRequest.setValidateCode(codeEditText.getText().toString());
		firstRequest.setProductName(MyMainActivity.sproduct);
		
		firstRequest.setTotal(MyMainActivity.totalNo);
		firstPayResponse = bindTask.sendBindCardRequest(firstRequest,this);
		// A response value of "00" means success. Any other value is a failure, and its extra is
		// carried as the message object.
		if(firstPayResponse.getValue().equals("00"))
		{
			Message mm = new Message();
			mm.obj = firstPayResponse.getExtra();
			mm.what = RESULT_PAY_OK;
			sendMessage(mm);
		}else 
		{
			Message mm = new Message();
			mm.obj = firstPayResponse.getExtra();
			mm.what = RESULT_PAY_FAIL;
			sendMessage(mm);
		}

	}
	
	/**
	 * Sends the M005 request that asks for an SMS code, then posts RESULT_GETCODE_OK, or
	 * RESULT_GETCODE_FAIL with the response extra.
	 */
	private void getCode()
	{
		VaRequestTask vaTask = new VaRequestTask();
		initAccountRequest("M005",request,vaTask);
		if(MyMainActivity.isCustom && MyMainActivity.customID != null)
		{
			// Skips the literal text "null" as well as a null reference.
			if(!MyMainActivity.customID.equals("null") && MyMainActivity.isCustom)
			{
				request.setCustomerId(MyMainActivity.customID);
			}
		}
		request.setPan(pan);
		request.setPhoneNo(intent.getStringExtra("phoneNo"));
		BigDecimal amt = new BigDecimal(MyMainActivity.Amt);
		BigDecimal s = new BigDecimal("100");
		request.setAmt(String.valueOf(amt.multiply(s).intValue()));
		// Order id comes from MyMainActivity.orderID here; firstPay later reads it back from this
		// request.
		request.setOrderId(MyMainActivity.orderID);
		// VaType is 1 when the relevant short-card list is null and 0 otherwise; the custom flag
		// decides whether accountShortPans or shortPans is checked.
		if(MyMainActivity.isCustom)
		{
			request.setVaType(MyMainActivity.accountShortPans == null?1:0);
		}else 
		{
			request.setVaType(MyMainActivity.shortPans == null?1:0);
		}
		
		response = vaTask.sendVaRequest(request,this);
		if(response.getValue().equals("00"))
		{
			// Success carries no object, so the RESULT_GETCODE_OK case does not read msg.obj.
			sendEmptyMessage(RESULT_GETCODE_OK);
		}else 
		{
			Message mm = new Message();
			mm.obj = response.getExtra();
			mm.what = RESULT_GETCODE_FAIL;
			sendMessage(mm);
		}

	}
	
	/**
	 * 验证码获取结果信息的弹出窗口
	 * @param context 所属的类
	 * @param view 所显示的窗口的参照控件
	 */
	public void showErrorPopupWindow(Context context,View view)
    {
		// Builds the popup tree only on the first call and keeps it in errorPopup; later calls
		// just show it again, so the title, message and button fields stay bound to that first
		// tree.
		if(errorPopup == null)
		{
			LinearLayout ll_endwindow = new LinearLayout(context);
			// Semi-transparent black backdrop that covers the screen, because the popup is created
			// at the full display width and height.
			ll_endwindow.setBackgroundColor(0xAA000000);
			ll_endwindow.setGravity(Gravity.CENTER);
			
			LinearLayout ll_window = new LinearLayout(context);
			ll_window.setGravity(Gravity.CENTER);
			ll_window.setOrientation(LinearLayout.VERTICAL);
			ll_window.setBackgroundDrawable(picture.getDrawable(this, path+"a00000popupbg2"));
			
			errorTitleView = new TextView(context);
			errorTitleView.setId(ID_ERROR_TITLEVIEW);
			errorTitleView.setTextSize(30);
			errorTitleView.setTextColor(Color.BLACK);
			LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pp1.topMargin = 20;
			// Margins keep the 480x800 values for any other size, including 480 wide and taller
			// than 800, which onCreate treats as the large layout.
			if(width == 240 && height == 320)
			{
				pp1.topMargin = 10;
			}else if(width == 320 && height == 480)
			{
				pp1.topMargin = 15; 
			}else if(width == 480 && height == 800)
			{
				pp1.topMargin = 20;
			}
			ll_window.addView(errorTitleView,pp1);  
			
			errorMessageView = new TextView(context);
			errorMessageView.setId(ID_ERROR_MESSAGE);
			errorMessageView.setTextSize(16);
			errorMessageView.setTextColor(Color.BLACK);
			// Links found in the error text, such as web addresses or phone numbers, become
			// clickable.
			errorMessageView.setAutoLinkMask(Linkify.ALL);
			LinearLayout.LayoutParams pp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pp2.topMargin = 30;
			pp2.bottomMargin = 10;
			pp2.leftMargin = 20;
			pp2.rightMargin = 20;
			if(width == 240 && height == 320)
			{
				pp2.topMargin = 20;
				pp2.leftMargin = 15;
				pp2.rightMargin = 15;
			}else if(width == 320 && height == 480)
			{
				pp2.topMargin = 20;
			}else if(width == 480 && height == 800)
			{
				pp2.topMargin = 30;
			}
			// Weight 1 gives the message the box's spare height, which keeps the OK button at the
			// bottom.
			pp2.weight = 1;
			ll_window.addView(errorMessageView,pp2);
			
			errorButton = new ImageButton(context);
			errorButton.setId(ID_BUTTON);
			errorButton.setBackgroundColor(Color.TRANSPARENT);
			errorButton.setImageBitmap(picture.getBitmap(this, path+"a00000ok"));
			errorButton.setOnTouchListener(new OrderErrorOkTouchListener(this));
			
			LinearLayout.LayoutParams pp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pp3.bottomMargin = 10;
			ll_window.addView(errorButton,pp3);
		
			// The inner box is square: 180 pixels on 240x320, 250 on 320x480, and 350 otherwise.
			LinearLayout.LayoutParams popp = new LinearLayout.LayoutParams(350, 350);
			if(width == 240 && height == 320)
			{
				popp = new LinearLayout.LayoutParams(180, 180);
			}else if(width == 320 && height == 480)
			{
				popp = new LinearLayout.LayoutParams(250, 250); 
			}else if(width == 480 && height == 800)
			{
				popp = new LinearLayout.LayoutParams(350, 350);
			}
				
			ll_endwindow.addView(ll_window,popp);
			// The final true makes the popup focusable, so it takes input focus from the activity
			// while shown.
			errorPopup = new PopupWindow(ll_endwindow,width,height,true);
		}

		errorPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
	
    /**
     * 支付结果信息界面
     * @param context 所属的类
     * @param vie 所显示的窗口的参考控件
     */
    public void showPayPopup(Context context,View vie)
    {
		// Uses the same build-once pattern as the error popup, with a larger square box of 200,
		// 280 or 400 pixels and white message text over its own background image.
		if(papyPopup == null)
		{
			LinearLayout ll_endwindow = new LinearLayout(context);
			ll_endwindow.setBackgroundColor(0xAA000000);
			ll_endwindow.setGravity(Gravity.CENTER);
			
			LinearLayout ll_window = new LinearLayout(context);
			ll_window.setGravity(Gravity.CENTER);
			ll_window.setOrientation(LinearLayout.VERTICAL);
			ll_window.setBackgroundDrawable(picture.getDrawable(this, path+"a00000popupbg4"));
			
			payTitleView = new ImageView(context);
			payTitleView.setBackgroundColor(Color.TRANSPARENT);
			payTitleView.setId(ID_PAY_TITLEVIEW);
						
			LinearLayout.LayoutParams pp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pp1.topMargin = 30;
			if(width == 320 && height == 480)
			{
				pp1.topMargin = 23;
			}else if(width == 240 && height == 320)
			{
				pp1.topMargin = 17;
			}else if(width == 480 && height == 800)
			{
				pp1.topMargin = 30;
			}
			ll_window.addView(payTitleView,pp1);  
			
			payMessageView = new TextView(context);
			payMessageView.setId(ID_PAY_MESSAGE);
			payMessageView.setTextSize(16);
			payMessageView.setTextColor(Color.WHITE);
			
			LinearLayout.LayoutParams pp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pp2.topMargin = 40;
			pp2.bottomMargin = 10;
			pp2.leftMargin = 40;
			pp2.rightMargin = 40;
			if(width == 320 && height == 480)
			{
				pp2.topMargin = 30;
				pp2.leftMargin = 30;
				pp2.rightMargin = 30;
			}else if(width == 240 && height == 320)
			{
				pp2.topMargin = 30;
				pp2.leftMargin = 15;
				pp2.rightMargin = 15;
			}else if(width == 480 && height == 800)
			{
				pp2.topMargin = 40;
				pp2.leftMargin = 40;
				pp2.rightMargin = 40;
			}
			pp2.weight = 1;
			ll_window.addView(payMessageView,pp2);
			
			payButton  = new ImageButton(context);
			payButton.setId(ID_PAY_BUTTON);
			payButton.setBackgroundColor(Color.TRANSPARENT);
			payButton.setImageBitmap(picture.getBitmap(this, path+"a00000ok2"));
			payButton.setOnTouchListener(new PayConfirmTouchListener(this));
			
			LinearLayout.LayoutParams pp3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			pp3.bottomMargin = 10;
			ll_window.addView(payButton,pp3);
		
			LinearLayout.LayoutParams popp = new LinearLayout.LayoutParams(400, 400);
			if(width == 240 && height == 320)
			{
				popp = new LinearLayout.LayoutParams(200, 200);
			}else if(width == 320 && height == 480)
			{
				popp = new LinearLayout.LayoutParams(280, 280); 
			}else if(width == 480 && height == 800)
			{
				popp = new LinearLayout.LayoutParams(400, 400);
			}
				
			ll_endwindow.addView(ll_window,popp);
			papyPopup = new PopupWindow(ll_endwindow,width,height,true);
		}
	
		papyPopup.showAtLocation(vie, Gravity.CENTER, 0, 0);
    }
    

	
	/**
	 * Updates the screen for each result code posted by getCode and firstPay; unknown codes are
	 * ignored.
	 */
	@Override
	public void handlerMessage_(Message msg) 
	{
		switch (msg.what) {
		case RESULT_GETCODE_OK:
			isSMS = true;
			authCodeButton.setEnabled(false);
			// Disables the get-code button and swaps in its grey image before the countdown thread
			// starts.
			authCodeButton.setBackgroundDrawable(picture.getDrawable(this, path+"a00000hqyzmbtn_gray"));
			
			getSeconds();
			isChange = true;
			break;
		case RESULT_GETCODE_FAIL:
			isSMS = true;
			// The popup is shown first because that call creates errorTitleView, errorMessageView
			// and errorButton on first use, and setting them earlier would hit null fields.
			showErrorPopupWindow(this,confirmButton);
			
			errorButton.setImageBitmap(picture.getBitmap(this, path+"a00000ok"));
			errorTitleView.setText("获取验证码失败");
			errorMessageView.setText(msg.obj.toString());
			// Re-enables the button with a retry label.
			authCodeButton.setText("重新获取验证码");
			authCodeButton.setEnabled(true);

			break;
		case RESULT_PAY_OK:
			// Both payment outcomes send -1 to the countdown handler and clear isChange.
			handler.sendEmptyMessage(-1);
			isChange = false;
			isGo = true;
			showPayPopup(this,confirmButton);
			payButton.setImageBitmap(picture.getBitmap(this, path+"a00000ok2"));
			payTitleView.setImageBitmap(picture.getBitmap(this, path+"a00000title_12"));
			// HTML text with the bank name, the amount in red and the order id underlined, with
			// line breaks between them; Html.fromHtml turns it into styled text.
			String str ="您已成功向   "+MyMainActivity.sbank+"<br>支付   <font color=RED>"+MyMainActivity.Amt+"</font>  元 <br>商户订单号   <u>"+MyMainActivity.orderID+"</u>";
			payMessageView.setText(Html.fromHtml(str));

			break;
		case RESULT_PAY_FAIL:
			handler.sendEmptyMessage(-1);
			isChange = false;
			isGo = false;
			showPayPopup(this,confirmButton);
			payButton.setImageBitmap(picture.getBitmap(this, path+"a00000ok2"));
			payTitleView.setImageBitmap(picture.getBitmap(this, path+"a00000title_13"));
			// Here the extra is cast to CharSequence, so a payment failure's extra must be text;
			// the code-failure case uses toString instead.
			payMessageView.setText((CharSequence) msg.obj);
			break;
		default:
			break;
		}

	}
	
	/**
	 * 开启线程获取验证码倒计时信息
	 */
	private void getSeconds()
	{
		// Runs only after a successful code request; the countdown runs on its own thread, bound
		// to this activity.
		authCodeButton.setFocusable(false);
		new CountdownThread(this).start(); 
	}
}
