/*
 * Lets the user pick which flight legs of an order to refund and submits that choice. onCreate
 * reads the order model from the intent and builds an OrderDetialView from it. initUI then fills
 * the departure tab, the optional return tab, one row per passenger and the bottom buttons. Each
 * passenger row gets check buttons tagged with person and trip numbers, and the selectable ones
 * are kept in mReturnCheckBox. On confirm, hasRequest, getTicketNum and appendParams all read that
 * list with the same filter, and after a confirmation dialog submitReturn sends the joined numbers
 * to the partial refund service.
 */
package com.selrevio.flightbooking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncReturnPartTicketRequstService;
import com.norvavel.ule.common.travel.domain.PartRequestViewModle;
import com.norvavel.ule.common.travel.domain.TravelOrderDetailViewModle;
import com.selrevio.flightbooking.ui.ReturnCheckBtn;

import java.util.ArrayList;

public class ReturnTicketAcitivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Intent extra key under which the caller must put a serializable TravelOrderDetailViewModle;
	 * without it onCreate closes the screen at once.
	 */
	public final static String MODLE_KEY = "@modle_key";
	/**
	 * Buttons that may be submitted: only legs whose status was 0 when the rows were built are
	 * added, and the submit-side methods further keep just those that are checked, enabled and
	 * visible.
	 */
	private ArrayList<ReturnCheckBtn> mReturnCheckBox = new ArrayList<ReturnCheckBtn>();

	private TravelOrderDetailViewModle mDetailOrderModle;
	private OrderDetialView mViewModle;
	/**
	 * True when the order has a return leg; set in initUI before the passenger rows are built,
	 * since initReturnButton branches on it.
	 */
	private boolean mIsReturnArrive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the model nothing can be shown, so the activity finishes without inflating any
		// layout.
		if (getIntent().hasExtra(MODLE_KEY)) {
			mDetailOrderModle = (TravelOrderDetailViewModle) getIntent()
					.getSerializableExtra(MODLE_KEY);
			mViewModle = new OrderDetialView(getResources(),
					mDetailOrderModle);
			initUI();
		} else {
			finish();
		}
	}

	private void initUI() {
		requestTitleBar().setTitle("申请退票");
		setContentView(R.layout.return_ticket_choice_layout);
		View dep = findViewById(R.id.depart_tab);
		// setTab returns the date view so the leg arrow icon can be placed at its right edge.
		TextView dateView = setTab(dep, mViewModle.tabView[0]);
		dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icons_to, 0);
		mIsReturnArrive = mViewModle.hasArrive;
		if (mIsReturnArrive) {
			// The return tab is inflated from its stub only for two-leg orders; for one-way orders
			// the stub stays uninflated and the return warning is hidden instead.
			ViewStub stub = (ViewStub) findViewById(R.id.stub_arrive_tab);
			View arr = stub.inflate();
			dateView = setTab(arr, mViewModle.tabView[1]);
			dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icons_back,
					0);
		} else {

			findViewById(R.id.return_warning_info).setVisibility(View.GONE);
		}
		// Rows are built only after mIsReturnArrive is set, because each row's button setup
		// depends on it.
		initReturnLayout();
		initBottomLayout();
	}

	private void initBottomLayout() {
		// The refund and endorse button views are reused here as confirm and cancel, with their
		// text replaced.
		TextView returnBtn = (TextView) findViewById(R.id.refund_btn);
		TextView cancleBtn = (TextView) findViewById(R.id.endorse_btn);
		returnBtn.setText("确定退票");
		cancleBtn.setText("取消退票");
		returnBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
	}

	private void initReturnLayout() {
		// 旅客退改签申请
		int peopleNum = mViewModle.peopleView.length;
		if (peopleNum > 0) {

			ViewGroup personLayout = (ViewGroup) findViewById(R.id.return_person_stub);
			LayoutInflater inflater = getLayoutInflater();
			// Clearing keeps the list from holding stale buttons if the rows are built again.
			mReturnCheckBox.clear();
			for (int i = 0; i < peopleNum; i++) {
				// Each row is inflated without a parent and then added; with zero passengers no
				// rows exist and the list stays empty, so submit shows the select-a-ticket
				// message.
				View v = inflater.inflate(R.layout.return_person_layout, null);
				personLayout.addView(v);
				TextView personName = (TextView) v
						.findViewById(R.id.person_name);
				personName.setText(mViewModle.peopleView[i].cstName);
				initReturnButton(v, i);
			}
		}
	}

	/**
	 * Sets up the two check buttons of passenger row index from its goBackStatus and
	 * backBackStatus, where 0 marks a leg that can still be refunded. Buttons are tagged via
	 * setReturnType with person number, trip number and status, and only buttons for status-0 legs
	 * go into mReturnCheckBox.
	 */
	private void initReturnButton(View v, int index) {
		ReturnCheckBtn leftButton;
		ReturnCheckBtn rightButton;
		if (mIsReturnArrive) {
			// 如果是双程机票
			leftButton = (ReturnCheckBtn) v.findViewById(R.id.return_left_btn);
			rightButton = (ReturnCheckBtn) v
					.findViewById(R.id.return_right_btn);
			// 两段机票都可操作
			if (mViewModle.peopleView[index].goBackStatus == 0
					&& mViewModle.peopleView[index].backBackStatus == 0) {

				// Both legs open: the outbound button starts disabled, the return button is linked
				// to it through addDependency, and both go into the list.
				leftButton.setEnabled(false);
				leftButton.setChecked(false);
				leftButton.setReturnType(mViewModle.peopleView[index].personNo,
						mViewModle.peopleView[index].goTripNo,
						mViewModle.peopleView[index].goBackStatus);
				mReturnCheckBox.add(leftButton);

				rightButton.setEnabled(true);
				rightButton.setChecked(false);
				rightButton.addDependency(leftButton);
				rightButton.setReturnType(mViewModle.peopleView[index].personNo,
						mViewModle.peopleView[index].backTripNo,
						mViewModle.peopleView[index].backBackStatus);
				mReturnCheckBox.add(rightButton);
			}
			// 只有单程机票可操作
			else if (mViewModle.peopleView[index].goBackStatus == 0
					&& mViewModle.peopleView[index].backBackStatus != 0) {
				// Only the outbound leg is open, so only the left button is enabled and listed;
				// the right one is still tagged but left out.
				leftButton.setEnabled(true);
				leftButton.setChecked(false);
				leftButton.setReturnType(mViewModle.peopleView[index].personNo,
						mViewModle.peopleView[index].goTripNo,
						mViewModle.peopleView[index].goBackStatus);
				mReturnCheckBox.add(leftButton);

				rightButton.setChecked(false);
				rightButton.setEnabled(false);
				rightButton.setReturnType(mViewModle.peopleView[index].personNo,
						mViewModle.peopleView[index].backTripNo,
						mViewModle.peopleView[index].backBackStatus);
			}
			// 都不可以操作
			else if (mViewModle.peopleView[index].goBackStatus != 0
					&& mViewModle.peopleView[index].backBackStatus != 0) {
				// Neither leg is open: both buttons are tagged but disabled and not listed.
				leftButton.setChecked(false);
				leftButton.setEnabled(false);
				leftButton.setReturnType(mViewModle.peopleView[index].personNo,
						mViewModle.peopleView[index].goTripNo,
						mViewModle.peopleView[index].goBackStatus);

				rightButton.setChecked(false);
				rightButton.setEnabled(false);
				rightButton.setReturnType(mViewModle.peopleView[index].personNo,
						mViewModle.peopleView[index].backTripNo,
						mViewModle.peopleView[index].backBackStatus);
			} else {
				// Remaining case, outbound closed but return open: both buttons are hidden and
				// untagged, so nothing for this passenger can be submitted.
				leftButton.setVisibility(View.INVISIBLE);
				rightButton.setVisibility(View.INVISIBLE);
			}
		} else {
			// 如果是单程机票
			leftButton = (ReturnCheckBtn) v.findViewById(R.id.return_left_btn);
			rightButton = (ReturnCheckBtn) v
					.findViewById(R.id.return_right_btn);
			// A one-way order has no return leg, so the right button is hidden.
			rightButton.setVisibility(View.INVISIBLE);
			if (mViewModle.peopleView[index].goBackStatus == 0) {
				leftButton.setEnabled(true);
				leftButton.setChecked(false);
				mReturnCheckBox.add(leftButton);
			} else {

				leftButton.setChecked(false);
				leftButton.setEnabled(false);
			}
			// The left button is tagged in both branches but listed only when its status is 0.
			leftButton.setReturnType(mViewModle.peopleView[index].personNo,
					mViewModle.peopleView[index].goTripNo,
					mViewModle.peopleView[index].goBackStatus);
		}
	}

	/**
	 * Copies the eight text fields of one leg into the matching views under parent and returns the
	 * date view.
	 */
	private TextView setTab(View parent, OrderDetialView.TabView tv) {

		TextView mOrderDate;
		TextView mAirline;
		TextView mFromCity;
		TextView mFromAirport;
		TextView mFromTime;
		TextView mToCity;
		TextView mToAirport;
		TextView mToTime;

		mOrderDate = (TextView) parent.findViewById(R.id.order_date);
		mAirline = (TextView) parent.findViewById(R.id.airline);
		mFromCity = (TextView) parent.findViewById(R.id.from_city);
		mFromAirport = (TextView) parent.findViewById(R.id.from_airport);
		mFromTime = (TextView) parent.findViewById(R.id.from_time);
		mToCity = (TextView) parent.findViewById(R.id.to_city);
		mToAirport = (TextView) parent.findViewById(R.id.to_airport);
		mToTime = (TextView) parent.findViewById(R.id.to_time);

		mOrderDate.setText(tv.departDate);
		mAirline.setText(tv.airlineAndAirNo);
		mFromCity.setText(tv.departCity);
		mFromAirport.setText(tv.departAirport);
		mFromTime.setText(tv.departTime);
		mToCity.setText(tv.arriveCity);
		mToAirport.setText(tv.arriveAirport);
		mToTime.setText(tv.arriveTime);

		return mOrderDate;
	}

	@Override
	public void onClick(View v) {

		if (R.id.refund_btn == v.getId()) {
			submitReturnTicket();
		}

		else if (R.id.endorse_btn == v.getId()) {
			cancleReturnTicket();
		}

	}

	/**
	 * Checks in order: at least one usable selection, then non-null joined numbers, then asks for
	 * confirmation. hasRequest can be true while appendParams yields nulls, when every selected
	 * button has an empty person or trip number, hence the second check.
	 */
	private void submitReturnTicket() {
		if (!hasRequest()) {
			Toast.makeText(this, "请选择要退票的机票!", Toast.LENGTH_SHORT).show();
			return;
		}
		final String[] params = appendParams();
		if (params[0] == null || params[1] == null) {
			Toast.makeText(this, "参数异常!", Toast.LENGTH_SHORT).show();
			return;
		}

		System.out.println("personNo = " + params[0] + "   tripNo = "
				+ params[1]);

		// The dialog shows the count from getTicketNum; only the positive button sends the
		// request, and params is final so the listener can capture it.
		new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("您本次申请退票数量   " + getTicketNum() + " 张")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						submitReturn(params);
					}
				}).setNegativeButton("取消", null).show();

	}

	/**
	 * Builds the partial refund request from the order id and the comma-joined person and trip
	 * numbers, then starts it. Start shows the app-wide loading indicator and both Success and
	 * Failure end it.
	 */
	private void submitReturn(String[] params) {

		AsyncReturnPartTicketRequstService partReturnService = new AsyncReturnPartTicketRequstService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), App.user.userID,
				mDetailOrderModle.escOrderid, params[0], params[1], "");
		partReturnService
				.setReturnPartTicketRequstServiceLinstener(new AsyncReturnPartTicketRequstService.ReturnPartTicketRequstServiceLinstener() {

					@Override
					public void Success(httptaskresult result,
							PartRequestViewModle item) {
						((App) getApplicationContext()).endLoading();
						// Return code 0000 counts as success and closes this screen; any other
						// code shows the server's message and keeps the screen open for another
						// try.
						if ("0000".equals(item.returnCode)) {
							Toast.makeText(ReturnTicketAcitivity.this, "申请成功",
									Toast.LENGTH_SHORT).show();
							finish();
						} else {
							Toast.makeText(ReturnTicketAcitivity.this,
									item.returnMessage, Toast.LENGTH_SHORT)
									.show();
						}
					}

					@Override
					public void Start(httptaskresult result) {
						((App) getApplicationContext())
								.startLoading(ReturnTicketAcitivity.this);
					}

					@Override
					public void Failure(httptaskresult result) {
						((App) getApplicationContext()).endLoading();
						Toast.makeText(ReturnTicketAcitivity.this, "网络异常",
								Toast.LENGTH_SHORT).show();

					}
				});
		// An exception from getData is only printed, so the user gets no message in that case.
		try {
			partReturnService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True as soon as any listed button is checked, enabled and visible; false for an empty list.
	 */
	private boolean hasRequest() {
		ReturnCheckBtn rcb;
		for (int i = 0; i < mReturnCheckBox.size(); i++) {
			rcb = mReturnCheckBox.get(i);
			if (!rcb.isChecked() || !rcb.isEnabled()
					|| rcb.getVisibility() != View.VISIBLE) {

			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Counts listed buttons passing the same filter as hasRequest; two selected legs give 2.
	 */
	private int getTicketNum() {
		int count = 0;
		ReturnCheckBtn rcb;
		for (int i = 0; i < mReturnCheckBox.size(); i++) {
			rcb = mReturnCheckBox.get(i);
			if (!rcb.isChecked() || !rcb.isEnabled()
					|| rcb.getVisibility() != View.VISIBLE) {

			} else {
				count++;
			}
		}
		return count;
	}

	/**
	 * Joins the person and trip numbers of the selected buttons into two comma lists, skipping any
	 * button with an empty value. Both builders grow together, so trimming the trailing comma from
	 * tripNo is valid whenever personNo is non-empty. Example: selections P1/T1 and P1/T2 give
	 * P1,P1 and T1,T2; no usable selection gives two nulls.
	 */
	private String[] appendParams() {

		StringBuilder personNo = new StringBuilder();
		StringBuilder tripNo = new StringBuilder();
		String[] ss;
		ReturnCheckBtn rcb;
		for (int i = 0; i < mReturnCheckBox.size(); i++) {
			rcb = mReturnCheckBox.get(i);
			if (!rcb.isChecked() || !rcb.isEnabled()
					|| rcb.getVisibility() != View.VISIBLE) {

			} else {
				if (TextUtils.isEmpty(rcb.getPersonNo())
						|| TextUtils.isEmpty(rcb.getTripNo())) {
				} else {
					personNo.append(rcb.getPersonNo()).append(",");
					tripNo.append(rcb.getTripNo()).append(",");
				}
			}
		}

		if (personNo.length() > 0) {

			String pNo = personNo.substring(0, personNo.length() - 1);
			String tNo = tripNo.substring(0, tripNo.length() - 1);
			ss = new String[] { pNo, tNo };
		} else {
			ss = new String[] { null, null };
		}
		return ss;
	}

	/**
	 * 取消退票
	 */
	private void cancleReturnTicket() {
		finish();
	}

}
