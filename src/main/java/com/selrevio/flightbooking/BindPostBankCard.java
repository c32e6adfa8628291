/*
 * Collects bank card details (card number, holder name, ID number, phone) plus an SMS code, then
 * either binds the card alone or binds it and pays for a flight order. The mode depends on whether
 * the launching intent carried an order id. getIntentData sets isToPay before initBind reads it,
 * and one shared click listener sends both buttons to the request that fits the mode. In pay mode
 * the code request returns a serial number and an amount, which are kept in fields and sent with
 * the later bind-and-pay request, so the code must be fetched first. Each request builds an async
 * service, attaches start/success/failure callbacks, then calls getData; a return code of "0000"
 * means success.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.AsyncUleBindBankPayService;
import com.norvavel.ule.api.travel.service.AsyncGetCodeTravelBindPostService;
import com.norvavel.ule.api.travel.service.AsyncTravelPostBindPayService;
import com.norvavel.ule.api.travel.service.AsyncUleBindBankCodeService;
import com.norvavel.ule.common.base.domain.BindBanckCardInfo;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.PostCardBindCodeViewModle;
import com.selrevio.flightbooking.ui.GetValidateCodeButton;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.ErrorDialog;
import com.selrevio.flightbooking.ui.dialog.SingleButtonDialog;
import com.selrevio.flightbooking.utils.UtilTools;

public class BindPostBankCard extends BaseActivity {
	private Context context = null;// Acty调用的上下文
	private App app = null;// 应用程序全局变量对象
	private EditText post_pay_bind_card_no;
	private EditText post_pay_bind_user_name;
	private EditText post_pay_bind_cert_no;
	private EditText post_pay_bind_phone_no;
	private EditText post_pay_bind_validate_no;
	private GetValidateCodeButton post_pay_bind_get_code;
	private SingleButtonDialog payConfirmDialog, resultConfirmDialog;
	private Button post_pay_bind_and_pay;
	private ImageView titleRightButton;

	/**
	 * Stays empty in bind-only mode; in pay mode it is checked against deprecatedOrders, sent with
	 * the code request and handed on to PayFinishActivity.
	 */
	private String escOrderId = "";

	/**
	 * Set only by a successful code request in pay mode and sent unchanged with bind-and-pay, so
	 * it is null until a code has been fetched.
	 */
	private String serialReqNo;
	/**
	 * Filled from the amount in the code response; it stays empty until then.
	 */
	private String backAmount = "";

	/**
	 * These five values are refreshed by the validators. Validation stops at the first empty
	 * field, so any field after that one keeps whatever value it held before.
	 */
	private String post_card_no;// 银行卡号
	private String post_user_name;// 开户人姓名
	private String post_cert_no;// 证件号码
	private String post_phone_no;// 手机号码
	private String post_validate_no;// 短信验证码

	/**
	 * True only when the intent carried esc_order_id; it decides the button text and which
	 * services the buttons call.
	 */
	private boolean isToPay = false;
	private String flightInfo = "";
	/**
	 * Sent back to the caller as the bind_post_card extra after a successful bind.
	 */
	private boolean isBandCard = false;

	public static final String DES = "BindBankPay";
	public static String[] payType = { "1", "2", "3", "4", "86", "88" };// payType是支付方式
	public static String[] signType = { "1", "2" };// signType是签约类型

	private TitleBar titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_pays_bind_new);
		// The title bar is fetched before getIntentData because bind-only mode replaces the title
		// set here.
		titlebar = requestTitleBar();
		/*----标题栏设置---*/
		titlebar.setTitle(R.string.bind_post_card_to_pay_title);
		titlebar.setRightImageView(0, null);
		// Must run before initView, because initBind reads isToPay to set the button label.
		getIntentData();
		initView();
	}

	protected void getIntentData() {
		Intent intent = getIntent();
		// Only the presence of esc_order_id matters, so an empty id still selects pay mode;
		// go_flight_airline is read as is and may be null.
		if (intent.getStringExtra("esc_order_id") == null) {
			titlebar.setTitle("绑定银行卡");
			isToPay = false;
		} else {
			escOrderId = intent.getStringExtra("esc_order_id");
			flightInfo = intent.getStringExtra("go_flight_airline");
			isToPay = true;
		}
	}

	private void initView() {
		app = (App) this.getApplication();
		// The application context is the one passed to every app.openToast call in the validators.
		context = getApplicationContext();
		getData();
	}

	public void getData() {
		initBind();
	}

	public void initBind() {
		post_pay_bind_card_no = (EditText) findViewById(R.id.post_pay_cardno);
		post_pay_bind_user_name = (EditText) findViewById(R.id.post_pay_name);
		post_pay_bind_cert_no = (EditText) findViewById(R.id.post_pay_code);
		post_pay_bind_phone_no = (EditText) findViewById(R.id.post_pay_phone);
		post_pay_bind_validate_no = (EditText) findViewById(R.id.post_check_code);
		post_pay_bind_get_code = (GetValidateCodeButton) findViewById(R.id.post_pay_getcheck);
		post_pay_bind_and_pay = (Button) findViewById(R.id.post_pay_button);
		titleRightButton = (ImageView) findViewById(R.id.top_back_button);
		// Closing here never calls setResult, so a caller expecting a result gets
		// Activity.RESULT_CANCELED.
		titleRightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		if (!isToPay) {
			post_pay_bind_and_pay.setText("绑  定  银  行  卡");
		}
		post_pay_bind_get_code.setOnClickListener(post_pay_listener);
		post_pay_bind_and_pay.setOnClickListener(post_pay_listener);
	}

	private View.OnClickListener post_pay_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The keyboard is hidden first so it does not cover the toast or dialog that follows.
			hideSoftInuputKeyboards();
			switch (v.getId()) {

			case R.id.post_pay_getcheck:// 获取验证码
				// A code request needs the four card fields but not the SMS code itself.
				if (checkOfBindPostCard()) {
					if (isToPay) {
						getCodeForBindBankCardService();
					} else {
						getValidateCode();
					}

				}
				break;
			case R.id.post_pay_button:
				// The button also requires a non-empty SMS code; which request follows depends on
				// isToPay.
				if (checkOfBindPostCard() && checkVaOfBindPostCard()) {
					if (isToPay) {
						bindAndPayByBankCardService();
					} else {
						bindPostCard();
					}
				}
				break;
			}
		}
	};

	/**
	 * Checks the fields in the order card, name, ID, phone, trimming each one and showing a toast
	 * only for the first empty field. For example, "  6222 " is stored as "6222", while an input
	 * of only spaces trims to "" and fails.
	 */
	public boolean checkOfBindPostCard() {
		boolean result = false;

		post_card_no = post_pay_bind_card_no.getText().toString().trim();
		if (post_card_no.equals("")) {
			app.openToast(context, "银行卡号不能为空");
		} else {
			post_user_name = post_pay_bind_user_name.getText().toString()
					.trim();
			if (post_user_name.equals("")) {
				app.openToast(context, "开户人姓名不能为空");
			} else {
				post_cert_no = post_pay_bind_cert_no.getText().toString()
						.trim();
				if (post_cert_no.equals("")) {
					app.openToast(context, "身份证号不能为空");
				} else {
					post_phone_no = post_pay_bind_phone_no.getText().toString()
							.trim();
					if (post_phone_no.equals("")) {
						app.openToast(context, "手机号不能为空");
					} else {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Runs the four-field check first, so the SMS code is read only when all of those fields pass.
	 */
	private boolean checkVaOfBindPostCard() {
		boolean result = checkOfBindPostCard();

		if (result) {
			post_validate_no = post_pay_bind_validate_no.getText().toString()
					.trim();
			if (post_validate_no.equals("")) {
				app.openToast(context, "校验码不能为空");
				result = false;
			}
		}
		return result;
	}

	private void bindAndPayByBankCardService() {
		// Orders listed in deprecatedOrders are refused with a toast before any network call is
		// made.
		if (deprecatedOrders.contains(escOrderId)) {
			UtilTools.openToast(this, "对不起，您的订单已过期，请返回重新选择航班！");
			return;
		}
		AsyncTravelPostBindPayService service = new AsyncTravelPostBindPayService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				"", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				App.user.userID, backAmount, post_validate_no, serialReqNo,
				post_user_name, post_card_no, post_phone_no, post_cert_no);

		service.setTravelPostBindPayServiceLinstener(new AsyncTravelPostBindPayService.TravelPostBindPayServiceLinstener() {

			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				app.endLoading();
				// Only "0000" leads to the finish screen; any other code shows the server's
				// returnMessage in an error dialog.
				if (item.returnCode.equals("0000")) {
					payByPostResult(true, item);
				} else {
					getError(item.returnMessage);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(BindPostBankCard.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(BindPostBankCard.this,
						getString(R.string.err_network_err));
			}
		});
		// An exception thrown while starting the request is only printed, so the user sees no
		// message for it.
		try {
			service.getData();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	private void getError(String error) {
		ErrorDialog errorDialog = new ErrorDialog(BindPostBankCard.this);
		errorDialog.setTitleText("提示");
		errorDialog.setMessageText(error);
		// Because the dialog is not cancelable, the user must dismiss it with its own button.
		errorDialog.setCancelable(false);
		errorDialog.show();
	}

	private void payByPostResult(boolean result, ResultViewModle item) {
		Bundle data = new Bundle();
		if (result) {
			// Sends result 1, the order id and the flight info to PayFinishActivity, then finishes
			// so Back does not return to this form.
			data.putInt("post_pay_result", 1);
			data.putString("esc_order_id", escOrderId);
			data.putString("go_flight_airline", flightInfo);
			goActy(PayFinishActivity.class, data);
			finish();
		} else {
			showResultConfirmDialog(item.returnMessage);
		}
	}

	private void showResultConfirmDialog(String message) {
		if (resultConfirmDialog == null) {
			resultConfirmDialog = new SingleButtonDialog(BindPostBankCard.this,
					"确定");
			resultConfirmDialog.setTitleString("支付失败");
			resultConfirmDialog.setMessageString(message);
			resultConfirmDialog
					.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

						@Override
						public void onClick(View v) {

						}
					});
		}
		resultConfirmDialog.show();
	}

	private void showPayConfirmDialog() {
		if (payConfirmDialog == null) {
			payConfirmDialog = new SingleButtonDialog(BindPostBankCard.this,
					"支付");
			payConfirmDialog.setTitleString("确认支付");
			payConfirmDialog.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

				@Override
				public void onClick(View v) {
					bindAndPayByBankCardService();
				}
			});
		}
		payConfirmDialog
				.setMessageString("卡号：" + post_card_no + "\n金额：￥" + backAmount);
		payConfirmDialog.show();
	}

	/**
	 * Builds the payload for getValidateCode from the values last captured by checkOfBindPostCard
	 * plus the current user id; the "1", false and two empty strings are fixed.
	 */
	private AsyncUleBindBankCodeService.BindBanckCardInfo loadBindBanckCardInfo() {
		AsyncUleBindBankCodeService.BindBanckCardInfo mInfo = 
		new AsyncUleBindBankCodeService.BindBanckCardInfo(App.user.userID,
				post_user_name, post_phone_no,
				"1", post_cert_no, post_card_no,
				false,"","");
		return mInfo;
	}

	/**
	 * Same values as loadBindBanckCardInfo, but as the common domain type that bindPostCard's
	 * service takes.
	 */
	private BindBanckCardInfo loadBindBanckCardInfoBase() {
		BindBanckCardInfo mInfo = 
		new BindBanckCardInfo(App.user.userID,
				post_user_name, post_phone_no,
				"1", post_cert_no, post_card_no,
				false,"","");

		return mInfo;
	}

	/**
	 * 获取验证码
	 */
	private void getValidateCode() {
		AsyncUleBindBankCodeService mBankCode = new AsyncUleBindBankCodeService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), loadBindBanckCardInfo());
		mBankCode
				.setBindBankCodeServiceLinstener(new AsyncUleBindBankCodeService.BindBankCodeServiceLinstener() {
					@Override
					public void Success(httptaskresult result, ResultViewModle item) {
						// A null item is tolerated here; a non-"0000" reply toasts the server
						// message.
						if (item != null
								&& item.returnCode.equals("0000")) {
							UtilTools.openToast(BindPostBankCard.this,
									"获取验证码请求发送成功");

						} else {
							if (item != null) {
								UtilTools.openToast(BindPostBankCard.this,
										item.returnMessage);
							}
						}
					}

					@Override
					public void Start(httptaskresult result) {
						// The button is disabled as soon as the request starts, before any reply;
						// the Failure callback leaves it disabled.
						post_pay_bind_get_code.setDisable();
					}

					@Override
					public void Failure(httptaskresult result) {

					}
				});
		try {
			mBankCode.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getCodeForBindBankCardService() {
		if (deprecatedOrders.contains(escOrderId)) {
			UtilTools.openToast(this, "对不起，您的订单已过期，请返回重新选择航班！");
			return;
		}
		AsyncGetCodeTravelBindPostService service = new AsyncGetCodeTravelBindPostService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), App.user.userID,
				escOrderId, post_user_name, post_card_no, post_phone_no,
				post_cert_no, App.config.CHANNEL);

		service.setGetCodeTravelBindPostService(new AsyncGetCodeTravelBindPostService.GetCodeTravelBindPostService() {

			@Override
			public void Success(httptaskresult result,
					PostCardBindCodeViewModle item) {
				app.endLoading();
				if (item.returnCode.equals("0000")) {
					// Stores the serial number and amount that bindAndPayByBankCardService sends
					// later; a second successful request overwrites both.
					serialReqNo = item.serialNoReq;
					backAmount = item.amount;
					// In pay mode the code button is disabled only after a successful reply, not
					// when the request starts.
					post_pay_bind_get_code.setDisable();
					UtilTools.openToast(BindPostBankCard.this, "获取验证码请求发送成功");
				} else {
					UtilTools.openToast(BindPostBankCard.this, item.returnMessage);
				}

			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(BindPostBankCard.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(BindPostBankCard.this,
						getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private void bindPostCard() {
		// Unlike the other services, this one receives "" in the marketId position.
		AsyncUleBindBankPayService mBindBank = new AsyncUleBindBankPayService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", "", App.dev.deviceInfo.deviceinfojson(),
				loadBindBanckCardInfoBase(), post_validate_no);
		mBindBank
				.setBindBankPayServiceLinstener(new AsyncUleBindBankPayService.BindBankPayServiceLinstener() {

					@Override
					public void Success(httptaskresult result, ResultViewModle item) {
						// Compares the return code case-insensitively. On success it returns
						// RESULT_OK with bind_post_card set to true and closes the screen.
						if (item != null && item.returnCode.equalsIgnoreCase("0000")) {
							isBandCard = true;
							Intent intent = new Intent();
							intent.putExtra("bind_post_card", isBandCard);
							setResult(Activity.RESULT_OK, intent);
							finish();

						} else {
							if (item != null) {
								getError( item.returnMessage);
							}
						}
						// Runs on both outcomes, including after finish() has been called on
						// success.
						app.endLoading();
					}

					@Override
					public void Start(httptaskresult result) {
						app.startLoading(BindPostBankCard.this);
					}

					@Override
					public void Failure(httptaskresult result) {
						app.endLoading();
					}
				});
		try {
			mBindBank.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
