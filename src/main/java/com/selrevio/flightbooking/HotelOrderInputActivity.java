/*
 * Collects the details for one hotel room booking and either submits it as an order or hands it on
 * to the guarantee screen. On start it reads the hotel, room, rate plan and dates from the intent
 * extras and asks the hotel-detail service for the room and its hold-time options. The service's
 * success callback runs bindData, which stores the first room and first hold option in fields, and
 * fillDataToViews then shows them. Changing the room count rebuilds one guest-name row per room
 * and queries the service again. Guest names and the contact come back through onActivityResult,
 * and the next button picks the order or guarantee path from persistShow and the selected option's
 * guaranteed flag.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncCreateHotelOrderService;
import com.norvavel.ule.api.travel.service.AsyncCreateHotelOrderService.CreatHotelOrderListener;
import com.norvavel.ule.api.travel.service.AsyncQueryHotelDetailOrderService;
import com.norvavel.ule.api.travel.service.AsyncQueryHotelDetailOrderService.QueryHotelDetailOrderListener;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.CreatHotelOrderModle;
import com.norvavel.ule.common.travel.domain.GuaranteeDataInfo;
import com.norvavel.ule.common.travel.domain.HotelDetailInfo;
import com.norvavel.ule.common.travel.domain.HotelRoomInfo;
import com.norvavel.ule.common.travel.domain.PersistInfo;
import com.norvavel.ule.common.travel.domain.PersonInfo;
import com.norvavel.ule.common.travel.domain.QueryHotelDetailModle;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog.OnDialogButtonClick;
import com.selrevio.flightbooking.ui.dialog.ProvinceDialog;
import com.selrevio.flightbooking.ui.dialog.ProvinceDialog.OnProvinceItemClick;
import com.selrevio.flightbooking.utils.DateUtils;
import com.selrevio.flightbooking.utils.UtilTools;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 *  生成酒店订单
 */
public class HotelOrderInputActivity extends BaseActivity implements OnClickListener {
	private App uleapp;
    /**
     * Passed to the hotel-detail query, while clmId below is passed to the create-order service.
     */
    private String clm_id = "";
    private String clmId = "main";
	private UserInfo userInfo;
	/**
	 * Filled from the create-order response and forwarded to HotelOrderResultActivity.
	 */
	private String escOrderid ="";
	private PersonInfo personInfo;

	private DoubleButtonDialog dialog;

	// 房间保留时间
	private List<String> persistData = new ArrayList<>();// 保留时间
	/**
	 * Index into both persist and persistData, kept so the hold-time dialog reopens on the last
	 * choice.
	 */
	private int persistPosition = 0;

	private TextView hotel_order_bottom_tips;
	private LinearLayout hotel_order_person_input;// 入住人
	private TextView order_amount_text;
	private int roomNum = 1;// 房间数量
	/**
	 * Zero-based index from the room count dialog; roomNum is always this plus one, e.g. picking
	 * the third entry gives roomCount 2 and roomNum 3.
	 */
	private int roomCount = 0;
	private TextView hotel_order_room_type;// 房间类型
	private TextView hotel_order_name;// 酒店名字
	private TextView hotel_order_date_arrive; // 到达
	private TextView hotel_order_date_leave;// 离开
	private TextView hotel_order_room_num;// 房间数量
	private TextView hotel_order_room_special;// 房间信息
	private EditText hotel_order_contact;// 联系人
	private EditText hotel_order_phone; // 联系人手机
	private TextView order_btn_next;
	private RelativeLayout hotel_order_date_layout;
	private RelativeLayout hotel_order_room_num_layout;
	private RelativeLayout hotel_order_person_layout;
	private RelativeLayout hotel_order_contact_layout;
	private RelativeLayout hotel_order_retain_layout;
	private ImageView hotel_order_person_arrow;
	private TextView hotel_order_retain_time;
	private View hotel_order_retain_line;

	private String hotelId = "";
	private String roomId = "";
	private String roomTypeId = "";
	private String ratePlanId = "";
	private int roomPosition =0;
	private String hotelName = "";
	private String hotelAddress = "";
	private String hotelTel = "";
	private int starRate = 0;
	private String checkinDate = "";
	private String checkoutDate = "";
	private int dayNum = 1;
	private int position =0;
	private double totalPrice = 0;
	/**
	 * Guest names returned by AddTravelpeopleActivity; entry i fills guest row i.
	 */
	private List<String> resultNameList = new ArrayList<String>();
	/**
	 * Rebuilt by getAllText as the comma-joined text of all guest rows.
	 */
	private StringBuilder buyerName = new StringBuilder();
	private String buyerPhone = "";
	private String buyerEmail = "";
	private String buyerNote = "";
	private String buyerContactName = "";
	// 房间保留数据
	private String roomPersistDate ="";
	private int guaranteed = 0;  // 0:无需担保 1：需担保
	/**
	 * Copied from the selected PersistInfo together with guaranteed, roomPersistDate and
	 * totalPrice.
	 */
	private double guaranteedAmount = 0;
	// 担保描述
	private String ruleDescription = "1";
	
	/**
	 * Choices for the room count dialog; dialog position i means i + 1 rooms, so at most five
	 * rooms can be picked.
	 */
	private static List<String> mRoomNumData = new ArrayList<String>();

	static {
		mRoomNumData.add("1");
		mRoomNumData.add("2");
		mRoomNumData.add("3");
		mRoomNumData.add("4");
		mRoomNumData.add("5");
	}
	
	// 支付信息：无需担保时不带卡
	private static String cardBank = "";
	private static String cardNo = "";
	private static String cardholderName = "";
	private static String cardholderPapersType = "6";
	private static String cardholderPapersNo = "";
	private static String cardCvv = "";
	private static String cvvVerify = "1";
	private static String cardValidYear = "";
	private static String cardValidMonth = "";
	
	private HotelDetailInfo detailInfo;
	private HotelRoomInfo roomInfo;
	/**
	 * Rooms from the detail response; only the first one is used as roomInfo.
	 */
	private List<HotelRoomInfo> roomList = new ArrayList<>();
	private GuaranteeDataInfo guaranteeData;
	/**
	 * Hold-time options from the detail response, in the same order as the labels in persistData.
	 */
	private List<PersistInfo> persist =  new ArrayList<>();
	/**
	 * Created on the first call to checkOrderData and reused by later submissions.
	 */
	private AsyncCreateHotelOrderService.HotelCreateOrderInfo hotelOrderInfo;
	/**
	 * Set by bindData; decides whether the hold-time row is shown and which path the next button
	 * takes.
	 */
	private boolean persistShow;
	private LayoutInflater mInflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_order);
		uleapp = (App) getApplication();
		userInfo = App.user;
		TitleBar titlebar = requestTitleBar();
		titlebar.setTitle("订单填写");
		// The home icon opens the leave dialog with isGoHome true, so confirming returns to
		// HomeActivity.
		titlebar.setRightImageView(R.drawable.icon_home, new OnClickListener() {
			@Override
			public void onClick(View v) {
				showBackDialog(true);
			}
		});
		// The detail query starts here, before initViews, so its callback, which writes to the
		// view fields, relies on arriving after initViews has bound them.
		initIntentDatas();
		initViews();
	}

	/**
	 * Without extras nothing is queried and all booking fields keep their empty defaults; roomNum
	 * is still 1 for the first query.
	 */
	private void initIntentDatas() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			hotelId = bundle.getString("hotel_id");
			roomId = bundle.getString("room_id");
			roomTypeId = bundle.getString("room_type_id");
			ratePlanId = bundle.getString("rate_plan_id");
			roomPosition = bundle.getInt("hotel_room_position");
			checkinDate = bundle.getString("checkinDate");
			checkoutDate = bundle.getString("checkoutDate");
			getHotelOrderDetail(hotelId,checkinDate, checkoutDate, roomId,roomNum,
					roomTypeId,ratePlanId);
		}
	}

	private void initViews() {
		hotel_order_name = (TextView) findViewById(R.id.hotel_order_name);
		hotel_order_date_layout = (RelativeLayout) findViewById(R.id.hotel_order_date_layout);
		hotel_order_date_layout.setOnClickListener(this);
		hotel_order_date_arrive = (TextView) findViewById(R.id.hotel_order_date_arrive);
		hotel_order_date_leave = (TextView) findViewById(R.id.hotel_order_date_leave);

		hotel_order_room_num_layout = (RelativeLayout) findViewById(R.id.hotel_order_room_num_layout);
		hotel_order_room_num_layout.setOnClickListener(this);
		hotel_order_room_type = (TextView) findViewById(R.id.hotel_order_room_type);
		hotel_order_room_special = (TextView) findViewById(R.id.hotel_order_room_special);
		hotel_order_room_num = (TextView) findViewById(R.id.hotel_order_room_num);

		hotel_order_contact_layout = (RelativeLayout) findViewById(R.id.hotel_order_contact_layout);
		hotel_order_contact_layout.setOnClickListener(this);
		hotel_order_contact = (EditText) findViewById(R.id.hotel_order_contact);
		hotel_order_phone = (EditText) findViewById(R.id.hotel_order_phone);

		hotel_order_retain_layout = (RelativeLayout) findViewById(R.id.hotel_order_retain_layout);
		hotel_order_retain_layout.setOnClickListener(this);
		hotel_order_retain_time = (TextView) findViewById(R.id.hotel_order_retain_time);
		hotel_order_retain_line = findViewById(R.id.hotel_order_retain_line);
		
		hotel_order_bottom_tips = (TextView) findViewById(R.id.hotel_order_bottom_tips);

		hotel_order_person_layout = (RelativeLayout) findViewById(R.id.hotel_order_person_layout);
		hotel_order_person_layout.setOnClickListener(this);
		hotel_order_person_input = (LinearLayout) findViewById(R.id.hotel_order_person_input);
		hotel_order_person_input.setOnClickListener(this);
		hotel_order_person_arrow = (ImageView) findViewById(R.id.hotel_order_person_arrow);
		hotel_order_person_arrow.setOnClickListener(this);
		mInflater=LayoutInflater.from(this);
		order_amount_text = (TextView) findViewById(R.id.order_amount_text);

		order_btn_next = (TextView) findViewById(R.id.order_btn_next);
		order_btn_next.setOnClickListener(this);
	}

	/**
	 * Needs roomInfo, so it runs only from bindData; dates are converted from yyyy/MM/dd to M月d日
	 * for display.
	 */
	private void fillDataToViews() {
		hotel_order_name.setText("" + hotelName);
		hotel_order_date_arrive.setText(""
				+ DateUtils.getFormatDate(checkinDate, "yyyy/MM/dd", "M月d日"));
		hotel_order_date_leave.setText(""
				+ DateUtils.getFormatDate(checkoutDate, "yyyy/MM/dd", "M月d日"));
		hotel_order_room_type.setText("" + roomInfo.roomName);
		hotel_order_room_num.setText("" + roomNum);
		hotel_order_room_special.setVisibility(View.GONE);
		// Rebuilds the guest rows so their count matches roomNum, refilling them from
		// resultNameList.
		addEditText(roomNum, resultNameList);
		order_amount_text.setText("￥" + totalPrice);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hotel_order_date_layout:
			System.out.println("hotel_order_date_layout");
			break;
		case R.id.hotel_order_room_num_layout:
			System.out.println("hotel_order_room_num_layout");
			ProvinceDialog dialog = new ProvinceDialog(this, R.style.dialog_style2);
			dialog.setDatas(mRoomNumData);
			dialog.setTitle("请选择房间数");
			dialog.setOnProvinceItemClick(new OnProvinceItemClick() {
				@Override
				public void OnProvinceClick(View v, int position) {//点击回调
					roomCount = position;
					hotel_order_room_num.setText(""+(roomCount+1));
					// Reads back the text just set, so roomNum becomes position + 1.
					roomNum = Integer.valueOf(hotel_order_room_num.getText().toString());
					addEditText(roomNum, resultNameList);
					getDayNum();
					// Queries again with the new room count; bindData then resets price, guarantee
					// data and hold labels from the first hold option.
					getHotelOrderDetail(hotelId,checkinDate, checkoutDate, roomId,roomNum,
							roomTypeId,ratePlanId);
				}
			});
			dialog.setPosition(roomCount);
			dialog.show();
			break;
		// Every part of the guest area opens the traveller picker.
		case R.id.hotel_order_person_layout:
		case R.id.hotel_order_person_input:
		case R.id.hotel_order_person_arrow:
		case R.id.item_order_person:
		case R.id.item_person_et:
			 goTravelpeople();
			break;
		case R.id.hotel_order_contact_layout:
			goContacts();
			break;
		case R.id.hotel_order_retain_layout:
			System.out.println("hotel_order_retain_layout");
			// The hold-time dialog opens only when the last detail response supplied options.
			if(ValueUtils.isListNotEmpty(persist)){
				ProvinceDialog retainDialog = new ProvinceDialog(this, R.style.dialog_style2);
				retainDialog.setDatas(persistData);
				retainDialog.setTitle("房间保留至");
				retainDialog.setOnProvinceItemClick(new OnProvinceItemClick() {
							@Override
							public void OnProvinceClick(View v, int position) {//点击回调
								// Choosing a hold time copies its guarantee flag, amount, value
								// and price, so the shown total follows the chosen hold time.
								persistPosition = position;
								hotel_order_retain_time.setText(persistData.get(position));
								PersistInfo info =  persist.get(position);
								guaranteed = info.guaranteed;
								guaranteedAmount = info.guaranteedAmount;
								roomPersistDate = info.value;
								totalPrice = info.orderAmount;
								order_amount_text.setText("￥"+totalPrice);
							}
						});
				retainDialog.setPosition(persistPosition);
				retainDialog.show();
			}else{
				showToast("数据存在异常");
			}
			break;
		case R.id.order_btn_next:
				// With the hold-time row shown, guaranteed 1 goes to the guarantee screen and 0
				// validates and submits; any other value does nothing. Without it, the guarantee
				// screen is always used.
				if(persistShow){
					 if(1 == guaranteed){
						 gotoDanbao();
					 }else if(0 == guaranteed){
						 if(checkOrderData()){
							goToHotelOrder();
						}
					}
				}else{
					gotoDanbao();
				}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requires login; the picker gets the room count and current names, and its result comes back
	 * with request code 2.
	 */
	private void goTravelpeople() {
		if (!isLogin()){
			login();
		}else{
 		Bundle bundle = new Bundle();
 		bundle.putInt("mode_type", 2); 
 		bundle.putInt("hotel_room_num", roomNum); 
 		bundle.putStringArrayList("resultNameList", (ArrayList<String>)resultNameList);
		goActyForResult(AddTravelpeopleActivity.class, 2, bundle);
 		}
	}
	
	/**
	 * Requires login; the picker gets the current contact and its result comes back with request
	 * code 96.
	 */
	private void goContacts() {
		if (!isLogin()){
			login();
		}else{
 		Bundle bundle = new Bundle();
 		bundle.putInt("modeType", 1); 
 		bundle.putSerializable("person_info", personInfo);
 		goActyForResult(AddContactsActivity.class, 96, bundle);
 		}
	}
	
	/**
	 * A result with request code 0 falls to the default branch of onActivityResult and is ignored.
	 */
	private void login() {
		Bundle bundle = new Bundle();
		bundle.putInt("login_coming_type", 1);
		goActyForResult(LoginActivity.class, 0, bundle);		
	}

	/**
	 * Collects the guest names first so buyerName matches the rows; needs detailInfo from
	 * bindData, and finishes so back does not return here.
	 */
	private void gotoDanbao() {
		getAllText(roomNum);
 		Bundle bundle = new Bundle();
		bundle.putString("hotel_buyer_name", buyerName.toString()); 
		bundle.putString("hotel_buyer_phone", buyerPhone);
		bundle.putString("hotel_buyerContactName", buyerContactName);
    	bundle.putInt("guaranteed", guaranteed);
		bundle.putString("roomPersistDate", roomPersistDate);
		bundle.putDouble("guaranteedAmount", guaranteedAmount);
		bundle.putString("hotel_name", detailInfo.hotelName); 
		bundle.putString("hotel_id", detailInfo.hotelId); 
		bundle.putString("hotel_address", detailInfo.hotelAddress); 
		bundle.putString("hotel_tel", detailInfo.hotelTel); 
		bundle.putInt("hotel_star_rate", detailInfo.starRate);
		bundle.putString("depart_date", checkinDate); 
		bundle.putString("return_date",checkoutDate); 
		bundle.putInt("hotel_room_num", roomNum);
		bundle.putDouble("totalPrice", totalPrice);
		bundle.putSerializable("hotel_room_info", roomInfo);
		goActy(HotelGuaranteeModeActivity.class, bundle);		
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with RESULT_OK and a non-null Intent are handled.
		if (resultCode==RESULT_OK && null!=data) { // resultCode为回传的标记
			switch (requestCode) {
			case 2:
				Intent peopleIntent = data;
				if(peopleIntent!=null){
					// If the returned list is empty the rows keep their text, but buyerName is
					// still rebuilt from them.
					resultNameList = peopleIntent.getStringArrayListExtra("hotel_result");
					if(ValueUtils.isListNotEmpty(resultNameList)){
						addEditText(roomNum,resultNameList);
					}
					getAllText(roomNum);
				}
				break;
			case 96:
				if (data != null) {
					Intent contactIntent = data;
					// The picked contact fills both text fields and the values that checkOrderData
					// validates.
					personInfo = (PersonInfo) contactIntent.getSerializableExtra("pickOne");
					if (personInfo != null) {
					hotel_order_contact.setText(personInfo.cstmName);
					hotel_order_phone.setText(personInfo.mobile);
					buyerContactName = personInfo.cstmName;
					buyerPhone = personInfo.mobile;
				}
			      }
			break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Inflating with a parent attaches each row to hotel_order_person_input, so child i is the row
	 * just added; e.g. 3 rooms and 2 names fill rows 0 and 1 and leave row 2 empty.
	 */
	private void addEditText(int roomNum,List<String> resultNameList) {
		hotel_order_person_input.removeAllViews();
		for (int i = 0; i < roomNum; i++) {
			this.mInflater.inflate(R.layout.item_hotel_order_person, hotel_order_person_input);
			View view = hotel_order_person_input.getChildAt(i);
			if (resultNameList.size()!=0) {
				setTextData(i, view,resultNameList);
			}
		}
	}

	private void setTextData(int index, View view,List<String> resultNameList) {
		// Tags the row with its index.
		view.findViewById(R.id.item_order_person).setTag(Integer.valueOf(index));
		// View.findViewById returns the view itself when its own id matches, so v and the EditText
		// below are the same view.
		View v = view.findViewById(R.id.item_person_et);
		if(resultNameList.size()==0){
			((EditText) v.findViewById(R.id.item_person_et)).setText("");
		}else if(resultNameList.size() < (index+1)){
			((EditText) v.findViewById(R.id.item_person_et)).setText("");
		} else if (resultNameList.size() >= (index+1)){
			((EditText) v.findViewById(R.id.item_person_et)).setText(resultNameList.get(index));
		}
	}

	/**
	 * Needs at least roomNum rows in hotel_order_person_input; blank rows are kept, e.g. "A", ""
	 * and "C" give "A,,C".
	 */
	private String getAllText(int roomNum) {
		buyerName.setLength(0);
	    for(int i=0;i<roomNum;i++){
		       View v = hotel_order_person_input .getChildAt(i);
		       View edit = v.findViewById(R.id.item_person_et);
		       String text = ((EditText)edit.findViewById(R.id.item_person_et)).getText().toString();
		      if(i == 0){
		    	  buyerName.append(text);
		      }else{
		    	  buyerName.append(",").append(text);
		      }
	     }
		return buyerName.toString();
	}
	
	/**
	 * On a parse failure dayNum keeps its previous value.
	 */
	private void getDayNum() {
		try { 
			dayNum = DateUtils.daysBetween(checkinDate,checkoutDate,"yyyy/MM/dd");
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks guest names, contact phone and contact name in that order and toasts the first one
	 * missing; only when all three pass does it fill every order field and return true.
	 */
	private boolean checkOrderData() {
		boolean flag = false;
		if(hotelOrderInfo==null){
			hotelOrderInfo = new AsyncCreateHotelOrderService.HotelCreateOrderInfo();
		}
		hotelOrderInfo.userOnlyId = App.user.userID;
		getAllText(roomNum);
		if (ValueUtils.isStrEmpty(buyerName.toString())) {
			UtilTools.openToast(this, "请先选择入住人");
		} else {
			hotelOrderInfo.buyerName = buyerName.toString();
			if (ValueUtils.isStrEmpty(buyerPhone)) {
				UtilTools.openToast(this, "请先选择联系人手机号");
			}else {
				hotelOrderInfo.buyerPhone = buyerPhone;
				hotelOrderInfo.buyerEmail = userInfo.userEmail;
				hotelOrderInfo.buyerNote = buyerNote;
				if(ValueUtils.isStrEmpty(buyerContactName)){
					UtilTools.openToast(this, "请先选择联系人");
				}else{
					hotelOrderInfo.buyerContactName = buyerContactName;
					hotelOrderInfo.userNickName = userInfo.userName;
					hotelOrderInfo.roomPersistDate = roomPersistDate;
					hotelOrderInfo.roomNumber = roomNum;
	               // 担保信息
					hotelOrderInfo.guaranteed = guaranteed;
					hotelOrderInfo.guaranteedAmount = guaranteedAmount;
					// The order service gets dates as yyyy-MM-dd, converted from the yyyy/MM/dd
					// form used on this screen.
					hotelOrderInfo.checkinDate = DateUtils.getFormatDate(checkinDate, "yyyy/MM/dd","yyyy-MM-dd");
					hotelOrderInfo.checkoutDate = DateUtils.getFormatDate(checkoutDate, "yyyy/MM/dd","yyyy-MM-dd");
					hotelOrderInfo.ruleDescription = ruleDescription;
					hotelOrderInfo.orderAmount = totalPrice;
					hotelOrderInfo.hotelId = hotelId;
					hotelOrderInfo.hotelName = hotelName;
					hotelOrderInfo.hotelAddress = hotelAddress;
					hotelOrderInfo.hotelPhone = hotelTel;
					hotelOrderInfo.hotelStarRate = starRate;
					// Room ids come from the room in the detail response, not from the intent
					// extras.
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
					//支付信息
					hotelOrderInfo.cardBank = cardBank;
					hotelOrderInfo.cardNo = cardNo;
					hotelOrderInfo.cardholderName = cardholderName;
					hotelOrderInfo.cardholderPapersType = cardholderPapersType;
					hotelOrderInfo.cardholderPapersNo = cardholderPapersNo;
					hotelOrderInfo.cardCvv = cardCvv;
					hotelOrderInfo.cvvVerify = cvvVerify;
					hotelOrderInfo.cardValidYear = cardValidYear;
					hotelOrderInfo.cardValidMonth = cardValidMonth;
					flag =  true;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Needs hotelOrderInfo filled by checkOrderData.
	 */
	private void goToHotelOrder() {
		String versionName = String.valueOf(App.packageinfo.versionCode);
		String iMei =App.dev.deviceInfo.getDeviceId();
		// Joins a fixed prefix, the app version code, the market id and the device id with '#',
		// then passes the result to the order service.
		String secret = "ADR#"+ versionName+ "#"+ App.config.marketId+"#"+iMei;
		AsyncCreateHotelOrderService orderService = new AsyncCreateHotelOrderService(
				App.config.SERVER_ULE,
				App.appinfo,
				App.user,
				App.dev.deviceInfo,
				clmId,
				App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), hotelOrderInfo,secret);
		orderService
				.setCreatHotelOrderLinstener(new CreatHotelOrderListener() {

					@Override
					public void Success(httptaskresult result, CreatHotelOrderModle item) {
						// The loading view started in Start is closed on both success and failure.
						uleapp.endLoading();
					    if(null!=item){
							// "0000" opens the result screen, "0503" is split by sub-codes found
							// in returnMessage, and any other code shows the server's message.
							if (item.returnCode.equals("0000")) {
								if (item == null) {
									showToast("服务器错误");
								} else {
									bindOrderData(item);
								}
							}else if(item.returnCode.equals("0503")){
								if (item.returnMessage.contains("4444")) {
									showToast("请不要重复提交订单");
								} else if(item.returnMessage.contains("0004")){
									showToast("订单总价错误");
								}else{
									showToast("生成订单错误");
								}
							}else{
								 showToast(item.returnMessage);
							}
					    }else{
					    	showToast("服务器错误");
					    }
					}

					@Override
					public void Start(httptaskresult result) {
						uleapp.startLoading(HotelOrderInputActivity.this);
					}

					@Override
					public void Failure(httptaskresult result) {
						uleapp.endLoading();
					}
				});
		try {
			orderService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The back key shows the leave dialog without going home.
		showBackDialog(false);
	}

	@Override
	public void onBackClick(View v) {
		hideSoftInuputKeyboards();
		showBackDialog(false);
	}
	
	/**
	 * The dialog is built once, so its right button keeps the isGoHome value of the call that
	 * built it.
	 */
	private void showBackDialog(final boolean isGoHome) {
		if (dialog == null) {
			dialog = new DoubleButtonDialog(this, "取消", "离开");
			dialog.setTitleString("提示");
			dialog.setMessageString("您的订单填写尚未完成，确定要离开当前页面吗？");
			dialog.setLeftButtonClickLinstener(new OnDialogButtonClick() {
				@Override
				public void onClick(View v) {
				}
			});
			dialog.setRightButtonClickLinstener(new OnDialogButtonClick() {
				@Override
				public void onClick(View v) {
					if (isGoHome) {
						Intent intent = new Intent(HotelOrderInputActivity.this,HomeActivity.class);
						// FLAG_ACTIVITY_CLEAR_TOP reuses an existing HomeActivity and closes the
						// activities above it.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					finish();
				}
			});
		}
		dialog.show();
	}

	private void getHotelOrderDetail(String hotelId_info, String checkinDate,
			 String checkoutDate, String roomId,int roomNum,String roomTypeId,String ratePlanId) {
		 // A fixed breakfast filter sent with every detail query.
		 String breakfastName = "1,2,3,4";
		 AsyncQueryHotelDetailOrderService service = new AsyncQueryHotelDetailOrderService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, clm_id, App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), hotelId_info,
				checkinDate,checkoutDate,
				roomId ,roomNum,roomTypeId, breakfastName,ratePlanId);
		service.setQueryHotelDetailOrderLinstener(new QueryHotelDetailOrderListener() {

			@Override
			public void Success(httptaskresult result, QueryHotelDetailModle item) {
				uleapp.endLoading();
				// Only "0000" binds the data; other codes show the server's message and leave the
				// fields as they were.
				if (item.returnCode.equals("0000")) {
					bindData(item);
				} else {
					showToast(item.returnMessage);
				}
			}

			@Override
			public void Start(httptaskresult result) {
				uleapp.startLoading(HotelOrderInputActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				uleapp.endLoading();
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the first room and the first hold option as defaults; fillDataToViews runs even when
	 * there are no hold options.
	 */
	private void bindData(QueryHotelDetailModle item) {
		detailInfo = item.data;
        hotelName = detailInfo.hotelName;
        hotelAddress = detailInfo.hotelAddress;
        hotelTel = detailInfo.hotelTel;
        starRate = detailInfo.starRate;
        roomList =  detailInfo.roomList;
        roomInfo =	roomList.get(0);
        guaranteeData = detailInfo.guaranteeData;
        persist = guaranteeData.persist;
        persistShow = guaranteeData.persistShow;
	    if(ValueUtils.isListNotEmpty(persist)){
			totalPrice = persist.get(0).orderAmount;
			guaranteed = persist.get(0).guaranteed;
			guaranteedAmount = persist.get(0).guaranteedAmount;
			roomPersistDate = persist.get(0).value;
	    	persistData.clear();
	    	// Adds one label per option in the same order, appending 需担保 for options that need a
	    	// guarantee, e.g. flags 0 and 1 give "text" and "text（需担保）".
	    	for(int i=0;i<persist.size();i++){
	    		if(1 == persist.get(i).guaranteed){
	    			persistData.add(persist.get(i).text+"（需担保）");
	    		}else{
	    			persistData.add(persist.get(i).text);
	    		}
	    	}
		   if(persistShow){
				hotel_order_retain_layout.setVisibility(View.VISIBLE);// 房间保留时间
				hotel_order_retain_line.setVisibility(View.VISIBLE);
				hotel_order_retain_time.setText(persist.get(0).text);
			}else{
				hotel_order_retain_layout.setVisibility(View.GONE);// 房间保留时间
				hotel_order_retain_line.setVisibility(View.GONE);
			}
		   // The tip comes from the first option only; without a message the tip keeps its current
		   // visibility.
		   if(ValueUtils.isStrNotEmpty(persist.get(0).msg)){
				hotel_order_bottom_tips.setVisibility(View.VISIBLE);
				hotel_order_bottom_tips.setText(persist.get(0).msg);
			}
		}else{
			showToast("数据存在异常");
		}
		fillDataToViews();
	}

	/**
	 * Passes the order id and guarantee flag to the result screen and finishes, so back does not
	 * return to the filled form.
	 */
	private void bindOrderData(CreatHotelOrderModle item) {
		escOrderid = item.escOrderid;
		Bundle bundle = new Bundle();  
		bundle.putString("hotel_escOrderid", escOrderid);
		bundle.putInt("guaranteed", guaranteed);
		goActy(HotelOrderResultActivity.class,bundle);
		finish();
	}
	
}
