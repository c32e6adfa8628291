/*
 * Runs a two-step payment of one order with a saved bank card: the user picks a card, asks for a
 * verification code, then submits password and code to pay. onCreate reads the card list, order id
 * and amount from the launching intent, fills the screen and builds one radio button per card. The
 * code request keeps the serial number and amount the server returns in fields. checkOfEditText
 * refuses to pay until that serial exists, and the pay request then sends it with the card id,
 * code and password. A return code of "0000" opens PayFinishActivity and sets RESULT_OK; any other
 * code shows an error dialog.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncGetCodeTravelPostPayService;
import com.norvavel.ule.api.travel.service.AsyncTravelPayPostService;
import com.norvavel.ule.common.base.domain.PostCard;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.PostCardBindCodeViewModle;
import com.norvavel.ule.common.travel.domain.PostCardsListViewModle;
import com.selrevio.flightbooking.ui.GetValidateCodeButton;
import com.selrevio.flightbooking.ui.dialog.ErrorDialog;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 邮储银行卡支付页面
 */
public class PayByPostBankCardActivity extends BaseActivity {

	public static final String DES = "BankCardPay";

	/**
	 * 所有银行卡
	 */
	private PostCardsListViewModle cardData;

	/**
	 * 所有银行卡号
	 */
	private List<PostCard> list = new ArrayList<PostCard>();

	/**
	 * 保存流水号 与订单id
	 */
	private Map<String, String> seriaReqNo = new HashMap<String, String>();

	/**
	 * 银行卡号列表
	 */
	private RadioGroup radioGroup;

	/**
	 * 标题的右按钮,返回
	 */
	private ImageView titleRightButton;

	/**
	 * 订单ID
	 */
	private TextView order_id_TextView;

	/**
	 * 支付金额
	 */
	private TextView paymoney_TextView;

	/**
	 * 密码输入框
	 */
	private EditText password_EditText;

	/**
	 * 支付按钮
	 */
	private Button button;

	/**
	 * 申请验证码的按钮
	 */
	private GetValidateCodeButton getcheck_button;


	/**
	 * 验证码输入框
	 */
	private EditText getcheck_editText;
	/**
	 * Trimmed verification code, refreshed by checkOfEditText just before each pay request reads
	 * it.
	 */
	private String getcheck_String;

	/**
	 * 密码
	 */
	private String password_String;

	/**
	 * 银行卡ID
	 */
	private String cardId_String = "";

	/**
	 * 订单ID
	 */
	private String orderId_String = "";

	/**
	 * 支付金额
	 */
	private String amount_String = "";

	private String certNo_String = "";

	/**
	 * 消息流水号
	 */
	private String serialNoReq_String = "";

	/**
	 * Passed unchanged as the clmId argument to both the code and the pay service.
	 */
	private String clmId = "";

	/**
	 * Set in initView and used for toasts and for the loading indicator shown around both
	 * requests.
	 */
	private App app = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getIntentData runs before initView because initView copies the order id and amount into
		// the text views. initCardList runs last because it needs both radioGroup and cardData.
		setContentView(R.layout.post_pay);

		getIntentData();

		initView();

		initCardList();
	}

	/**
	 * 从上一个页面接收数据
	 */
	protected void getIntentData() {

		Intent intent = getIntent();

		// initCardList reads cardsInfo from this object directly, so the caller must put
		// "post_card_list" in the intent.
		cardData = (PostCardsListViewModle) intent
				.getSerializableExtra("post_card_list");
		orderId_String = intent.getStringExtra("order_id");
		amount_String = intent.getStringExtra("pay_price");
	}

	private void initView() {

		app = (App) getApplication();

		radioGroup = (RadioGroup) findViewById(R.id.post_pay_password_rg);

		order_id_TextView = (TextView) findViewById(R.id.post_pay_tv_money);
		order_id_TextView.setText(orderId_String);

		paymoney_TextView = (TextView) findViewById(R.id.post_pay_tv_paymoney);
		paymoney_TextView.setText(amount_String);

		password_EditText = (EditText) findViewById(R.id.post_pay_password);

		getcheck_editText = (EditText) findViewById(R.id.post_pay_password_getcheck);

		button = (Button) findViewById(R.id.post_pay_password_button);
		button.setOnClickListener(clickListener);

		getcheck_button = (GetValidateCodeButton) findViewById(R.id.post_pay_password_getcheck_button);
		getcheck_button.setOnClickListener(clickListener);

		
		titleRightButton = (ImageView) findViewById(R.id.top_back_button);
		titleRightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 添加卡号
	 */
	private void initCardList() {

		for (int i = 0; i < cardData.cardsInfo.size(); i++) {
			RadioButton rb = new RadioButton(PayByPostBankCardActivity.this);
			StringBuilder sbBuilder = new StringBuilder();
			// The button id equals its position, so getCheckedRadioButtonId() can be used directly
			// as an index into cardData.cardsInfo.
			rb.setId(i);
			sbBuilder = sbBuilder
					.append("卡    号：")
					.append(cardData.cardsInfo.get(i).cardNo).append("\n")
					.append("手机号：")
					.append(cardData.cardsInfo.get(i).mobileNumber);
			rb.setText(sbBuilder.toString());
			rb.setTextColor(Color.DKGRAY);
			radioGroup.addView(rb);
		}

		// Selects the first card by default. The listener is attached after this call, so the
		// initial selection does not show the change toast.
		radioGroup.check(0);

		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						hideSoftInuputKeyboards();
						UtilTools.openToast(
								PayByPostBankCardActivity.this,
								"您修改了支付卡号，请重新获取验证码");
					}
				});

	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			hideSoftInuputKeyboards();
			switch (v.getId()) {

			case R.id.post_pay_password_getcheck_button:

				// The checked id doubles as the list index, so a checked id of 2 picks
				// cardsInfo.get(2). The card id is read at click time so the code is requested for
				// the card selected now.
				cardId_String = cardData.cardsInfo.get(
						radioGroup.getCheckedRadioButtonId()).cardId;

				if(!cardId_String.trim().equals("")){
					getCodeForPayByBankCardService();
				}else{
					app.openToast(PayByPostBankCardActivity.this, "请选择银行卡");
				}
				
				break;

			case R.id.post_pay_password_button:

				if (checkOfEditText()) {
					goPayByBankCardService();
				}

				break;

			}

		}

	};

	/**
	 * 检测输入框的值是否正确
	 * 
	 * @return
	 */
	private boolean checkOfEditText() {
		// Checks run in order (password, code, card, serial) and the first failure shows its toast
		// and returns false. Each passing step also stores the trimmed value in a field that
		// goPayByBankCardService sends.
		boolean flag = false;

		// 密码
		password_String = password_EditText.getText().toString().trim();
		if (password_String.equals("")) {
			app.openToast(this, "密码不能为空");
			return flag;
		} else {
			// 验证码
			getcheck_String = getcheck_editText.getText().toString().trim();
			if (getcheck_String.equals("")) {
				app.openToast(this, "验证码不能为空");
				return flag;
			} else {
				// 银行卡ID
				cardId_String = cardData.cardsInfo.get(
						radioGroup.getCheckedRadioButtonId()).cardId;
				if (cardId_String.trim().equals("")) {
					app.openToast(this, "请选择银行卡");
					return flag;
				} else {

					// 判断流水号存不存在
					if (serialNoReq_String.trim().equals("")) {
						app.openToast(this, "请先获取验证码");
						return flag;
					} else {
						flag = true;
					}

				}
			}
		}

		return flag;
	}

	/**
	 * 获取银行卡支付验证码
	 */
	private void getCodeForPayByBankCardService() {

		// An order id found in deprecatedOrders gets only the expired-order toast and no request
		// is made.
		if (deprecatedOrders.contains(orderId_String))
			UtilTools.openToast(PayByPostBankCardActivity.this,
					"对不起，您的订单已过期，请返回重新选择航班！");
		else {
			AsyncGetCodeTravelPostPayService service = new AsyncGetCodeTravelPostPayService(
					App.config.SERVER_ULE, App.appinfo, App.user,
					App.dev.deviceInfo, clmId, App.config.marketId,
					App.dev.deviceInfo.deviceinfojson(), App.user.userID,
					orderId_String, cardId_String, App.config.CHANNEL);
			service.setGetCodeTravelPostPayServiceLinstener(new AsyncGetCodeTravelPostPayService.GetCodeTravelPostPayServiceLinstener() {
				@Override
				public void Success(httptaskresult result,
						PostCardBindCodeViewModle item) {

					app.endLoading();

					// "0000" is the success code. The serial number and the server's amount
					// replace the field values, so the later pay request sends the amount returned
					// here rather than the one from the intent.
					if (item.returnCode.equals("0000")) {

						serialNoReq_String = item.serialNoReq;
						amount_String = item.amount;
						UtilTools.openToast(PayByPostBankCardActivity.this,
								"获取验证码请求发送成功");
						getcheck_button.setDisable();

						// Records which order this serial number was issued for.
						seriaReqNo.put(serialNoReq_String, orderId_String);

					} else {
						UtilTools.openToast(PayByPostBankCardActivity.this,
								item.returnMessage);
					}
				}

				@Override
				public void Start(httptaskresult result) {
					// Start shows the loading indicator; Success and Failure both call endLoading
					// to dismiss it.
					app.startLoading(PayByPostBankCardActivity.this);
				}

				@Override
				public void Failure(httptaskresult result) {
					app.endLoading();
					UtilTools.openToast(PayByPostBankCardActivity.this,
							getString(R.string.err_network_err));
				}
			});
			try {
				service.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 邮储银行卡支付
	 */
	private void goPayByBankCardService() {

		if (deprecatedOrders.contains(orderId_String))
			UtilTools.openToast(PayByPostBankCardActivity.this,
					"对不起，您的订单已过期，请返回重新选择航班！");
		else {
			// Sends the amount and serial from the last successful code request, plus the code,
			// card id and password that checkOfEditText just stored.
			AsyncTravelPayPostService service = new AsyncTravelPayPostService(
					App.config.SERVER_ULE, App.appinfo, App.user,
					App.dev.deviceInfo, clmId, App.config.marketId,
					App.dev.deviceInfo.deviceinfojson(), App.user.userID,
					amount_String, getcheck_String, serialNoReq_String,
					cardId_String, password_String);
			service.setTravelPayPostServiceLinstener(new AsyncTravelPayPostService.TravelPayPostServiceLinstener() {
				@Override
				public void Success(httptaskresult result, ResultViewModle item) {
					app.endLoading();

					// Only "0000" counts as paid; any other code shows the server's returnMessage
					// in a dialog.
					if (item.returnCode.equals("0000"))
						payByPostResult(true);
					else
						getError(item.returnMessage);
				}

				@Override
				public void Start(httptaskresult result) {
					app.startLoading(PayByPostBankCardActivity.this);
				}

				@Override
				public void Failure(httptaskresult result) {
					app.endLoading();
				}
			});
			try {
				service.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 支付失败提示
	 */
	private void getError(String error) {
		ErrorDialog flightDialog = new ErrorDialog(this);
		flightDialog.setTitleText("提示");
		flightDialog.setMessageText(error);
		// Not cancelable, so the back key does not close the dialog.
		flightDialog.setCancelable(false);
		flightDialog.show();
	}

	/**
	 * 结果页面
	 */
	private void payByPostResult(boolean bundle) {

		// The same bundle carries the result (1 for paid, 0 otherwise) and the order id to both
		// the caller's result intent and the page opened by goActy.
		Bundle b = new Bundle();
		if (bundle) {
			b.putInt("post_pay_result", 1);
		} else {
			b.putInt("post_pay_result", 0);
		}
		/* 返回支付状态 */
		b.putString("esc_order_id", orderId_String);
		Intent backIntent = new Intent();
		backIntent.putExtras(b);
		this.setResult(RESULT_OK, backIntent);
		goActy(PayFinishActivity.class, b);
		finish();
	}
}
