/*
 * Runs the payment screen for one flight order. It reads the order id, price, allowed pay types
 * and trip details from the launching intent, shows only the pay rows that the pay-type string
 * enables, and starts a 30-minute countdown that ends in a rebook dialog. The user pays with a
 * bound postal card (password plus SMS code), binds a new card in another screen, pays by
 * UnionPay, or uses the MyMainActivity flow. The card, UnionPay and MyMainActivity paths each call
 * async services whose Start/Success/Failure callbacks drive the shared loading indicator. Results
 * come back through onActivityResult, onNewIntent or payByPostResult, which stops the timer,
 * returns a result bundle to the caller and opens PayFinishActivity.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilavia.third.InitInfo;
import com.brilavia.ui.MyMainActivity;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncGetCodeTravelPostPayService;
import com.norvavel.ule.api.travel.service.AsyncGetCodeTravelPostPayService.GetCodeTravelPostPayServiceLinstener;
import com.norvavel.ule.api.travel.service.AsyncTravelCheckPayPwdExistService;
import com.norvavel.ule.api.travel.service.AsyncTravelCheckPayPwdExistService.TravelCheckPayPwdExistServiceLinstener;
import com.norvavel.ule.api.travel.service.AsyncTravelGetPostCardsService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetPostCardsService.TravelGetPostCardsServiceLinstener;
import com.norvavel.ule.api.travel.service.AsyncTravelPayPostService;
import com.norvavel.ule.api.travel.service.AsyncTravelPayPostService.TravelPayPostServiceLinstener;
import com.norvavel.ule.api.travel.service.AsyncTravelQuickPrePayService;
import com.norvavel.ule.api.travel.service.AsyncTravelQuickPrePayService.TravelQuickPrePayServiceLinstener;
import com.norvavel.ule.api.travel.service.AsyncTravelUnionConfirmPayService;
import com.norvavel.ule.api.travel.service.AsyncTravelUnionConfirmPayService.TravelUnionConfirmPayServiceLinstener;
import com.norvavel.ule.api.travel.service.AsyncTravelUnionPrePayService;
import com.norvavel.ule.api.travel.service.AsyncTravelUnionPrePayService.TravelUnionPrePayServiceLinstener;
import com.norvavel.ule.common.base.domain.QuickPreViewModle;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UnionPayTnViewModle;
import com.norvavel.ule.common.travel.domain.PostCardBindCodeViewModle;
import com.norvavel.ule.common.travel.domain.PostCardsListViewModle;
import com.norvavel.ule.common.travel.domain.TravelPostCardInfo;
import com.norvavel.ule.common.travel.domain.TravelPwdExistViewModle;
import com.selrevio.flightbooking.ui.ScrollInListView;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.UleCheckBox;
import com.selrevio.flightbooking.ui.UleCheckBox.onClickListener;
import com.selrevio.flightbooking.ui.adapter.PayManagerAdapter;
import com.selrevio.flightbooking.ui.adapter.PayManagerAdapter.BankCardCheckLisenter;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog.OnDialogButtonClick;
import com.selrevio.flightbooking.ui.dialog.ErrorDialog;
import com.selrevio.flightbooking.ui.dialog.PayDialog;
import com.selrevio.flightbooking.ui.dialog.PayDialog.OnPayDialogEvent;
import com.selrevio.flightbooking.utils.HanziToPinyin;
import com.selrevio.flightbooking.utils.UtilTools;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 付款页面的控制类
 */

public class OrderToPayActivity extends BaseActivity {
	/**
	 * These are intent and bundle keys. ORDER_ID, PAY_PRICE and SUPPORT_BUY_TYPE are read in
	 * onCreate. The city, date, flight-type and position keys label the bundle that showBackDialog
	 * sends to FlightListActivity.
	 */
	public static final String POSITION_CHOICE = "position_choice";
	public static final String DEPART_CITY_CN = "depart_city_cn";
	public static final String ARRIVE_CITY_CN = "arrive_city_cn";
	public static final String SUPPORT_BUY_TYPE = "support_buy_type";
	public static final String FLIGHT_TYPE = "flight_type";
	public static final String ARRIVE_CITY = "arrive_city";
	public static final String DEPART_CITY = "depart_city";
	public static final String RETURN_DATE = "return_date";
	public static final String DEPART_DATE = "depart_date";
	public static final String ORDER_ID = "order_id";
	public static final String PAY_PRICE = "pay_price";
	private TextView order_No = null;
	private TextView will_pay = null;
	private TextView mBankCard, mUnion, mBrilavia;
	private DoubleButtonDialog dialog;
	/**
	 * Filled in initView from the union_bank string array, one entry per element, in array order.
	 */
	private List<String> unionCard = new ArrayList<String>();
	private Button goToPayButton;
	private App app = null;
	private String clmId = "main";
	/**
	 * Holds the UnionPay transaction number from goPayByUnion. checkUnion sends it back to the
	 * server to confirm the payment, so it must be set before the UnionPay screen returns.
	 */
	private String mSerialNoReq = "";
	private String mOrder_id, mPay_price, supportBuyType, city = "", flightType = "", flightInfo = "";
	private String departPin = "", arrivePin = "";
	private String departCN = "", arriveCN = "";
	/**
	 * payPwd and validateCode are copied from the pay dialog when the user confirms. serialNoReq
	 * comes from a successful verification-code request. goPayByBankCardService sends all three
	 * together.
	 */
	private String payPwd, validateCode, serialNoReq;
	private String prermb;
	private TextView addPostCard;
	private ScrollInListView mPostCardListView;
	/**
	 * Each element is one "type:label" pair from supportBuyType split on the colon, so index 0 is
	 * the type id and index 1 is the label.
	 */
	private ArrayList<String[]> mListType = new ArrayList<String[]>();
	private SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
	private PayManagerAdapter mPostCardAapter;
	private CountDownTimer timer;
	private TextView order_to_pay_promt;
	private UleCheckBox postCheckBox, unionCheckBox;
	private LinearLayout pay_postcard;
	private LinearLayout pay_union;
	private LinearLayout pay_brilavia;
	private PayDialog payDialog;// 输入银行卡交易密码的弹出框
	/**
	 * The card the next password payment will use. It is set to the first bound card on load,
	 * replaced when the user taps the list, and cleared when UnionPay is chosen.
	 */
	private TravelPostCardInfo mPostCard;
	/**
	 * True for a round trip. It decides whether the rebook bundle carries a return date and flight
	 * type 2 instead of 1.
	 */
	private boolean isArrive = false;
	private String depDate = "", backDate = "";
	private PostCardsListViewModle cacheCardModle;// 缓存查询结果防止多次查询
	private TextView field_text_2;
	// 请求的服务器 网址
	private static final String BILL99_URL = "https://mobile.99bill.com/payment";
	private static final int BILL99_PORT = 443;// 访问的端口号 应使用 443
	private static final String COMMERCIAL_ID = "YOUR_99BILL_MERCHANT_ID";
	// 商品名称
	private static final String PRODUCT_NAME = "机票预订";
	// 商品数量
	private static final String NUMBER = "1";
	// 商品金额
	private static final String UNIT_PRICE = null;
	// 公司名称
	private static final String COMPANY_NAME = "示例票务公司";
	/**
	 * Type code passed to MyMainActivity as the last constructor argument in start99Bill.
	 */
	private static final int BILL99_TYPE = MyMainActivity.PRODUCT;
	// 银联支付模块参数
	public static final String UNIONPAY_PRD = "00";
	public static final String UNIONPAY_BETA = "01";
	private static final String UNIONORDER_TYPE = "00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_to_pay_new);
		TitleBar titlebar = this.requestTitleBar();
		titlebar.setTitle(R.string.order_to_pay__title);
		titlebar.setRightImageView(0, null);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mOrder_id = bundle.getString(ORDER_ID);
			// The price is formatted once here and shown in initView. A later verification-code
			// reply overwrites mPay_price with the server amount.
			mPay_price = UtilTools.formatCurrency(bundle.getString(PAY_PRICE));
			supportBuyType = bundle.getString(SUPPORT_BUY_TYPE);
			city = bundle.getString("go_flight_go_city");
			// The city extra must hold a "-" between the two names. For "北京-上海", departCN is 北京
			// and arriveCN is 上海. A value without "-" makes index 1 throw.
			departCN = city.split("-")[0];
			arriveCN = city.split("-")[1];
			if (bundle.getString("go_flight_type") != null) {
				// "1" means one-way. Any other non-null value is treated as a round trip and also
				// reads back_dep_date.
				if (bundle.getString("go_flight_type").equals("1")) {
					this.isArrive = false;
					this.flightType = "单程";
					this.depDate = bundle.getString("go_dep_date");
				} else {
					this.isArrive = true;
					this.flightType = "往返";
					this.depDate = bundle.getString("go_dep_date");
					this.backDate = bundle.getString("back_dep_date");
				}
			}
			// flightInfo is forwarded as go_flight_airline to the bind, set-password and finish
			// screens.
			this.flightInfo = bundle.getString("go_flight_airline") + "-" + city;
		}
		UleLog.debug(toString(), "supportBuyType :" + supportBuyType);
		// initView must run before initTimer, because onTick uses app and order_to_pay_promt, and
		// both are assigned in initView.
		initView();
		this.initTimer();
	}

	/** 初始化计时器 **/
	private void initTimer() {
		// 30 * 60 * 1000 is 1,800,000 ms, with one tick per 1000 ms.
		this.timer = new CountDownTimer(30 * 60 * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				// The prefix before the time (为保证顺利出票，请在) is ten characters long. That is why both
				// spans start at index 10 and end ten characters past the length of the time text.
				String promtText = "为保证顺利出票，请在" + UtilTools.returnTimeForMidAutmnEvent(millisUntilFinished) + "内完成支付。";
				SpannableString promtSpan = new SpannableString(promtText);
				int color = OrderToPayActivity.this.getResources().getColor(R.color.info_item_price);
				// If the time text is five characters long, the size and color spans cover indexes
				// 10 to 15, so only the remaining time is enlarged and colored.
				promtSpan.setSpan(new AbsoluteSizeSpan(UtilTools.sp2px(OrderToPayActivity.this.app, 16)), 10, UtilTools.returnTimeForMidAutmnEvent(millisUntilFinished).length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				promtSpan.setSpan(new ForegroundColorSpan(color), 10, UtilTools.returnTimeForMidAutmnEvent(millisUntilFinished).length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				OrderToPayActivity.this.order_to_pay_promt.setText(promtSpan);
			}

			// Not reached once onDestroy or payByPostResult has cancelled the timer.
			public void onFinish() {
				// 重新预订
				OrderToPayActivity.this.showBackDialog(true);
			}
		};
		this.timer.start();
	}

	private void showBackDialog(boolean isGoHome) {
		// The dialog is built once and reused, so later calls only show it again with the same
		// listeners.
		if (dialog == null) {
			dialog = new DoubleButtonDialog(this, "重新预订", "取消");
			dialog.setTitleString("提示");
			dialog.setMessageString("您的订单超过30分钟未支付，请重新预订。");
			// The dialog is not cancelable, so the user must pick one of the two buttons. Each
			// button finishes this screen.
			dialog.setCancelable(false);
			dialog.setLeftButtonClickLinstener(new OnDialogButtonClick() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					// City names go to FlightListActivity both as uppercase pinyin and as the
					// original Chinese text.
					data.putString(DEPART_CITY, HanziToPinyin.getPinYin(OrderToPayActivity.this.departCN).toUpperCase());
					data.putString(ARRIVE_CITY, HanziToPinyin.getPinYin(OrderToPayActivity.this.arriveCN).toUpperCase());
					data.putString(DEPART_CITY_CN, OrderToPayActivity.this.departCN);
					data.putString(ARRIVE_CITY_CN, OrderToPayActivity.this.arriveCN);
					data.putString(DEPART_DATE, OrderToPayActivity.this.depDate);
					data.putInt(FLIGHT_TYPE, OrderToPayActivity.this.isArrive ? 2 : 1);// 1单程2往返
					if (OrderToPayActivity.this.isArrive) {
						data.putString(RETURN_DATE, OrderToPayActivity.this.backDate);
					}
					data.putInt(POSITION_CHOICE, 1);
					OrderToPayActivity.this.goActy(FlightListActivity.class, data);
					OrderToPayActivity.this.finish();
				}
			});
			dialog.setRightButtonClickLinstener(new OnDialogButtonClick() {
				@Override
				public void onClick(View v) {
					// The cancel button leaves for FlightTicketActivity rather than the flight
					// list.
					OrderToPayActivity.this.startActivity(new Intent(OrderToPayActivity.this, FlightTicketActivity.class));
					OrderToPayActivity.this.finish();
				}
			});
		}
		dialog.show();
	}

	protected void initView() {
		// The icon is bounded to a 25 dp square before becoming the right drawable of the add-card
		// text, because setCompoundDrawables uses the bounds already set on the drawable.
		Drawable addIcon = this.getResources().getDrawable(R.drawable.icon_add);
		addIcon.setBounds(0, 0, UtilTools.dip2Px(getApplicationContext(), 25), UtilTools.dip2Px(getApplicationContext(), 25));
		// app is used by the check-box listeners, every service callback and the timer's onTick.
		app = (App) getApplication();
		prermb = getString(R.string.RMB_character);
		order_No = (TextView) findViewById(R.id.order_to_pay_Order_No);
		will_pay = (TextView) findViewById(R.id.order_to_pay_Will_pay);
		mBankCard = (TextView) findViewById(R.id.yinhangcard_text);
		mUnion = (TextView) findViewById(R.id.union_text);
		mBrilavia = (TextView) findViewById(R.id.brilavia_text);
		addPostCard = (TextView) findViewById(R.id.add_card);
		field_text_2 = (TextView) findViewById(R.id.order_to_destination);
		addPostCard.setCompoundDrawables(null, null, addIcon, null);
		pay_postcard = (LinearLayout) findViewById(R.id.order_pay_postcard);
		pay_union = (LinearLayout) findViewById(R.id.order_pay_union);
		pay_brilavia = (LinearLayout) findViewById(R.id.order_pay_brilavia);
		goToPayButton = (Button) findViewById(R.id.go_to_pay);
		mPostCardListView = (ScrollInListView) findViewById(R.id.pay_manager_list);
		order_to_pay_promt = (TextView) findViewById(R.id.order_to_pay_promt);
		String[] unionCardString = this.getResources().getStringArray(R.array.union_bank);
		for (int i = 0; i < unionCardString.length; i++) {
			unionCard.add(unionCardString[i]);
		}
		this.postCheckBox = (UleCheckBox) this.findViewById(R.id.select_post_card);
		this.unionCheckBox = (UleCheckBox) this.findViewById(R.id.select_union_pay);
		// These two listeners keep the check boxes exclusive. Checking the postal box clears
		// UnionPay. Checking UnionPay clears the postal box, the adapter's selection and
		// mPostCard.
		this.postCheckBox.setListener(new onClickListener() {
			@Override
			public void onClick(View v) {
				if (OrderToPayActivity.this.postCheckBox.getCheckedState()) {
					OrderToPayActivity.this.unionCheckBox.setChecked(false);
				}
			}
		});
		this.unionCheckBox.setListener(new onClickListener() {
			@Override
			public void onClick(View v) {
				if (OrderToPayActivity.this.unionCheckBox.getCheckedState()) {
					if (OrderToPayActivity.this.mPostCardAapter != null) {
						OrderToPayActivity.this.mPostCardAapter.setNoCheck();
						OrderToPayActivity.this.mPostCardAapter.notifyDataSetChanged();
					}
					OrderToPayActivity.this.mPostCard = null;
					OrderToPayActivity.this.postCheckBox.setChecked(false);
				}
			}
		});
		order_No.setText(mOrder_id);
		will_pay.setText(prermb + mPay_price);
		// Loads bound cards asynchronously with isFirst false, so an empty result only reveals
		// postCheckBox and does not open the bind screen.
		this.checkHasBindPostCard(false);
		// When supportBuyType is null, no row visibility is changed here.
		if (supportBuyType != null) {
			getPayTypeShow(supportBuyType);
		}
		setHandler();
		this.field_text_2.setText(this.setSuccessText());
	}

	private SpannableStringBuilder setSuccessText() {
		// The city part gets black color and a 25 dp size. For city "北京-上海" and type "单程", the
		// text is "北京-上海 单程" and both spans cover indexes 0 to 5, leaving the trip type in default
		// style.
		String strs = OrderToPayActivity.this.city + " " + flightType;
		SpannableStringBuilder style = new SpannableStringBuilder(strs);
		style.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.black)), 0, city.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan(UtilTools.dip2Px(this, 25)), 0, city.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return style;

	}

	/**
	 * Example: "1:邮储卡,2:银联" yields the pairs ["1","邮储卡"] and ["2","银联"]. Type 1 shows the postal
	 * row with the fixed text 邮储借记卡 unless LoginType is 101. Type 2 shows the union row labelled
	 * with the pair's second part. Type 3 sets only the label while its row stays hidden. Types 2
	 * and 3 read index 1, so their entries need the colon part.
	 */
	private void getPayTypeShow(String string) {
		// 先隐藏邮储卡和银联支付
		pay_postcard.setVisibility(View.GONE);
		pay_union.setVisibility(View.GONE);
		// 根据supportBuyType数据决定显示其中那三个中的几个
		String mPaytype[] = string.split(",");
		if (mPaytype != null && mPaytype.length > 0) {
			for (int i = 0; i < mPaytype.length; i++) {
				mListType.add(mPaytype[i].split(":"));
			}
		}
		if (mListType.size() > 0) {
			for (int j = 0; j < mListType.size(); j++) {
				if (mListType.get(j)[0].equals("1")) {
					// 游客账户隐藏邮储卡支付
					if (this.LoginType != 101) {
						pay_postcard.setVisibility(View.VISIBLE);
						mBankCard.setText("邮储借记卡");
					}
				} else if (mListType.get(j)[0].equals("2")) {
					pay_union.setVisibility(View.VISIBLE);
					mUnion.setText(mListType.get(j)[1]);
				} else if (mListType.get(j)[0].equals("3")) {
					// 快钱支付暂不显示
					pay_brilavia.setVisibility(View.GONE);
					mBrilavia.setText(mListType.get(j)[1]);
				}
			}
		}
	}

	/**
	 * 支付方式选择及支付按钮的点击处理
	 */
	private OnClickListener to_pay = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// With no cached card list, this row toggles postCheckBox and always clears
				// UnionPay. Once cards are cached, the row instead shows or hides the card list.
				case R.id.order_pay_postcard:
					if (OrderToPayActivity.this.cacheCardModle == null) {
						if (OrderToPayActivity.this.postCheckBox.getCheckedState()) {
							OrderToPayActivity.this.postCheckBox.setChecked(false);
							OrderToPayActivity.this.unionCheckBox.setChecked(false);
						} else {
							OrderToPayActivity.this.postCheckBox.setChecked(true);
							OrderToPayActivity.this.unionCheckBox.setChecked(false);
						}
					} else {
						if (OrderToPayActivity.this.mPostCardListView.getVisibility() == View.VISIBLE) {
							OrderToPayActivity.this.mPostCardListView.setVisibility(View.GONE);
						} else {
							OrderToPayActivity.this.mPostCardListView.setVisibility(View.VISIBLE);
						}
						UleLog.error("mPostCardListView", mPostCardListView.getVisibility() + "**");
						UleLog.error("AftermPostCardListView", mPostCardListView.getVisibility() + "**");
					}
					break;

				case R.id.order_pay_brilavia:
					// 调用99bill支付接口
					startPre99BillService();
					break;
				case R.id.add_card:
					// 绑定银行卡
					OrderToPayActivity.this.goBindAndPayPostCard(mOrder_id);
					break;
				// Checks run in this order: the bind path when postCheckBox is visible and
				// checked, then a selected bound card, then UnionPay, and otherwise a toast.
				case R.id.go_to_pay:
					// 确定按钮
					if (OrderToPayActivity.this.postCheckBox.getVisibility() == View.VISIBLE && OrderToPayActivity.this.postCheckBox.getCheckedState()) {
						// 通过邮储卡在线绑卡支付
						goBindAndPayPostCard(mOrder_id);
					}
					// 邮储卡支付
					else if (mPostCard != null) {
						// This per-user preference is written only after the server confirms a
						// password exists. An empty value sends the user through checkHasPayPwd
						// first, and later payments open the dialog directly.
						if (TextUtils.isEmpty(OrderToPayActivity.this.app.getSharedPreferences("pay_pwd_set" + App.user.userID))) {
							checkHasPayPwd(mPostCard);
						} else {
							OrderToPayActivity.this.openPayDialog(mPostCard);
						}
					}
					// 银联支付
					else if (OrderToPayActivity.this.unionCheckBox.getCheckedState()) {
						goPayByUnion();
					} else {
						OrderToPayActivity.this.app.openToast(OrderToPayActivity.this, "请选择支付方式");
					}
					break;
				// Tapping the checked UnionPay row unchecks it. Otherwise the tap clears every
				// postal selection before checking UnionPay.
				case R.id.order_pay_union:
					if (OrderToPayActivity.this.unionCheckBox.getCheckedState()) {
						OrderToPayActivity.this.unionCheckBox.setChecked(false);
					} else {
						if (OrderToPayActivity.this.mPostCardAapter != null) {
							OrderToPayActivity.this.mPostCardAapter.setNoCheck();
							OrderToPayActivity.this.mPostCardAapter.notifyDataSetChanged();
						}
						OrderToPayActivity.this.mPostCard = null;
						OrderToPayActivity.this.postCheckBox.setChecked(false);
						OrderToPayActivity.this.unionCheckBox.setChecked(true);
					}
					break;
			}
		}
	};

	/**
	 * Wires the pay rows, the add-card text and the pay button to the single to_pay listener,
	 * which switches on the view id.
	 */
	private void setHandler() {
		pay_postcard.setOnClickListener(to_pay);
		pay_union.setOnClickListener(to_pay);
		pay_brilavia.setOnClickListener(to_pay);
		addPostCard.setOnClickListener(to_pay);
		goToPayButton.setOnClickListener(to_pay);
		pay_union.setOnClickListener(to_pay);
	}

	/** 用于银行卡银联支付的回调 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UleLog.debug(toString(), "onActivityResult");
		UleLog.debug(toString(), "requestCode:" + requestCode + ";resultCode:" + resultCode + ";data:" + data);
		// Code 32 comes from the set-password screen. On OK, the card list is reloaded with
		// isFirst true, so an empty list sends the user on to bind a card.
		switch (requestCode) {
			case 32:
				if (resultCode == Activity.RESULT_OK) {
					checkHasBindPostCard(true);
				}
				break;
			// Code 34 comes from the card-pay screen. Its OK result and data are passed straight
			// to the caller and this screen closes.
			case 34:
				if (resultCode == Activity.RESULT_OK) {
					setResult(Activity.RESULT_OK, data);
					finish();
				}
				break;
			// Any other code, including 33 from the bind screen, is checked for a pay_result
			// extra. Any value other than "cancel" starts server confirmation through checkUnion.
			default:
				// 未安装控件页面返回时之后确认支付结果
				if (data != null && data.getExtras().getString("pay_result") != null && !data.getExtras().getString("pay_result").equals("cancel")) {
					checkUnion();
				}
				break;
		}
	}

	/**
	 * 重写该方法从MyMainActivity跳转到本页面 接收99bill传回的参数，并根据值的不同来进行用户提示
	 * **/

	@Override
	protected void onNewIntent(Intent intent) {
		UleLog.debug(toString(), "onNewIntent");
		// A missing extra yields -1, which is ignored like any value other than 1, 2 or 3. Value 1
		// reports post_pay_result 1, value 3 reports post_pay_result 2, and value 2 only shows a
		// failure toast and stays on this screen.
		int result = intent.getIntExtra("result", -1);
		if (result == 1) {
			Bundle data = new Bundle();
			data.putInt("post_pay_result", 1);
			data.putString("esc_order_id", mOrder_id);
			data.putString("go_flight_airline", flightInfo);
			Intent backData = new Intent();
			backData.putExtras(data);
			this.setResult(RESULT_OK, backData);
			// The same bundle goes to the caller through setResult and to PayFinishActivity.
			// finish then removes this screen.
			goActy(PayFinishActivity.class, data);
			finish();
		} else if (result == 2) {
			Toast.makeText(OrderToPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
		} else if (result == 3) {
			Bundle data = new Bundle();
			data.putInt("post_pay_result", 2);
			data.putString("esc_order_id", mOrder_id);
			data.putString("go_flight_airline", flightInfo);
			Intent backData = new Intent();
			backData.putExtras(data);
			this.setResult(RESULT_OK, backData);
			goActy(PayFinishActivity.class, data);
			finish();
		}
		// The superclass call runs only after the result has been handled.
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops onFinish from showing the rebook dialog after this activity is
		// gone.
		if (this.timer != null) {
			this.timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 调用99bill SDK进行支付，支付结果在onNewIntent方法中处理
	 * **/
	private void start99Bill(QuickPreViewModle info) {
		// 获取支付码，以进行支付结果查询
		PayCheckActivity.setPaymentId(info.paymentId);
		// 解析订单支付时间
		SimpleDateFormat dateFormate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		SimpleDateFormat resultFormate = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Date date = null;
		String dateStr = null;
		// A paymentTime in "yyyy-MM-dd HH:mm:ss" form becomes an eight-digit yyyyMMdd string. On a
		// parse error, date stays null and the current day is used instead.
		try {
			date = dateFormate.parse(info.paymentTime);
		} catch (ParseException e) {
		}
		if (date != null) {
			dateStr = resultFormate.format(date);
		} else {
			// 如果没有返回正确的时间格式，则用当前时间
			dateStr = resultFormate.format(new Date());
		}
		UleLog.debug(toString(), "paymentId:" + info.paymentId);
		UleLog.debug(toString(), "orderNo:" + info.orderNo);
		// info.orderAmount is passed in two argument positions, with NUMBER fixed at "1" and the
		// formatted date and paymentId after them.
		InitInfo bill99 = new InitInfo(OrderToPayActivity.COMPANY_NAME, OrderToPayActivity.PRODUCT_NAME, info.orderAmount, OrderToPayActivity.NUMBER, info.orderAmount, dateStr, info.paymentId);
		new MyMainActivity(this, PayCheckActivity.class, pay_union, bill99, OrderToPayActivity.COMMERCIAL_ID, OrderToPayActivity.BILL99_URL, OrderToPayActivity.BILL99_PORT, OrderToPayActivity.BILL99_TYPE);
	}

	private void startPre99BillService() {
		// Each service gets the server, app, user and device info plus clmId "main". This one also
		// carries the user id and order id.
		AsyncTravelQuickPrePayService service = new AsyncTravelQuickPrePayService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID, mOrder_id, App.config.CHANNEL);
		service.setTravelQuickPrePayServiceLinstener(new TravelQuickPrePayServiceLinstener() {

			@Override
			public void Success(httptaskresult result, QuickPreViewModle item) {
				OrderToPayActivity.this.app.endLoading();

				// Only returnCode "0000" starts payment. Any other code just ends loading and
				// shows no message.
				if (("0000").equals(item.returnCode)) {
					OrderToPayActivity.this.start99Bill(item);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				// Start shows the loading indicator, and Success and Failure both end it before
				// doing anything else. The other services follow the same pattern.
				OrderToPayActivity.this.app.startLoading(OrderToPayActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				OrderToPayActivity.this.app.endLoading();
				UtilTools.openToast(OrderToPayActivity.this, OrderToPayActivity.this.getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goPayByUnion() {
		AsyncTravelUnionPrePayService service = new AsyncTravelUnionPrePayService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), mOrder_id, App.user.userID, "", App.config.CHANNEL);
		service.setTravelUnionPrePayServiceLinstener(new TravelUnionPrePayServiceLinstener() {
			@Override
			public void Success(httptaskresult result, UnionPayTnViewModle item) {
				OrderToPayActivity.this.app.endLoading();
				if (("0000").equals(item.returnCode)) {
					OrderToPayActivity.this.mSerialNoReq = item.tn;
					// The transaction number is stored before the UnionPay screen launches because
					// checkUnion needs it when the result comes back.
					UPPayAssistEx.startPayByJAR(OrderToPayActivity.this, PayActivity.class, null, null, OrderToPayActivity.this.mSerialNoReq, OrderToPayActivity.UNIONPAY_PRD);
				} else {
					// Any other return code shows the server message in a non-cancelable error
					// dialog.
					OrderToPayActivity.this.getPostCardError(item.returnMessage);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				OrderToPayActivity.this.app.startLoading(OrderToPayActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				OrderToPayActivity.this.app.endLoading();
				UtilTools.openToast(OrderToPayActivity.this, OrderToPayActivity.this.getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkUnion() {
		AsyncTravelUnionConfirmPayService service = new AsyncTravelUnionConfirmPayService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID, this.mSerialNoReq);
		service.setTravelUnionConfirmPayServiceLinstener(new TravelUnionConfirmPayServiceLinstener() {
			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				OrderToPayActivity.this.app.endLoading();
				// "0000" finishes with success, a non-null item with another code shows its
				// message, and a null item is treated like a network error.
				if (item != null && "0000".equals(item.returnCode)) {
					OrderToPayActivity.this.payByPostResult(true);
				} else if (item != null) {
					OrderToPayActivity.this.getPostCardError(item.returnMessage);
				} else {
					UtilTools.openToast(OrderToPayActivity.this, OrderToPayActivity.this.getString(R.string.err_network_err));
				}
			}

			@Override
			public void Start(httptaskresult result) {
				OrderToPayActivity.this.app.startLoading(OrderToPayActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				OrderToPayActivity.this.app.endLoading();
				UtilTools.openToast(OrderToPayActivity.this, OrderToPayActivity.this.getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void checkHasPayPwd(final TravelPostCardInfo card) {
		AsyncTravelCheckPayPwdExistService service = new AsyncTravelCheckPayPwdExistService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID, this.app.getSessionID());
		service.setTravelCheckPayPwdExistServiceLinstener(new TravelCheckPayPwdExistServiceLinstener() {
			@Override
			public void Success(httptaskresult result, TravelPwdExistViewModle item) {
				OrderToPayActivity.this.app.endLoading();
				// Only an isSetPaymentPwd of "true" is cached and opens the dialog. Any other
				// value sends the user to set a password, and that result returns as request 32.
				if (item.returnCode.equals("0000")) {
					if (item.isSetPaymentPwd.equals("true")) {
						OrderToPayActivity.this.app.setSharedPreferences("pay_pwd_set" + App.user.userID, "true");
						OrderToPayActivity.this.openPayDialog(card);
					} else {
						goSetPayPwd();
					}
				} else {
					UtilTools.openToast(OrderToPayActivity.this, item.returnMessage);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				OrderToPayActivity.this.app.startLoading(OrderToPayActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				OrderToPayActivity.this.app.endLoading();
				UtilTools.openToast(OrderToPayActivity.this, OrderToPayActivity.this.getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void openPayDialog(final TravelPostCardInfo card) {
		this.payDialog = new PayDialog(this, R.layout.pay_dialog, false);
		this.payDialog.setTitleData("请输入您的支付密码");
		// Shows the last four digits of cardNo. For a 16-digit number this is substring(12, 16).
		this.payDialog.setConentData("您使用尾号" + card.cardNo.substring(card.cardNo.length() - 4, card.cardNo.length()) + "的邮储卡，缴费");
		this.payDialog.setBillAmount(this.mPay_price);
		payDialog.setOnDialogEvent(new OnPayDialogEvent() {
			@Override
			public void onClickEventByConfirm() {
				OrderToPayActivity.this.payPwd = payDialog.getPwdText();
				OrderToPayActivity.this.validateCode = payDialog.getVerifyCode();
				if (TextUtils.isEmpty(OrderToPayActivity.this.payPwd)) {
					OrderToPayActivity.this.app.openToast(OrderToPayActivity.this, "请输入密码");
				} else if (TextUtils.isEmpty(OrderToPayActivity.this.validateCode) || TextUtils.isEmpty(OrderToPayActivity.this.serialNoReq)) {
					OrderToPayActivity.this.app.openToast(OrderToPayActivity.this, "请获取验证码");
				} else {
					OrderToPayActivity.this.goPayByBankCardService(card);
				}
			}

			@Override
			public void onClickEventByCancel() {
				payDialog.dismiss();
			}

			@Override
			public void ValidDataClick() {
				OrderToPayActivity.this.getCodeForPayByBankCardService(card);
			}
		});
		this.payDialog.show();
	}

	private void getCodeForPayByBankCardService(TravelPostCardInfo card) {
        // When deprecatedOrders holds mOrder_id, no request is sent and an expiry toast tells the
        // user to choose a flight again.
        if(!deprecatedOrders.contains(mOrder_id)) {
            AsyncGetCodeTravelPostPayService service = new AsyncGetCodeTravelPostPayService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID, mOrder_id, card.cardId, App.config.CHANNEL);
            service.setGetCodeTravelPostPayServiceLinstener(new GetCodeTravelPostPayServiceLinstener() {
                @Override
                public void Success(httptaskresult result, PostCardBindCodeViewModle item) {
                    OrderToPayActivity.this.app.endLoading();
                    if (item.returnCode.equals("0000")) {
                        // serialNoReq and the server amount are kept for goPayByBankCardService,
                        // which sends both. The amount replaces the formatted price in mPay_price.
                        OrderToPayActivity.this.serialNoReq = item.serialNoReq;
                        OrderToPayActivity.this.mPay_price = item.amount;
                        UtilTools.openToast(OrderToPayActivity.this, "获取验证码请求发送成功");
                        // The dialog's confirm button is enabled only after the code request
                        // succeeds.
                        payDialog.setButtonEnable();
                    } else {
                        UtilTools.openToast(OrderToPayActivity.this, item.returnMessage);
                    }
                }

                @Override
                public void Start(httptaskresult result) {
                    OrderToPayActivity.this.app.startLoading(OrderToPayActivity.this);
                }

                @Override
                public void Failure(httptaskresult result) {
                    OrderToPayActivity.this.app.endLoading();
                    UtilTools.openToast(OrderToPayActivity.this, OrderToPayActivity.this.getString(R.string.err_network_err));
                }
            });
            try {
                service.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else {
            UtilTools.openToast(this, "对不起，您的订单已过期，请返回重新选择航班！");

        }
	}

    private void goPayByBankCardService(TravelPostCardInfo card) {
        // Same expiry check as the code request, so a listed order is blocked at both steps.
        if(!deprecatedOrders.contains(mOrder_id)) {
		// Sends mPay_price as last set by the code reply, together with the stored code, serial
		// number, card id and password.
		AsyncTravelPayPostService service = new AsyncTravelPayPostService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID, this.mPay_price, this.validateCode, this.serialNoReq, card.cardId, this.payPwd);
		service.setTravelPayPostServiceLinstener(new TravelPayPostServiceLinstener() {
			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				OrderToPayActivity.this.app.endLoading();
				if (item.returnCode.equals("0000")) {
					OrderToPayActivity.this.payByPostResult(true);
				} else {
					OrderToPayActivity.this.getPostCardError(item.returnMessage);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				OrderToPayActivity.this.app.startLoading(OrderToPayActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				// On failure only the loading indicator ends, and no toast is shown.
				OrderToPayActivity.this.app.endLoading();
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    else {
        UtilTools.openToast(this, "对不起，您的订单已过期，请返回重新选择航班！");
    }
	}

	private void checkHasBindPostCard(final boolean isFirst) {
		AsyncTravelGetPostCardsService service = new AsyncTravelGetPostCardsService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.user.userID);
		service.setTravelGetPostCardsServiceLinstener(new TravelGetPostCardsServiceLinstener() {

			@Override
			public void Success(httptaskresult result, PostCardsListViewModle item) {
				OrderToPayActivity.this.app.endLoading();
				// Cards are listed only on "0000" with a non-empty list. Any other reply,
				// including an error code, takes the else branch.
				if (item.returnCode.equals("0000") && item.cardsInfo != null && item.cardsInfo.size() > 0) {
					// 将查询到详细邮储卡信息
					cacheCardModle = item;
					mPostCardAapter = new PayManagerAdapter(OrderToPayActivity.this, R.layout.pay_manager_item_normal, item.cardsInfo);
					mPostCardListView.setAdapter(mPostCardAapter);
					mPostCardListView.setVisibility(View.VISIBLE);
					// The first card becomes the default payment card until the user taps another
					// one.
					mPostCard = item.cardsInfo.get(0);
					mPostCardAapter.setBankCardCheckLisenter(new BankCardCheckLisenter() {
						@Override
						public void BankCardCheck(TravelPostCardInfo postcard, int position) {
							// Choosing a card unchecks UnionPay. A null postcard means
							// deselection, so the check at that position is cleared.
							unionCheckBox.setChecked(false);
							mPostCard = postcard;
							if (postcard != null) {
								mPostCardAapter.setSingleChecked(position, true);
							} else {
								mPostCardAapter.setSingleChecked(position, false);
							}
							mPostCardAapter.notifyDataSetChanged();
						}
					});
				} else {
					// postCheckBox is made visible so that the go_to_pay branch can route to the
					// bind flow.
					OrderToPayActivity.this.postCheckBox.setVisibility(View.VISIBLE);
					if (isFirst) {
						// isFirst is true only when called from onActivityResult request 32, so
						// the bind screen opens automatically only then.
						goBindAndPayPostCard(mOrder_id);
					}
				}
			}

			@Override
			public void Start(httptaskresult result) {
				OrderToPayActivity.this.app.startLoading(OrderToPayActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				OrderToPayActivity.this.app.endLoading();
				UtilTools.openToast(OrderToPayActivity.this, OrderToPayActivity.this.getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void goSetPayPwd() {
		Bundle data = new Bundle();
		data.putString("esc_order_id", mOrder_id);
		data.putSerializable("set_pwd_card", mPostCard);
		data.putString("go_flight_airline", flightInfo);
		// Request 32, passing mPostCard as set_pwd_card along with the order id and flight info.
		this.goActyForResult(SetPayPasswordActivity.class, 32, data);
	}

	private void goBindAndPayPostCard(String esc_order_id) {
		Bundle data = new Bundle();
		data.putString("esc_order_id", esc_order_id);
		data.putString("go_flight_airline", flightInfo);
		// Request 33. Its result falls into the default branch of onActivityResult.
		this.goActyForResult(BindPostBankCard.class, 33, data);
	}

	private void goPayByPostCard(PostCardsListViewModle item) {
		Bundle data = new Bundle();
		data.putSerializable("post_card_list", item);
		data.putString("order_id", mOrder_id);
		data.putString("pay_price", this.mPay_price);
		// Request 34, whose OK result onActivityResult forwards to the caller.
		this.goActyForResult(PayByPostBankCardActivity.class, 34, data);
	}

	private void getPostCardError(String error) {
		// Shows the given message in a non-cancelable dialog titled 提示.
		ErrorDialog errorDialog = new ErrorDialog(this);
		errorDialog.setTitleText("提示");
		errorDialog.setMessageText(error);
		errorDialog.setCancelable(false);
		errorDialog.show();
	}

	private void payByPostResult(boolean result) {
		// The timer is cancelled first so the countdown cannot raise the rebook dialog after this
		// screen is left.
		this.timer.cancel();
		Bundle data = new Bundle();
		// post_pay_result is 1 for success and 0 otherwise. The same bundle goes to the caller
		// through setResult and to PayFinishActivity.
		if (result) {
			data.putInt("post_pay_result", 1);
		} else {
			data.putInt("post_pay_result", 0);
		}
		data.putString("esc_order_id", mOrder_id);
		data.putString("go_flight_airline", flightInfo);
		Intent backData = new Intent();
		backData.putExtras(data);
		this.setResult(RESULT_OK, backData);
		goActy(PayFinishActivity.class, data);
		finish();
	}

}
