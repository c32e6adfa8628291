/*
 * Builds a refund request screen for a flight order passed in through the intent under
 * DETAIL_DATA. onCreate splits the order's passengers into outbound (tripNo "1") and return lists
 * and counts the adults and children still holding tickets. It then binds the views and shows the
 * flight info plus one checkable row per refundable passenger. The two row listeners add
 * passengers to and remove them from the shared refundModel selection. They keep enough adults
 * unchecked for the children who remain, and on round trips they require a return ticket to be
 * refunded before its outbound one. Confirm joins the selection into comma lists and submits them,
 * and a successful refund removes the rows and closes the screen.
 */
package com.selrevio.flightbooking;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncReturnPartTicketRequstService;
import com.norvavel.ule.common.travel.domain.PartRequestViewModle;
import com.norvavel.ule.common.travel.domain.TravelOrderDetailViewModle;
import com.selrevio.flightbooking.Model.RefundModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OrderRefundActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout return_container;
	
	// 去程
	private LinearLayout refund_go_person;
	private TextView refund_go_number;
	private TextView refund_go_line;
	private TextView refund_go_time;
	private TextView go_declare_btn;
	private TextView go_plane_declare;

	// 回程
	private LinearLayout refund_return_person;
	private TextView refund_return_number;
	private TextView refund_return_line;
	private TextView refund_return_time;
	private TextView return_declare_btn;
	private TextView return_plane_declare;
	
	private TextView notice;
	private Button confirm;
	
	/**
	 * Outbound passengers, sorted by numeric personNo. goListener uses a position in this list to
	 * index returnModel, so both lists must keep the same order.
	 */
	private List<RefundModel> goModel = new ArrayList<RefundModel>();
	private List<RefundModel> returnModel = new ArrayList<RefundModel>();
	/**
	 * Passengers currently checked for refund across both trips, in click order. Confirm reads
	 * this list and a successful refund empties it.
	 */
	private List<RefundModel> refundModel = new ArrayList<RefundModel>();

	/**
	 * Passengers whose backStatus is not "1", counted once in setModelsData. A type equal to
	 * CHENGREN counts as an adult and any other type counts as a child.
	 */
	private int goAdultNum;
	private int returnAdultNum;

	private int goChildrenNum;
	private int returnChildrenNum;

	/**
	 * Checked rows per trip and type, raised and lowered by the row listeners as they change
	 * refundModel.
	 */
	private int goCheckAdultNum;
	private int returnCheckAdultNum;

	private int goCheckChildrenNum;
	private int returnCheckChildrenNum;
	
	/**
	 * Whether the outbound (1) or return (2) declaration panel is expanded. Both start false, so
	 * the first tap shows the panel.
	 */
	private boolean rightToBottom1;
	private boolean rightToBottom2;
	
	public static String DETAIL_DATA = "detail_data";
	private  TravelOrderDetailViewModle mDetailOrder;
	private final String TAG = "OrderRefundActivity";
	private static final String CHENGREN = "01";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_refund);
		requestTitleBar().setTitle("退票申请");
		// This must run before setModelsData and setUsualData, which both dereference
		// mDetailOrder. A missing extra leaves it null and those calls throw.
		mDetailOrder = (TravelOrderDetailViewModle) getIntent().getSerializableExtra(DETAIL_DATA);
		// The lists and counters are built first so setUsualData can render rows from them.
		// initView must come before setUsualData because it assigns the views written there.
		setModelsData();
		initView();
		setUsualData();
	}

	private void initView() {
		return_container = (LinearLayout) findViewById(R.id.return_container);
		refund_return_person = (LinearLayout) findViewById(R.id.refund_return_person);
		refund_go_person = (LinearLayout) findViewById(R.id.refund_go_person);
		refund_go_number = (TextView) findViewById(R.id.refund_go_number);
		refund_go_line = (TextView) findViewById(R.id.refund_go_line);
		refund_go_time = (TextView) findViewById(R.id.refund_go_time);
		go_declare_btn = (TextView) findViewById(R.id.go_declare_btn);
		go_plane_declare = (TextView) findViewById(R.id.go_plane_declare);
		
		refund_return_number = (TextView) findViewById(R.id.refund_return_number);
		refund_return_line = (TextView) findViewById(R.id.refund_return_line);
		refund_return_time = (TextView) findViewById(R.id.refund_return_time);
		return_declare_btn = (TextView) findViewById(R.id.return_declare_btn);
		return_plane_declare = (TextView) findViewById(R.id.return_plane_declare);
		
		notice = (TextView) findViewById(R.id.notice);
		confirm = (Button) findViewById(R.id.confirm);
		
		go_declare_btn.setOnClickListener(this);
		return_declare_btn.setOnClickListener(this);
		confirm.setOnClickListener(this);
	}

	private void setModelsData() {
		for (int i = 0; i < mDetailOrder.cstmInfo.size(); i++) {
			// Any tripNo other than "1" goes to the return list. Those entries also get
			// isReturnCheck, which the success handler uses to find the container that holds the
			// row.
			if (mDetailOrder.cstmInfo.get(i).tripNo.equals("1")) {
				RefundModel go = new RefundModel();
				go.certNo = mDetailOrder.cstmInfo.get(i).certNo;
				go.cstmName = mDetailOrder.cstmInfo.get(i).cstmName;
				go.personNo = mDetailOrder.cstmInfo.get(i).personNo;
				go.tripNo = mDetailOrder.cstmInfo.get(i).tripNo;
				go.backStatus=mDetailOrder.cstmInfo.get(i).backStatus;
				go.type = mDetailOrder.cstmInfo.get(i).type;
				// Passengers already refunded (backStatus "1") stay in the list but are left out
				// of the counts that the companion rule uses.
				if(!go.backStatus.equals("1")){
					if (!go.type.equals(CHENGREN)) {
						goChildrenNum++;
					} else {
						goAdultNum++;
					}
				}
				goModel.add(go);
			} else {
				RefundModel re = new RefundModel();
				re.certNo = mDetailOrder.cstmInfo.get(i).certNo;
				re.cstmName = mDetailOrder.cstmInfo.get(i).cstmName;
				re.personNo = mDetailOrder.cstmInfo.get(i).personNo;
				re.tripNo = mDetailOrder.cstmInfo.get(i).tripNo;
				re.backStatus=mDetailOrder.cstmInfo.get(i).backStatus;
				re.type = mDetailOrder.cstmInfo.get(i).type;
				if(!re.backStatus.equals("1")){
					if (!re.type.equals(CHENGREN)) {
						returnChildrenNum++;
					} else {
						returnAdultNum++;
					}
				}
				re.isReturnCheck = true;
				returnModel.add(re);
			}
		}
		// Sorting both lists by personNo lets goListener pair an outbound passenger with the
		// return entry at the same index.
		Collections.sort(goModel, comparator);
		Collections.sort(returnModel, comparator);
	}

	@SuppressWarnings("deprecation")
	private void setUsualData() {
		//航空公司图标和航班信息的设置
		Drawable dr = getResources().getDrawable(
				getCategoryDrawable(mDetailOrder.airline.toLowerCase()));
		// Bounds must be set because setCompoundDrawables draws nothing for a drawable that has
		// none.
		dr.setBounds(0, 0, 40, 40);
		refund_go_number.setText(mDetailOrder.flightNo);
		refund_go_number.setCompoundDrawables(dr, null, null, null);
		
		refund_go_line.setText(mDetailOrder.departCity + " - " + mDetailOrder.arriveCity);
		refund_go_time.setText(mDetailOrder.depTime + " - " + mDetailOrder.arrTime);
		go_plane_declare.setText(mDetailOrder.etMemo);
		setPersonData(refund_go_person,goModel,goListener);
		
		// flightType "2" marks a round trip. Only then is the return section shown and filled;
		// otherwise the notice is hidden and the return rows stay empty.
		if(mDetailOrder.flightType.equals("2")){
			return_container.setVisibility(View.VISIBLE);
			Drawable d = getResources().getDrawable(
					getCategoryDrawable(mDetailOrder.airline2.toLowerCase()));
			d.setBounds(0, 0, 40, 40);
			refund_return_number.setText(mDetailOrder.flightNo2);
			refund_return_number.setCompoundDrawables(d, null, null, null);
			refund_return_line.setText(mDetailOrder.departCity2 + " - " + mDetailOrder.arriveCity2);
			refund_return_time.setText(mDetailOrder.depTime2 + " - " + mDetailOrder.arrTime2);
			return_plane_declare.setText(mDetailOrder.etMemo2);
			setPersonData(refund_return_person,returnModel,returnListener);
		}else{
			notice.setVisibility(View.GONE);
		}
	}
	
	private void setPersonData(LinearLayout container,List<RefundModel> data,View.OnClickListener listener){
		for (RefundModel r : data) {
			// Only statuses "0" and "2" get a row. Passengers with other statuses, such as "1" or
			// "9", are not shown and cannot be selected.
			if(r.backStatus.equals("0")||r.backStatus.equals("2")){
				int index = 0;
				View view = getLayoutInflater().inflate(R.layout.refund_person_item, null);
				TextView name = (TextView) view.findViewById(R.id.name);
				TextView identify = (TextView) view.findViewById(R.id.identify);
				name.setText(r.cstmName);
				identify.setText(r.certNo);
				view.setOnClickListener(listener);
				// The model is the row's tag, so the listeners can read it back and the success
				// handler can find the row with findViewWithTag.
				view.setTag(r);
				container.addView(view);
				// The row listeners overwrite r.index with the row's current position in its
				// container on every click.
				r.index = index;
				++index;
			}
		}
	}
	
	private int getCategoryDrawable(String drawable1) {
		int r = R.drawable.mu;
		try {
			// Reads the static int of the R.drawable field named by the lowercased airline code.
			// Any failure, including an unknown code, keeps the default R.drawable.mu.
			r = R.drawable.class.getField(drawable1).getInt(null);
		} catch (IllegalArgumentException e) {
			// 找不到对应图标时使用默认图标
		} catch (IllegalAccessException e) {
		} catch (SecurityException e) {
		} catch (NoSuchFieldException e) {
		} catch (Throwable e) {
		}
		return r;
	}
	
	private Comparator<RefundModel> comparator = new Comparator<RefundModel>() {
		@Override
		public int compare(RefundModel lhs, RefundModel rhs) {
			// personNo must be numeric text, or parseInt throws NumberFormatException during
			// sorting. The order is ascending, e.g. 3 sorts before 5.
			int lNo = Integer.parseInt(lhs.personNo);
			int rNo = Integer.parseInt(rhs.personNo);
			return lNo - rNo;
		}
		
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_declare_btn:
			// Each tap flips the panel. Expanding shows it with order_icon4, collapsing hides it
			// with order_icon6, and the flag records the new state.
			if (rightToBottom1) {
				go_plane_declare.setVisibility(View.GONE);
				Drawable d = getResources().getDrawable(R.drawable.order_icon6);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				go_declare_btn.setCompoundDrawables(null, null, d, null);
				rightToBottom1 = false;
			} else {
				go_plane_declare.setVisibility(View.VISIBLE);
				Drawable d = getResources().getDrawable(R.drawable.order_icon4);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				go_declare_btn.setCompoundDrawables(null, null, d, null);
				rightToBottom1 = true;
			}
			break;
		case R.id.return_declare_btn:
			if (rightToBottom2) {
				Drawable d = getResources().getDrawable(R.drawable.order_icon6);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				return_declare_btn.setCompoundDrawables(null, null, d, null);
				return_plane_declare.setVisibility(View.GONE);
				rightToBottom2 = false;
			} else {
				return_plane_declare.setVisibility(View.VISIBLE);
				Drawable d = getResources().getDrawable(R.drawable.order_icon4);
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				return_declare_btn.setCompoundDrawables(null, null, d, null);
				rightToBottom2 = true;
			}
			break;
		case R.id.confirm:
			// With nothing selected the tap does nothing, so no empty request is sent.
			if(refundModel.size()==0){
				return;
			}
			String tempNo = refundModel.get(0).personNo;
			String  tripNo = refundModel.get(0).tripNo;
			// Each later entry is put in front, so the lists come out reversed: personNo 3, 5, 7
			// give "7,5,3". Both strings are built the same way, so position k in each refers to
			// the same passenger.
			for(int i=1;i<refundModel.size();i++){
				tempNo = refundModel.get(i).personNo+","+tempNo;
				tripNo = refundModel.get(i).tripNo+","+tripNo;
			}
			refund(tempNo, tripNo,v);
			break;
		default:
			break;
		}
	}
	
	/**
	 * ci carries the comma list of person numbers and no carries the matching trip numbers; both
	 * are sent with the order's escOrderid.
	 */
	private void refund(String ci, String no,View btn) {
		AsyncReturnPartTicketRequstService partReturnService = new AsyncReturnPartTicketRequstService(
				App.config.SERVER_ULE, App.appinfo,
				App.user, App.dev.deviceInfo, "",
				App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				App.user.userID, mDetailOrder.escOrderid, ci, no, "");
		partReturnService
				.setReturnPartTicketRequstServiceLinstener(new AsyncReturnPartTicketRequstService.ReturnPartTicketRequstServiceLinstener() {

					@Override
					public void Success(httptaskresult result,
							PartRequestViewModle item) {
						((App) getApplicationContext()).endLoading();
						// Only return code "0000" counts as success. Any other code shows the
						// server's returnMessage and keeps the selection.
						if ("0000".equals(item.returnCode)) {
							Toast.makeText(OrderRefundActivity.this, "申请成功", Toast.LENGTH_SHORT).show();;
							// The screen closes one second later so the toast has time to show,
							// while the rows are removed at once below.
							mainHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 1000);
							//更新列表
							for(RefundModel r:refundModel){
								// isReturnCheck is set only on return-trip models, so it picks the
								// container that holds this model's row.
								if(r.isReturnCheck){
									refund_return_person.removeView(refund_return_person.findViewWithTag(r));
								}else{
									refund_go_person.removeView(refund_go_person.findViewWithTag(r));
								}
							}
							// The list is cleared only after the loop above has finished going
							// through it.
							refundModel.clear();
						} else {
							Toast.makeText(OrderRefundActivity.this, item.returnMessage, Toast.LENGTH_SHORT)
							.show();;
						}
					}

					// Start shows the loading indicator, and both Success and Failure end it.
					@Override
					public void Start(httptaskresult result) {
						((App) getApplicationContext()).startLoading(OrderRefundActivity.this);
					}

					@Override
					public void Failure(httptaskresult result) {
						((App) getApplicationContext()).endLoading();
						Toast.makeText(OrderRefundActivity.this, "网络异常", Toast.LENGTH_SHORT).show();;
					}
				});
		try {
			// Exceptions raised while starting the request are only printed, and the user sees no
			// message for them.
			partReturnService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private View.OnClickListener goListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The row's current position in the outbound container is stored on the model.
			int index = refund_go_person.indexOfChild(v);
			RefundModel m = (RefundModel) v.getTag();
			CheckBox check = (CheckBox) v.findViewById(R.id.check);
			
			m.index = index;
			
			if (m.isChecked) {
				// Unchecking a child is refused when too many adults are checked. With 2 adults
				// and 1 child, all checked: 2 > (2 - 1) + 1 - 1 = 1, so keeping the child would
				// leave it with no adult.
				if (goCheckAdultNum > (goAdultNum - goChildrenNum)
						+ goCheckChildrenNum - 1
						&& !m.type.equals(CHENGREN)) {
					Toast.makeText(
							OrderRefundActivity.this,
							"一名儿童或婴儿必须有一名成人陪护才能乘机，成人数需大于等于儿童数",
							Toast.LENGTH_SHORT).show();
				} else {
					m.isChecked = false;
					refundModel.remove(m);
					check.setChecked(false);
					if (!m.type.equals(CHENGREN)) {
						goCheckChildrenNum--;
					} else {
						goCheckAdultNum--;
					}
				}
			} else {
				// Checking another adult is refused while some children are still unchecked and
				// the checked adults would then exceed the spare adults plus the checked children.
				// With 2 adults, 1 unchecked child and 1 adult checked, 1 + 1 > (2 - 1) + 0
				// refuses the second adult. Checking the child first allows it.
				if (goChildrenNum != 0
						&& goCheckChildrenNum != goChildrenNum
						&& goCheckChildrenNum < goChildrenNum
						&& goCheckAdultNum + 1 > (goAdultNum - goChildrenNum)
								+ goCheckChildrenNum
						&& m.type.equals(CHENGREN)) {
					Toast.makeText(
							OrderRefundActivity.this,
							"一名儿童或婴儿必须有一名成人陪护才能乘机，成人数需大于等于儿童数",
							Toast.LENGTH_SHORT).show();
				} else {
					if(mDetailOrder.flightType.equals("2")){
						// Pairs this passenger with the return entry at the same sorted position
						// and goes on only if the names match.
						int rIndex = goModel.indexOf(m);
						if(returnModel.get(rIndex).cstmName.equals(m.cstmName)){
							// A return ticket that is still refundable ("0" or "2") must be
							// refunded first, and one already in refund ("9") also blocks. Any
							// other status lets the outbound ticket be checked.
							if(returnModel.get(rIndex).backStatus.equals("0")||returnModel.get(rIndex).backStatus.equals("2")){
								Toast.makeText(
										OrderRefundActivity.this,
										m.cstmName+"必须先退返程票，才能退去程票",
										Toast.LENGTH_SHORT).show();
								return;
							}
							//如果退票中
							else if(returnModel.get(rIndex).backStatus.equals("9")){
									Toast.makeText(
											OrderRefundActivity.this,
											m.cstmName+"的返程票正在退票中，暂时不能退去程票",
											Toast.LENGTH_SHORT).show();
									return;
								}
								//else 状态为可退，且同行人可退
							m.isChecked = true;
							refundModel.add(m);
							check.setChecked(true);
						}
					}else{								
						m.isChecked = true;
						refundModel.add(m);
						check.setChecked(true);
					}
					if (!m.type.equals(CHENGREN)) {
						goCheckChildrenNum++;
					} else {
						goCheckAdultNum++;
					}
				}

			}
			
		}
	};
	
	/**
	 * Applies the same adult and child rules as goListener to the return counters, with no
	 * cross-trip check, since the return ticket is the one refunded first.
	 */
	private View.OnClickListener returnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int index = refund_return_person.indexOfChild(v);
			RefundModel r = (RefundModel) v.getTag();
			CheckBox check = (CheckBox) v.findViewById(R.id.check);
			
			r.index = index;
			
			if (r.isChecked) {

				if (returnCheckAdultNum > (returnAdultNum - returnChildrenNum)
						+ returnCheckChildrenNum - 1
						&& !r.type.equals(CHENGREN)) {
					Toast.makeText(OrderRefundActivity.this, "一名儿童或婴儿必须有一名成人陪护才能乘机，成人数需大于等于儿童数", Toast.LENGTH_SHORT).show();
				} else {
					r.isChecked = false;
					refundModel.remove(r);
					check.setChecked(false);
					if (!r.type.equals(CHENGREN)) {
						returnCheckChildrenNum--;
					} else {
						returnCheckAdultNum--;
					}
				}
			} else {
				if (returnChildrenNum != 0
						&& returnCheckChildrenNum != returnChildrenNum
						&& returnCheckChildrenNum < returnChildrenNum
						&& returnCheckAdultNum + 1 > (returnAdultNum - returnChildrenNum)
								+ returnCheckChildrenNum
						&& r.type.equals(CHENGREN)) {
					Toast.makeText(OrderRefundActivity.this, "一名儿童或婴儿必须有一名成人陪护才能乘机，成人数需大于等于儿童数",
						Toast.LENGTH_SHORT).show();
				} else {
					r.isChecked = true;
					refundModel.add(r);
					check.setChecked(true);
					if (!r.type.equals(CHENGREN)) {
						returnCheckChildrenNum++;
					} else {
						returnCheckAdultNum++;
					}
				}
			}
		
		}
	};
}
