/*
 * Collects credit card guarantee details for a hotel booking and submits the order in two network
 * steps. Booking data arrives in the launching Intent's extras, and the card form is prefilled
 * either from a previously saved card map or from the first entry of a saved bank history list.
 * The pay button validates the form, then copies booking and card fields into one order object
 * that both later steps read. A card verification request runs next, and only a valid result
 * starts order creation. On success the card may be saved under a per-user preference key, and the
 * order id goes to a result screen before this screen finishes.
 */
package com.selrevio.flightbooking;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncCreateHotelOrderService;
import com.norvavel.ule.api.travel.service.AsyncVerifyCardNoService;
import com.norvavel.ule.common.travel.domain.CreatHotelOrderModle;
import com.norvavel.ule.common.travel.domain.HotelRoomInfo;
import com.norvavel.ule.common.travel.domain.VerifyBankInfo;
import com.selrevio.flightbooking.utils.DateUtils;
import com.selrevio.flightbooking.utils.IdcardValidator;
import com.selrevio.flightbooking.utils.UtilTools;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;

public class HotelGuaranteeModeActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * The tag is taken from the bank picker class's simple name and is used for the debug log of
	 * the bank history.
	 */
	public static final String TAG = HotelBankPickActivity.class
			.getSimpleName();

	private App uleapp;
	/** 银行选择 */
	RelativeLayout rlCardBank;
	TextView tvhotelName;

	TextView totalAmount;
	TextView bankName;
	EditText etCardNumber;
	TextView spCardExpDate;
	EditText etValidCode;
	EditText etCardHolderName;
	TextView IDType;
	EditText etIDNumber;
	TextView btnGuatee;
	TextView linkPayInstructions;

	/** 确定是否需要保持用户输入的信用卡信息 */
	ImageView checkBtnSavedBankInfo;

	/**
	 * 信用卡发卡银行历史数据
	 * */
	LinkedList<String> historyBankData = null;

	private IdcardValidator validator = new IdcardValidator();

	/**
	 * 用户确定保存信用卡资料信息
	 */
	boolean isSavedBankInfo = true;

	Calendar calendar;
	CustomerDatePickerDialog datePickerDialog;
	/** 信用卡有效期选中的年份 */
	int year;
	/** 信用卡有效期选中的月份 */
	int month;

	/**
	 * Prefix only: the current user id is appended on both write and read, so each user keeps a
	 * separate saved card.
	 */
	public static final String HOTEL_SAVED_GUARANTEE_BANK_INFO_KEY = "hotel_saved_guarantee_bank_info_key";

	// ============= 启动参数 =================
	private AsyncCreateHotelOrderService.HotelCreateOrderInfo hotelOrderInfo;

	/**
	 * Passed unchanged to both the card verification service and the order creation service.
	 */
	private String clmId = "main";
	private String escOrderid = "";

	/** 信用卡担保类型 */
	private int guaranteed = 0;

	/** 酒店id */
	private String hotelId = "";
	/** 酒店名称 */
	private String hotelName = "";
	/** 酒店地址 */
	private String hotelAddress = "";
	/** 酒店联系方式 */
	private String hotelTel = "";
	/** 酒店星级 */
	private int starRate = 0;
	/** 价格 */
	private double totalPrice = 0d;
	/** 预订人真实姓名 */
	private String buyerName = "";
	/** 预订人手机号码 */
	private String buyerPhone = "";
	/** 预订人邮箱 */
	private String buyerEmail = "";
	/** 预订备注 */
	private String buyerNote = "";
	/** 入住人姓名 */
	private String buyerContactName = "";
	/** 房间保留时间 */
	private String roomPersistDate = "";
	/** 信用卡担保金额 */
	private double guaranteedAmount = 0d;
	/** 预订规则描述 */
	private String ruleDescription = "1";
	/** 房间信息 */
	private HotelRoomInfo roomInfo;
	/** 房间数 */
	private int roomNum = 0;
	/** 入住时间 */
	private String checkinDate = "";
	/** 退房时间 */
	private String checkoutDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_guarantee_by_credit_card);
		uleapp = (App) getApplication();

		// Seeds the expiry picker's start position with a zero-based month, as DatePickerDialog
		// expects. For example, index 4 becomes 5 in the same year, while index 11 moves to the
		// next year with month index 1.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);

		if (month == 11) {
			year = year + 1;
			month = 1;
		} else {
			month = month + 1;
		}

		// initView must run before the prefill below, because the prefill writes into the views it
		// looks up.
		initDatas();
		requestTitleBar().setTitle("信用卡担保");
		initView();

		// The expiry is rebuilt as month/year from the two stored strings, matching the format
		// checkOrderData splits. The bank history is read only when no saved card map exists.
		HashMap<String, String> bankInfo = getSavedBankInfo();
		if (bankInfo != null) {
			bankName.setText(bankInfo.get("hotel_card_bank_key"));
			etCardNumber.setText(bankInfo.get("hotel_card_no_key"));
			spCardExpDate.setText(bankInfo
					.get("hotel_card_valid_month_key")
					+ "/"
					+ bankInfo.get("hotel_card_valid_year_key"));
			etValidCode.setText(bankInfo.get("hotel_card_cvv_key"));
			etCardHolderName.setText(bankInfo
					.get("hotel_card_holder_name_key"));
			etIDNumber.setText(bankInfo
					.get("hotel_card_holder_papers_no_key"));
		} else {
			initHistoryBankData();
		}
		tvhotelName.setText(hotelName);
		// The double is concatenated directly, so a price of 388 shows as "￥388.0".
		totalAmount.setText("￥" + totalPrice);
	}

	/**
	 * When a bundle exists, any missing string key sets its field to null and any missing number
	 * sets it to 0, replacing the field's default. checkOrderData reads roomInfo's fields, so the
	 * "hotel_room_info" extra has to be present before pay is pressed.
	 */
	private void initDatas() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			hotelName = bundle.getString("hotel_name");
			hotelId = bundle.getString("hotel_id");
			hotelAddress = bundle.getString("hotel_address");
			hotelTel = bundle.getString("hotel_tel");
			starRate = bundle.getInt("hotel_star_rate");
			totalPrice = bundle.getDouble("totalPrice");
			roomInfo = (HotelRoomInfo) bundle.getSerializable("hotel_room_info");
			buyerName = bundle.getString("hotel_buyer_name");
			buyerPhone = bundle.getString("hotel_buyer_phone");
			buyerContactName = bundle.getString("hotel_buyerContactName");
			roomNum = bundle.getInt("hotel_room_num");
			checkinDate = bundle.getString("depart_date");
			checkoutDate = bundle.getString("return_date");
			guaranteed = bundle.getInt("guaranteed");
			guaranteedAmount = bundle.getDouble("guaranteedAmount");
			roomPersistDate = bundle.getString("roomPersistDate");
		}
	}

	private void initView() {
		rlCardBank = (RelativeLayout) findViewById(R.id.rl_card_bank);
		tvhotelName = (TextView) findViewById(R.id.hotel_name);
		totalAmount = (TextView) findViewById(R.id.total_amount);
		bankName = (TextView) findViewById(R.id.bank_name);
		etCardNumber = (EditText) findViewById(R.id.et_card_number);
		spCardExpDate = (TextView) findViewById(R.id.et_card_exp_date);
		etValidCode = (EditText) findViewById(R.id.et_card_validate_code);
		etCardHolderName = (EditText) findViewById(R.id.et_cardholder_name);
		IDType = (TextView) findViewById(R.id.ID_type);
		etIDNumber = (EditText) findViewById(R.id.et_ID_number);
		btnGuatee = (TextView) findViewById(R.id.btn_pay);
		linkPayInstructions = (TextView) findViewById(R.id.pay_instructions);
		checkBtnSavedBankInfo = (ImageView) findViewById(R.id.check_btn_save_guarantee_info);

		// All four views share this activity as their listener, and onClick tells them apart by
		// comparing references.
		rlCardBank.setOnClickListener(this);
		spCardExpDate.setOnClickListener(this);
		btnGuatee.setOnClickListener(this);
		checkBtnSavedBankInfo.setOnClickListener(this);

		setCheckBtnView();
	}

	/**
	 * Called once during setup and again after each toggle, so the icon always reflects
	 * isSavedBankInfo.
	 */
	private void setCheckBtnView() {
		if (isSavedBankInfo) {
			checkBtnSavedBankInfo
					.setImageResource(R.drawable.icons_hotel_bank_info_saved);
		} else {
			checkBtnSavedBankInfo
					.setImageResource(R.drawable.icons_hotel_bank_info_unsaved);
		}

	}

	@SuppressWarnings("unchecked")
	public void initHistoryBankData() {
		// The history is stored as a serialized LinkedList string under a key that ends with the
		// user id.
		String array = app.getSharedPreferences("history_bank_key"
				+ App.user.userID);
		// If the stored string cannot be deserialized, the error is printed and historyBankData
		// stays null, which leads to the placeholder text below.
		if (array != null && !array.equals("")) {
			try {
				historyBankData = (LinkedList<String>) UtilTools
						.fromString(array);
				UleLog.debug(TAG, historyBankData.toString());
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		if (historyBankData != null) {
			if (historyBankData.size() != 0) {
				// peek returns the head of the list without removing it, so the first stored bank
				// is shown.
				bankName.setText(historyBankData.peek());
			} else {
				// The "请选择" placeholder is the exact text checkInputText treats as no bank chosen.
				bankName.setText("请选择");
			}
		} else {
			bankName.setText("请选择");
		}
	}

	/** 保存信用卡资料信息 */
	private void saveBankInfo(String bank_name, String card_number,
							  String card_holder_name, String id_number, String card_cvv_key,
							  String valid_year, String valid_month) {
		// These keys must match the ones onCreate reads when it prefills the form.
		HashMap<String, String> bankInfo = new HashMap<String, String>();
		bankInfo.put("hotel_card_bank_key", bank_name);
		bankInfo.put("hotel_card_no_key", card_number);
		bankInfo.put("hotel_card_holder_name_key",
				card_holder_name);
		bankInfo.put("hotel_card_holder_papers_no_key",
				id_number);
		bankInfo.put("hotel_card_cvv_key", card_cvv_key);
		bankInfo.put("hotel_card_valid_year_key",
				valid_year);
		bankInfo.put("hotel_card_valid_month_key",
				valid_month);
		// If serialization fails, an empty string is stored, which getSavedBankInfo treats the
		// same as nothing saved.
		String saveString = "";
		try {
			saveString = UtilTools.toString(bankInfo);
		} catch (IOException e) {
			e.printStackTrace();
		}
		app.setSharedPreferences(HOTEL_SAVED_GUARANTEE_BANK_INFO_KEY
				+ App.user.userID, saveString);
	}

	/** 获取保存的信用卡资料信息 */
	@SuppressWarnings("unchecked")
	private HashMap<String, String> getSavedBankInfo() {
		// Returns null when nothing is stored, when the stored value is empty, or when
		// deserialization fails. onCreate uses null to switch to the bank history.
		HashMap<String, String> bankInfo = null;

		String array = app
				.getSharedPreferences(HOTEL_SAVED_GUARANTEE_BANK_INFO_KEY
						+ App.user.userID);
		if (array != null && !array.equals("")) {
			try {
				bankInfo = (HashMap<String, String>) UtilTools.fromString(array);
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return bankInfo;
	}

	@Override
	public void onClick(View v) {

		if (rlCardBank == v) {
			Intent bankIntent = new Intent(this, HotelBankPickActivity.class);
			// Request code 512 is the one onActivityResult matches to read the picked bank.
			startActivityForResult(bankIntent, 512);
		} else if (btnGuatee == v) {
			// The order matters: validation gates the rest, and checkOrderData must fill
			// hotelOrderInfo before cardNo is read here. goToHotelOrder later reuses the same
			// object.
			boolean isValid = checkInputText();
			if (isValid) {
				checkOrderData();
				verifyCardNo(hotelOrderInfo.cardNo);
			}
		} else if (spCardExpDate == v) {
			// One dialog is created and reused. Later opens reset it to the last chosen year and
			// month, with the day fixed at 1.
			if (datePickerDialog == null) {
				datePickerDialog = new CustomerDatePickerDialog(this,
						dateSetListener, year, month, 1);
			} else {
				datePickerDialog.updateDate(year, month, 1);
			}
			datePickerDialog.show();
			// get the ViewGroup of decorview
			DatePicker dp = findDatePicker((ViewGroup) datePickerDialog
					.getWindow().getDecorView());
			if (dp != null) {
				// 隐藏日期选择列，只保留年月
				if (Build.VERSION.SDK_INT < 11) {
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
							.setVisibility(View.GONE);
				} else {
					((ViewGroup) ((ViewGroup) dp.getChildAt(0)).getChildAt(0))
							.getChildAt(2).setVisibility(View.GONE);
				}
			}
		} else if (v == checkBtnSavedBankInfo) {
			// This only decides whether the card is saved after a successful order; it has no
			// effect on validation.
			isSavedBankInfo = isSavedBankInfo ? false : true;
			setCheckBtnView();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 512:
				// The extra is read only on RESULT_OK, so a cancelled pick keeps the current bank
				// text.
				if (resultCode == RESULT_OK) {
					bankName.setText(data.getStringExtra("picked_bank_key"));
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. A CVV of "12"
	 * fails the length check, and "12a" fails the digit pattern. A card number passes with one or
	 * more digits. The expiry is only checked for being non-empty.
	 */
	private boolean checkInputText() {
		if (bankName.getText().toString().trim().equals("请选择")) {
			Toast.makeText(this, "请选择发卡银行", Toast.LENGTH_SHORT).show();
			return false;
		} else if (etCardNumber.getText().toString().trim().equals("")
				|| !etCardNumber.getText().toString().trim().matches("[0-9]*")) {
			Toast.makeText(this, "请正确输入信用卡卡号", Toast.LENGTH_SHORT).show();
			return false;
		} else if (etValidCode.getText().toString().trim().equals("")
				|| !etValidCode.getText().toString().trim().matches("[0-9]*")
				|| etValidCode.getText().toString().trim().length() != 3) {
			Toast.makeText(this, "请正确输入信用卡验证码", Toast.LENGTH_SHORT).show();
			return false;
		} else if (spCardExpDate.getText().toString().trim().equals("")) {
			Toast.makeText(this, "信用卡有效期不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (etCardHolderName.getText().toString().trim().equals("")) {
			Toast.makeText(this, "持卡人姓名不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (validator.getBirth(etIDNumber.getText().toString().trim()
				.toUpperCase()) == null) {
			Toast.makeText(this, "请正确输入身份证号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/***
	 * 信用卡有效期选择回调
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
							  int dayOfMonth) {
			// The outer field is qualified because the year parameter hides it. Storing both
			// values makes the next opening start at the chosen month.
			HotelGuaranteeModeActivity.this.year = year;
			month = monthOfYear;
			String sYear = String.valueOf(year);
			// The label is MM/YY, with a zero added for one-digit months. For example, monthOfYear
			// 2 with a year ending in 27 gives "03/27", and monthOfYear 10 gives "11/27".
			if (((month + 1) / 10) > 0) {
				spCardExpDate.setText((month + 1) + "/"
						+ sYear.substring(sYear.length() - 2));
			} else {
				spCardExpDate.setText("0" + (month + 1) + "/"
						+ sYear.substring(sYear.length() - 2));
			}
		}
	};

	/**
	 * Retitles the dialog as the user scrolls. It does this through the activity's single
	 * datePickerDialog field, which is the one instance onClick creates.
	 */
	class CustomerDatePickerDialog extends DatePickerDialog {

		public CustomerDatePickerDialog(Context context,
										DatePickerDialog.OnDateSetListener callBack, int year, int monthOfYear,
										int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int month, int day) {
			super.onDateChanged(view, year, month, day);
			datePickerDialog.setTitle(year + "年" + (month + 1) + "月");
		}

	}

	/**
	 * 递归定位DatePicker
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		// Searches depth-first and returns the first DatePicker found. It returns null if the
		// group is null or holds none.
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	private void checkOrderData() {
		// The object is created once and then overwritten on every valid press, so a later attempt
		// reuses it with fresh values.
		if (hotelOrderInfo == null) {
			hotelOrderInfo = new AsyncCreateHotelOrderService.HotelCreateOrderInfo();
		}
		hotelOrderInfo.userOnlyId = App.user.userID;
		hotelOrderInfo.buyerName = buyerName.toString();
		hotelOrderInfo.buyerPhone = buyerPhone;
		hotelOrderInfo.buyerEmail = App.user.userEmail;
		hotelOrderInfo.buyerNote = buyerNote;
		hotelOrderInfo.buyerContactName = buyerContactName;
		hotelOrderInfo.userNickName = App.user.userName;
		hotelOrderInfo.roomPersistDate = roomPersistDate;
		hotelOrderInfo.roomNumber = roomNum;
		hotelOrderInfo.guaranteed = guaranteed;
		hotelOrderInfo.guaranteedAmount = guaranteedAmount;
		// The booking dates are converted from slash form to dash form, e.g. yyyy/MM/dd becomes
		// yyyy-MM-dd.
		hotelOrderInfo.checkinDate = DateUtils.getFormatDate(checkinDate,
				"yyyy/MM/dd", "yyyy-MM-dd");
		hotelOrderInfo.checkoutDate = DateUtils.getFormatDate(checkoutDate,
				"yyyy/MM/dd", "yyyy-MM-dd");
		hotelOrderInfo.ruleDescription = ruleDescription;
		hotelOrderInfo.orderAmount = totalPrice;

		hotelOrderInfo.hotelId = hotelId;
		hotelOrderInfo.hotelName = hotelName;
		hotelOrderInfo.hotelAddress = hotelAddress;
		hotelOrderInfo.hotelPhone = hotelTel;
		hotelOrderInfo.hotelStarRate = starRate;

		hotelOrderInfo.roomId = roomInfo.roomId;
		hotelOrderInfo.roomTypeId = roomInfo.roomTypeId;
		hotelOrderInfo.roomName = roomInfo.roomName;
		hotelOrderInfo.ratePlanId = roomInfo.ratePlanId;
		hotelOrderInfo.roomBreakfast = roomInfo.breakfast;
		hotelOrderInfo.roomBedType = roomInfo.roomBedType;
		hotelOrderInfo.roomBroadnet = 1;
		hotelOrderInfo.roomImageUrl = "1";
		hotelOrderInfo.nightlyRates = 1;

		hotelOrderInfo.customerType = 1;
		hotelOrderInfo.paymentType = 1;
		hotelOrderInfo.needPhoneNo = 1;

		hotelOrderInfo.cardBank = bankName.getText().toString();
		hotelOrderInfo.cardNo = etCardNumber.getText().toString().trim();
		hotelOrderInfo.cardholderName = etCardHolderName.getText().toString()
				.trim();
		hotelOrderInfo.cardholderPapersType = "6";
		hotelOrderInfo.cardholderPapersNo = etIDNumber.getText().toString()
				.trim();
		hotelOrderInfo.cardCvv = etValidCode.getText().toString().trim();
		hotelOrderInfo.cvvVerify = "1";
		// This relies on the MM/YY text: "03/27" gives year "27" and month "03". checkInputText
		// only checks that the text is non-empty, not that it contains the slash.
		hotelOrderInfo.cardValidYear = spCardExpDate.getText().toString()
				.trim().split("/")[1];
		hotelOrderInfo.cardValidMonth = spCardExpDate.getText().toString()
				.trim().split("/")[0];

	}

	/** 跳到酒店订单结果 */
	private void goToHotelOrder() {
		// ===========设备信息===========
		String apkver = String.valueOf(App.packageinfo.versionCode);
		String imei = App.dev.deviceInfo.getDeviceId();

		// The device source string has the form "ADR#versionCode#marketId#deviceId".
		String source = "ADR#" + apkver + "#" + App.config.marketId
				+ "#" + imei;
		// ===========启动异步请求==========
		AsyncCreateHotelOrderService mService = new AsyncCreateHotelOrderService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				hotelOrderInfo, source);

		// Start shows the loading indicator, and Success and Failure both end it.
		mService.setCreatHotelOrderLinstener(new AsyncCreateHotelOrderService.CreatHotelOrderListener() {

			@Override
			public void Success(httptaskresult result, CreatHotelOrderModle item) {
				uleapp.endLoading();
				if (item != null) {
					if (item.returnCode.equals("0000")) { // 返回0000表示正确返回
						if (item == null) {
							showToast("服务器错误");
						} else { // 显示相关信息
							// 保存银行信息
							if (isSavedBankInfo) {
								saveBankInfo(hotelOrderInfo.cardBank,
										hotelOrderInfo.cardNo,
										hotelOrderInfo.cardholderName,
										hotelOrderInfo.cardholderPapersNo,
										hotelOrderInfo.cardCvv,
										hotelOrderInfo.cardValidYear,
										hotelOrderInfo.cardValidMonth);
							}
							// bindOrderData also finishes this activity, so the user cannot go
							// back to the filled form.
							bindOrderData(item); // 显示订单信息
						}
					} else {
						// Within code "0503", the message text picks the toast: "4444" reports a
						// duplicate submission, "0004" reports a wrong total, and anything else
						// gets a generic error.
						if (item.returnCode.equals("0503")) {
							if (item.returnMessage.contains("4444")) {
								showToast("请不要重复提交订单");
							} else if (item.returnMessage.contains("0004")) {
								showToast("订单总价错误");
							} else {
								showToast("生成订单错误");
							}
						} else {
							showToast(item.returnMessage); // 生成订单失败
						}
					}
				} else {
					showToast("服务器错误");
				}
			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(HotelGuaranteeModeActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				uleapp.endLoading();
			}
		});
		// An exception thrown by getData is only printed, and no toast is shown for it.
		try {
			mService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 生成订单数据绑定 */
	private void bindOrderData(CreatHotelOrderModle item) {
		// Only the order id and the guarantee type are passed on to the result screen.
		escOrderid = item.escOrderid;

		Bundle bundle = new Bundle();
		bundle.putString("hotel_escOrderid", escOrderid);
		bundle.putInt("guaranteed", guaranteed);
		goActy(HotelOrderResultActivity.class, bundle);
		finish();
	}

	/** 验证银行卡号 */
	private void verifyCardNo(String card_no) {
		// Verifies the already-trimmed card number for the current user before any order is
		// created.
		AsyncVerifyCardNoService mService = new AsyncVerifyCardNoService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				App.user.userID, card_no);
		mService.setVerifyCardNoServiceLinstener(new AsyncVerifyCardNoService.VerifyCardNoServiceLinstener() {

			@Override
			public void Success(httptaskresult result, VerifyBankInfo item) {

				app.endLoading();
				if (item.returnCode.equals("0000")) {
					// isValid is compared as a string, and this branch is the only path that
					// reaches goToHotelOrder.
					if (item.isValid.equals("true")) {
						goToHotelOrder();
					} else {
						showToast(item.desc);
					}
				} else {
					showToast(item.returnMessage);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(HotelGuaranteeModeActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				// A network failure ends loading and shows a toast, leaving the form as it was so
				// the user can press pay again.
				showToast("网络出错");
			}

		});

		try {
			mService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
