/*
 * Collects a new payment password (typed twice) and a verification code for the bank card passed
 * in the Intent, stores the password on the server, then pays the order with that card. The calls
 * must run in order. A successful get-code request fills serialNoReq and mPay_price, which the pay
 * request later sends. The submit button validates the inputs and calls setstorePayPwdService, and
 * only a success there starts goPayByBankCardService. A successful payment returns the order id
 * and flight info to the caller, opens PayFinishActivity and closes this screen.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncGetCodeTravelPostPayService;
import com.norvavel.ule.api.travel.service.AsyncTravelPayPostService;
import com.norvavel.ule.api.travel.service.AsyncTravelSetPayPwdService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.PostCardBindCodeViewModle;
import com.norvavel.ule.common.travel.domain.TravelPostCardInfo;
import com.selrevio.flightbooking.ui.GetValidateCodeButton;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.dialog.ErrorDialog;
import com.selrevio.flightbooking.utils.UtilTools;

public class SetPayPasswordActivity extends BaseActivity {

	public static final String DES = "SetUlePayPassword";
	private EditText password_EditText;
	private EditText confirmPassword_EditText;
	private String password_String;
	private String confirmPassword_String;
	private Button button;
	private App app = null;

	/**
	 * Passed as the clmId argument to every service request built in this class.
	 */
	private String clmId = "main";

	private EditText validateEditText;// 验证码输入框
	private GetValidateCodeButton getValidateCodeButton;// 获取验证码按钮
	private String validateCode;// 验证码
	private String serialNoReq;// 获取验证码时返回的流水号
	private String escOrderId;// 订单号

	private TravelPostCardInfo mPostCard; // 支付用的银行卡
	private String flightInfo; // 航班信息

	/**
	 * Payment amount from the get-code response, sent as the amount of the pay request; it stays
	 * null until a code request succeeds.
	 */
	private String mPay_price;
	private ImageView titleRightButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_pays_bind_password);

		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle(R.string.set_pwd_title);
		titlebar.setRightImageView(0, null);

		getIntentData();
		initView();
	}

	protected void getIntentData() {
		Intent intent = getIntent();
		// The caller must supply the card under "set_pwd_card", because both the get-code and pay
		// requests read card.cardId from it.
		mPostCard = (TravelPostCardInfo) intent.getSerializableExtra("set_pwd_card");
		escOrderId = intent.getStringExtra("esc_order_id");
		flightInfo = intent.getStringExtra("go_flight_airline");
	}

	public void initView() {

		// The application object is used for the loading indicator, toasts, dialogs, shared
		// preferences and the session id.
		app = ((App) this.getApplication());
		password_EditText = (EditText) findViewById(R.id.post_password_password);
		confirmPassword_EditText = (EditText) findViewById(R.id.post_password_password_confirm);

		validateEditText = (EditText) findViewById(R.id.set_pwd_post_check_code);

		button = (Button) findViewById(R.id.post_password_button);

		getValidateCodeButton = (GetValidateCodeButton) findViewById(R.id.set_pwd_post_pay_getcheck);
		getValidateCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCodeForPayByBankCardService(mPostCard);
			}
		});

		// Closing with this button never calls setResult, so the caller gets Android's default
		// RESULT_CANCELED.
		titleRightButton = (ImageView)findViewById(R.id.top_back_button);
		titleRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetPayPasswordActivity.this.finish();
			}
		});
		
		button.setOnClickListener(clickListener);
	}

	/**
	 * Requests a verification code for the order and card, unless the order id is listed in
	 * deprecatedOrders, in which case only an expiry toast is shown and nothing is sent.
	 */
	private void getCodeForPayByBankCardService(TravelPostCardInfo card) {
		if (deprecatedOrders.contains(escOrderId)) {
			UtilTools.openToast(this, "对不起，您的订单已过期，请返回重新选择航班！");
		} else {
			AsyncGetCodeTravelPostPayService getTravelPostPayService = new AsyncGetCodeTravelPostPayService(
					App.config.SERVER_ULE, App.appinfo, App.user,
					App.dev.deviceInfo, clmId, App.config.marketId,
					App.dev.deviceInfo.deviceinfojson(), App.user.userID,
					escOrderId, card.cardId, App.config.CHANNEL);
			
			getTravelPostPayService.setGetCodeTravelPostPayServiceLinstener(new AsyncGetCodeTravelPostPayService.GetCodeTravelPostPayServiceLinstener() {
				
				@Override
				public void Success(httptaskresult result, PostCardBindCodeViewModle item) {
					app.endLoading();
					// The code treats "0000" as success. Only then are the serial number and
					// amount kept for the pay request.
					if (item.returnCode.equals("0000")) {
						serialNoReq = item.serialNoReq;
						mPay_price = item.amount;
						UtilTools.openToast(
								SetPayPasswordActivity.this,
								"获取验证码请求发送成功");

						// The button is disabled only after a successful request; after an error
						// code or a network failure it stays usable for another try.
						getValidateCodeButton.setDisable();

					} else {
						UtilTools.openToast(SetPayPasswordActivity.this,item.returnMessage);
					}
				}
				
				@Override
				public void Start(httptaskresult result) {
					app.startLoading(SetPayPasswordActivity.this);
				}
				
				@Override
				public void Failure(httptaskresult result) {
					app.endLoading();
					UtilTools.openToast(
							SetPayPasswordActivity.this,
							getString(R.string.err_network_err));
				}
			});
			// An exception thrown by getData is only printed, so the user sees no message.
			try {
				getTravelPostPayService.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends password_String with the current session id. On success it records the flag and goes
	 * straight on to payment; on an error code it shows setFailureDialog.
	 */
	private void setstorePayPwdService() {
		AsyncTravelSetPayPwdService setTravelPayPwdService = new AsyncTravelSetPayPwdService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, clmId, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), App.user.userID,
				password_String,app.getSessionID());
		
		setTravelPayPwdService.setTravelSetPayPwdServiceLinstener(new AsyncTravelSetPayPwdService.TravelSetPayPwdServiceLinstener() {
			
			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				app.endLoading();
				if (item.returnCode.equals("0000")) {
					// RESULT_OK is set before paying, so the caller sees OK even if payment then
					// fails; a successful payment replaces it with a result that carries extras.
					setResult(RESULT_OK);
					// 记录该用户已设置支付密码
					app.setSharedPreferences("pay_pwd_set" + App.user.userID, "true");

					goPayByBankCardService(mPostCard);
				} else {
					setFailureDialog(item);
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(SetPayPasswordActivity.this);
			}
			
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(SetPayPasswordActivity.this,
						getString(R.string.err_network_err));
			}
		});
		try {
			setTravelPayPwdService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 银行卡支付订单
	 */
	private void goPayByBankCardService(TravelPostCardInfo card) {
		// The expiry check is repeated because time may pass between requesting the code and
		// submitting.
		if (deprecatedOrders.contains(escOrderId)) {
			UtilTools.openToast(this, "对不起，您的订单已过期，请返回重新选择航班！");
		} else {
			
			
			// The validateCode comes from checkOfBindPostCard, while serialNoReq and mPay_price
			// come from the earlier get-code response.
			AsyncTravelPayPostService payPostService = new AsyncTravelPayPostService(
					App.config.SERVER_ULE, App.appinfo, App.user,
					App.dev.deviceInfo, clmId, App.config.marketId,
					App.dev.deviceInfo.deviceinfojson(), App.user.userID,
					mPay_price, validateCode, serialNoReq, card.cardId,
					password_String);
			
			payPostService.setTravelPayPostServiceLinstener(new AsyncTravelPayPostService.TravelPayPostServiceLinstener() {
				
				@Override
				public void Success(httptaskresult result, ResultViewModle item) {
					app.endLoading();
					if (item.returnCode.equals("0000")) {
						payByPostResult(true);
					} else {
						// A refused payment shows the server message in a dialog that cannot be
						// dismissed by cancelling.
						getError(item.returnMessage);
					}
				}
				
				@Override
				public void Start(httptaskresult result) {
					app.startLoading(SetPayPasswordActivity.this);
				}
				
				@Override
				public void Failure(httptaskresult result) {
					app.endLoading();
					UtilTools.openToast(SetPayPasswordActivity.this,
							getString(R.string.err_network_err));
				}
			});
			
			try {
				payPostService.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void getError(String error) {
		ErrorDialog errDialog = new ErrorDialog(this);
		errDialog.setTitleText("提示");
		errDialog.setMessageText(error);
		errDialog.setCancelable(false);
		errDialog.show();
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			// The keyboard is hidden before validation so the toasts are not covered.
			hideSoftInuputKeyboards();
			if (checkOfBindPostCard()) {
				setstorePayPwdService();
			}
		}
	};

	/**
	 * Checks the fields in order and stops at the first problem, with one toast each. It also
	 * stores the trimmed values in the fields the requests use. For example, password "1234" and
	 * confirmation "1243" give the mismatch toast, and validateCode is then left as it was. Input
	 * of only spaces counts as empty.
	 */
	private boolean checkOfBindPostCard() {
		boolean result = false;
		this.password_String = password_EditText.getText().toString().trim();
		if (this.password_String.equals("")) {
			this.app.openToast(this, "密码不能为空");
		} else if ((this.confirmPassword_String = confirmPassword_EditText
				.getText().toString().trim()).equals("")) {
			this.app.openToast(this, "重新输入的密码为空");
		} else if (!this.password_String.equals(this.confirmPassword_String)) {
			this.app.openToast(this, "两次输入的密码不一致");
		} else if ((this.validateCode = validateEditText.getText().toString()
				.trim()).equals("")) {
			this.app.openToast(this, "请输入验证码");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 银行卡支付结果
	 * 
	 * @param ispayok
	 *            表示支付成功
	 */
	private void payByPostResult(boolean ispayok) {
		Bundle bd = new Bundle();
		if (ispayok) {
			bd.putInt("post_pay_result", 1);
		} else {
			bd.putInt("post_pay_result", 0);
		}
		bd.putString("esc_order_id", escOrderId);

		bd.putString("go_flight_airline", flightInfo);

		Intent t = new Intent();
		t.putExtras(bd);
		setResult(RESULT_OK, t);

		goActy(PayFinishActivity.class, bd);
		// Finishing after launching PayFinishActivity removes this screen from the back stack.
		finish();

	}

	
	private void setFailureDialog(ResultViewModle item){
		String err=item.returnMessage;
		// Keeps the text before the first "[". For example, "Card locked [1203]" becomes "Card
		// locked ", and a message without "[" is kept whole.
		err=err.substring(0,err.indexOf("[")<0?err.length():err.indexOf("["));
		app.openOptionsDialog(this, getString(R.string.prompting), err, null);
	}


}
