/*
 * Lets the user look up orders through one of two forms, chosen with two radio buttons. The
 * passenger form (name, ID, phone) opens OrderListActivity with the entered values. The order form
 * (name, phone) first fetches hotel orders over the network, then opens HotelOrderActivity with
 * the result. Both forms share one verification-code field and button, and the button requests a
 * code for the phone field of the active form. The isHotelOrderQuery flag, set in
 * onCheckedChanged, decides which validator, phone field and query path onClick uses.
 */
package com.selrevio.flightbooking;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncGetCommonCodeService;
import com.norvavel.ule.api.travel.service.AsyncQueryHotelOrderListService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.HotelOrderListInfo;
import com.norvavel.ule.common.travel.domain.QueryHotelOrdersListViewModle;
import com.selrevio.flightbooking.ui.GetValidateCodeButton;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,View.OnClickListener {

	private View view_left,view_right;
	private RadioButton mPersonRadio,mOrderRadio;
	private View mOrderLayout;
	private EditText mOrderName;
	private EditText mOrderPhone;
	private EditText mPersonName,mPersonId,mPersonPhone;
	private View mPersonLayout;
	private EditText mVerifiEdit;
	private GetValidateCodeButton mVerifiBtn;
	private Button mQueryBtn;
	private TextView flyerTicketsQueryTip;

	/**
	 * False until the order-id radio is checked, so with no radio change the passenger form's
	 * validator, phone field and query path are used.
	 */
	private boolean isHotelOrderQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestTitleBar().setTitle("订单查询");
		setContentView(R.layout.order_query_layout);
		initUI();
	}

	private void initUI() {
		view_left=findViewById(R.id.view_left);
		view_right=findViewById(R.id.view_right);
		mPersonRadio=(RadioButton) findViewById(R.id.person_radio);
		mPersonRadio.setOnCheckedChangeListener(this);
		mOrderRadio=(RadioButton) findViewById(R.id.order_id_radio);
		mOrderRadio.setOnCheckedChangeListener(this);
		mOrderLayout=findViewById(R.id.order_id_layout);
		// 订单查询
		mOrderName=(EditText) findViewById(R.id.order_id_edit);
		mOrderPhone=(EditText) findViewById(R.id.order_phone_edit);
		// 机票订单查询
		mPersonName=(EditText) findViewById(R.id.person_name_edit);
		mPersonId =(EditText)findViewById(R.id.person_id_edit);
		mPersonPhone=(EditText) findViewById(R.id.person_phone_edit);
		mPersonLayout=findViewById(R.id.person_name_layout);
		//验证码
		mVerifiEdit=(EditText) findViewById(R.id.verification_code_edit);
		mVerifiBtn=(GetValidateCodeButton) findViewById(R.id.verification_code_btn);
		mVerifiBtn.setOnClickListener(this);
		mQueryBtn=(Button) findViewById(R.id.query_btn);
		mQueryBtn.setOnClickListener(this);
		flyerTicketsQueryTip = (TextView) findViewById(R.id.flyer_ticket_query_tip);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only the newly checked button acts, and the callback for the button being unchecked is
		// ignored. Each branch recolors the two indicator views, flips the mode flag and swaps
		// which form and tip are shown.
		if(isChecked){
			if(buttonView == mPersonRadio){
				view_right.setBackgroundColor((Color.parseColor("#eaeaea")));
				view_left.setBackgroundColor((Color.parseColor("#01b154")));
				isHotelOrderQuery = false;
				mOrderLayout.setVisibility(View.GONE);
				mPersonLayout.setVisibility(View.VISIBLE);
				flyerTicketsQueryTip.setVisibility(View.VISIBLE);
			}else if(buttonView == mOrderRadio){
				view_right.setBackgroundColor((Color.parseColor("#01b154")));
				view_left.setBackgroundColor((Color.parseColor("#eaeaea")));
				isHotelOrderQuery = true;
				mOrderLayout.setVisibility(View.VISIBLE);
				mPersonLayout.setVisibility(View.GONE);
				flyerTicketsQueryTip.setVisibility(View.GONE);
			}
			// On every mode change the code button's cancel() is called and the code field is
			// cleared, so a code typed for one form's phone is not submitted with the other form.
			mVerifiBtn.cancel();
			mVerifiEdit.setText(null);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons branch on the mode flag. The query button runs the matching validator
		// before query(), and the code button sends only the active form's phone.
		if(v == mQueryBtn){
			if(isHotelOrderQuery ){
				//酒店
				if(checkOrder()){
					query();
				}
			}else{
				if(checkSeize()){
					query();
				}
			}
		}else if(v == mVerifiBtn){
			if(isHotelOrderQuery){
				//酒店
				if(checkPhone(mOrderPhone)){
					sendCheckCode(mOrderPhone.getText().toString());
				}
			}else{
				if(checkPhone(mPersonPhone)){
					sendCheckCode(mPersonPhone.getText().toString());
				}
			}
		}
	}

	/**
	 * Checks only that the field is non-empty, so any non-empty text, whatever its format, is sent
	 * to the code service.
	 */
	private boolean checkPhone(EditText source){
		boolean valid = false;
		if (TextUtils.isEmpty(source.getText())) {
			Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		return valid;
	}

	/**
	 * The request runs asynchronously and its results arrive at codeListener. An exception thrown
	 * while starting it is only printed, so the user sees no toast in that case.
	 */
	private void sendCheckCode(String phoneNum) {
		AsyncGetCommonCodeService service=new AsyncGetCommonCodeService(
				App.config.SERVER_ULE,
				App.appinfo, App.user, App.dev.deviceInfo, "",
				App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(),phoneNum);
		service.setGetCommonCodeServiceLinstener(codeListener);
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void query() {
		Bundle data = new Bundle();
		// The passenger path passes raw, untrimmed field values under the params_* keys, with
		// order_type 2 and query_which 1, and leaves the lookup to OrderListActivity. The hotel
		// path trims its values and fetches the orders here first.
		if(!isHotelOrderQuery){
			data.putInt("order_type", 2);
			data.putInt("query_which", 1);
			data.putString("params_name",  mPersonName.getText().toString());
			data.putString("params_id",  mPersonId.getText().toString());
			data.putString("params_phone", mPersonPhone.getText().toString());
			data.putString("params_vaildit", mVerifiEdit.getText().toString());

			goActy(OrderListActivity.class,data);//原机票订单列表
		}else{
			// 酒店订单在此异步请求，结果传给酒店订单activity
			getDataByMobile(mOrderName.getText()
					.toString().trim(), mOrderPhone.getText().toString()
					.trim(), mVerifiEdit.getText().toString().trim());
		}
	}

	/**
	 * Checks the fields in order and stops at the first empty one, so each click shows at most one
	 * toast. Whitespace-only text counts as filled.
	 */
	private boolean checkSeize(){
		boolean valid = false;
		if (TextUtils.isEmpty(mPersonName.getText())) {
			Toast.makeText(this,"乘机人不能为空",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mPersonId.getText())){
			Toast.makeText(this,"乘机人身份证不能为空",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mPersonPhone.getText())){
			Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(mVerifiEdit.getText())){
			Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
		}
		else{
			valid = true;
		}
		return valid;
	}

	/**
	 * Follows the same first-empty-wins rule as checkSeize, applied to mOrderName, mOrderPhone and
	 * the shared code field.
	 */
	private boolean checkOrder(){
		boolean valid = false;
		if (TextUtils.isEmpty(mOrderName.getText())) {
			Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(mOrderPhone.getText())){
			Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(mVerifiEdit.getText())){
			Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
		}else{
			valid = true;
		}
		return valid;
	}

	/**
	 * Start shows the app's loading indicator, and both Success and Failure end it. Only a
	 * returnCode equal to "0000" counts as sent and calls setDisable() on the code button; any
	 * other code shows the server's returnMessage.
	 */
	private AsyncGetCommonCodeService.GetCommonCodeServiceLinstener codeListener =new AsyncGetCommonCodeService.GetCommonCodeServiceLinstener() {

		@Override
		public void Success(httptaskresult result, ResultViewModle item) {
			((App)getApplicationContext()).endLoading();
			if(item.returnCode.equals("0000"))
			{
				Toast.makeText(OrderActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
				mVerifiBtn.setDisable();
			}
			else
			{
				Toast.makeText(OrderActivity.this, item.returnMessage,
						Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void Start(httptaskresult result) {
			((App)getApplicationContext()).startLoading(OrderActivity.this);
		}

		@Override
		public void Failure(httptaskresult result) {
			((App)getApplicationContext()).endLoading();
			Toast.makeText(OrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * 根据手机号码和验证码获取其下所有订单数据
	 */
	private void getDataByMobile(final String name ,final String phone,final String valid_code){
		// 只初始化固定总数的数据
		AsyncQueryHotelOrderListService data = new AsyncQueryHotelOrderListService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "HotelOrderActivity", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), name,phone,valid_code, "0", "20");
		// Pairs the loading indicator with the request the same way codeListener does. The name,
		// phone and code captured by this method are forwarded to HotelOrderActivity with the
		// results.
		data.setQueryHotelOrderListServiceLinstener(new AsyncQueryHotelOrderListService.QueryHotelOrderListServiceLinstener() {

			@Override
			public void Success(httptaskresult result,
					QueryHotelOrdersListViewModle item) {
				app.endLoading();
				if (item.returnCode.equals("0000")) {

					// Falls back to 20 when total cannot be parsed. A total of "35" gives 35,
					// while null or "abc" makes parseInt throw, the exception is swallowed and the
					// value stays 20.
					int totalSize = 20;// 返回值total
					try {
						totalSize = Integer
								.parseInt(item.total);
					} catch (Exception e) {

					}
					ArrayList<HotelOrderListInfo> data = (ArrayList<HotelOrderListInfo>) item.hotelOrderListInfo;
					// A successful reply with a null or empty list stays on this screen and shows
					// a toast. Otherwise the list itself is passed as a Serializable, together
					// with the parsed total and order type 17.
					if (data == null || data.size() == 0) {
						Toast.makeText(OrderActivity.this, "没有订单",
								Toast.LENGTH_SHORT).show();
					} else {
						UleLog.debug(OrderActivity.this.getClass().getSimpleName(), data.toString());
						Bundle mData = new Bundle();
						mData.putString("params_name", name);
						mData.putString("params_phone", phone);
						mData.putString("params_vaildit", valid_code);
						mData.putInt("params_order_type", 17);
						mData.putInt("params_order_total_by_mobile", totalSize);// 订单总数
						mData.putSerializable("params_order_data", data);// 订单数据传递到activity中
						goActy(HotelOrderActivity.class, mData);
					}
				} else {
					Toast.makeText(OrderActivity.this, item.returnMessage,
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void Start(httptaskresult result) {
				app.startLoading(OrderActivity.this);
			}

			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				Toast.makeText(OrderActivity.this, R.string.err_network_err,
						Toast.LENGTH_SHORT).show();
			}
		});

		// As in sendCheckCode, a failure to start the request is only printed, and no toast or
		// loading state follows.
		try {
			data.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
