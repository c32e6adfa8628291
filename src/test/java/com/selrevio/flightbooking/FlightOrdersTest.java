package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.norvavel.ule.common.travel.domain.HotelOrderListInfo;
import com.selrevio.flightbooking.utils.CityDefaultValueTool;

import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Bookings;
import testsupport.Screens;
import testsupport.Wait;

/**
 * 机票订单：我的订单列表、详情、退票、改期；不登录按乘机人查订单、按姓名手机号查酒店订单。
 * 订单都经 App 预订（北京-上海 MU5138 M 舱：成人 740 + 机建 50 + 保险 20 = 810，儿童 620 + 20 = 640）。
 */
@RunWith(RobolectricTestRunner.class)
public class FlightOrdersTest {

	private static final String REFUSED = "一名儿童或婴儿必须有一名成人陪护才能乘机，成人数需大于等于儿童数";
	private StubServer server;

	@Before
	public void newProcess() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		CityDefaultValueTool.cityTool = null;
		BaseActivity.isLogin = false;
		App.user = new UserInfo();
		App.selectedFlyers.clear();
	}

	@Test
	public void myOrdersListBothWithStatusAndAmountAndTheDetailShowsFlightsAndPassengers() throws Exception {
		Accounts.login();
		String first = Bookings.book(false, "13800101234", adult("张伟"));
		Bookings.book(false, "13800101234", adult("李强"), adult("王芳"));
		OrderListActivity list = myOrders();
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		Wait.until(() -> lv.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("北京-上海 单程", "待支付", "¥", "1620"), row(lv, 0)); // 新的在前
		assertEquals(Arrays.asList("北京-上海 单程", "待支付", "¥", "810"), row(lv, 1));

		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		OrderDetailsActivity detail = shown(Screens.next(list));
		assertEquals(first, Screens.text(detail, R.id.order_number));
		assertEquals("待支付", Screens.text(detail, R.id.order_status));
		assertEquals("￥810.00", Screens.text(detail, R.id.order_total_price));
		assertEquals("东方航空MU5138", Screens.text(detail, R.id.order_go_plane));
		assertEquals("北京-上海", Screens.text(detail, R.id.order_go_way));
		assertEquals("首都机场T2", Screens.text(detail, R.id.order_go_plane_start_place));
		assertEquals(Arrays.asList("张伟", "110101198001011236"), Screens.texts(detail.findViewById(R.id.order_passenger_linear)));
		assertEquals(View.GONE, detail.findViewById(R.id.refund_container).getVisibility()); // 未出票不能退改
	}

	@Test
	public void pendingOrdersListOnlyFlightsNotYetDepartedAndAskALoggedOutUserToLogIn() throws Exception {
		IndividualActivity out = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Screens.click(out, R.id.row_01);
		assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

		Accounts.login();
		String ahead = Bookings.book(false, "13800101234", adult("韩梅"));
		Map<String, String> departed = new HashMap<>(order(ahead));
		departed.put("escOrderid", ahead + "-past");
		JSONArray legs = new JSONArray(departed.get("legs"));
		legs.getJSONObject(0).put("departDate", "20141201"); // 已起飞
		departed.put("legs", legs.toString());
		server.table("orders").add(departed);
		IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Screens.click(centre, R.id.row_01);
		OrderListActivity list = Screens.next(centre);
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		Wait.until(() -> lv.getAdapter().getCount() > 0);
		Screens.idle();
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals(ahead, ((OrderListActivity.OrderListView) lv.getAdapter().getItem(0)).escOrderId);
	}

	@Test
	public void refundingOnePassengerShowsItRequestedInTheDetail() throws Exception {
		Accounts.login();
		String id = Bookings.book(false, "13800101234", adult("赵敏"), adult("钱进"));
		ticketed(id);
		OrderDetailsActivity detail = firstDetail();
		Screens.click(detail, R.id.order_refund);
		OrderRefundActivity refund = Screens.next(detail);
		ViewGroup people = (ViewGroup) refund.findViewById(R.id.refund_go_person);
		assertEquals(Arrays.asList("赵敏", "110101198001011236", "钱进", "110101198001011236"), Screens.texts(people));
		people.getChildAt(1).performClick();
		Screens.click(refund, R.id.confirm);
		Wait.until(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, people.getChildCount());
		assertEquals("{\"2,1\":\"9\"}", order(id).get("backStatus"));

		OrderDetailsActivity again = firstDetail();
		Screens.click(again, R.id.order_refund);
		assertEquals("您上次的退票申请还在处理中，请在该申请处理完毕后提交新的退票申请", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void changeDateShowsTheOrderAndDialsTheHotline() throws Exception {
		Accounts.login();
		String id = Bookings.book(false, "13800101234", adult("孙丽"));
		ticketed(id);
		OrderDetailsActivity detail = firstDetail();
		Screens.click(detail, R.id.order_new_date);
		TelephoneCallActivity call = Screens.next(detail);
		assertEquals("订单号：" + id, Screens.text(call, R.id.telephone_order_id));
		assertEquals("金额：810.0", Screens.text(call, R.id.telephone_order_money));
		Screens.click(call, R.id.telephone_call_btn);
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:11185", dial.getDataString());
	}

	@Test
	public void aFlightOrderIsFoundByPassengerIdMobileAndTheSmsCode() throws Exception {
		Accounts.login();
		String mobile = Accounts.newMobile();
		String id = Bookings.book(false, mobile, adult("周杰"));
		BaseActivity.isLogin = false;
		App.user = new UserInfo();

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.check_order_layout);
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		Accounts.login(); // 另一个账号：查的不是自己的订单
		Screens.click(home, R.id.check_order_layout);
		OrderActivity query = Screens.next(home);
		OrderListActivity list = queryFlight(query, "周杰", "110101198001011236", mobile, null);
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		Wait.until(() -> lv.getAdapter().getCount() == 1);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		OrderDetailsActivity detail = shown(Screens.next(list));
		assertEquals(id, Screens.text(detail, R.id.order_number));
		assertEquals(Arrays.asList("周杰", "110101198001011236"), Screens.texts(detail.findViewById(R.id.order_passenger_linear)));
	}

	@Test
	public void aWrongCodeIsRefusedWithTheServersMessage() throws Exception {
		OrderActivity query = Robolectric.buildActivity(OrderActivity.class).setup().get();
		OrderListActivity list = queryFlight(query, "周杰", "110101198001011236", Accounts.newMobile(), "000000x");
		Wait.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) list.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void aHotelOrderIsLookedUpByNameMobileAndCodeAndHandedToTheHotelOrders() throws Exception {
		String mobile = Accounts.newMobile();
		// 酒店订单（HotelOrderHandlers 的 "hotelOrder" 表）
		Map<String, String> hotel = new HashMap<>();
		for (String k : new String[] { "userOnlyId", "hotelAddress", "hotelPhone", "thumbNailUrl", "roomName", "roomPersistDate",
				"status", "assureStatus", "paymentType", "buyerName", "ratePlanId" })
			hotel.put(k, "");
		hotel.put("escOrderId", "H" + mobile);
		hotel.put("hotelId", "40101001");
		hotel.put("hotelName", "北京饭店");
		hotel.put("buyerContactName", "刘洋");
		hotel.put("buyerPhone", mobile);
		hotel.put("orderStatus", "已确认");
		hotel.put("orderAmount", "680");
		hotel.put("roomNumber", "1");
		hotel.put("night", "1");
		hotel.put("checkinDate", "2026-12-20");
		hotel.put("checkoutDate", "2026-12-21");
		server.table("hotelOrder").add(hotel);

		OrderActivity query = Robolectric.buildActivity(OrderActivity.class).setup().get();
		Screens.click(query, R.id.order_id_radio);
		assertEquals(View.VISIBLE, query.findViewById(R.id.order_id_layout).getVisibility());
		((EditText) query.findViewById(R.id.order_id_edit)).setText("刘洋");
		((EditText) query.findViewById(R.id.order_phone_edit)).setText(mobile);
		((EditText) query.findViewById(R.id.verification_code_edit)).setText(sendCode(query, mobile));
		Screens.click(query, R.id.query_btn);
		Wait.until(() -> shadowOf(query).peekNextStartedActivity() != null);
		Intent found = shadowOf(query).getNextStartedActivity();
		assertEquals(HotelOrderActivity.class.getName(), found.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<HotelOrderListInfo> orders = (List<HotelOrderListInfo>) found.getSerializableExtra("params_order_data");
		assertEquals(1, orders.size());
		assertEquals(Arrays.asList("H" + mobile, "北京饭店"), Arrays.asList(orders.get(0).escOrderId, orders.get(0).hotelName));
		assertEquals(1, found.getIntExtra("params_order_total_by_mobile", 0));
	}

	@Test
	public void moreOrdersThanAPageLoadOnScrollingToTheEnd() throws Exception {
		Accounts.login();
		String id = Bookings.book(false, "13800101234", adult("郑爽"));
		Map<String, String> booked = order(id);
		for (int i = 1; i < 45; i++) { // 同一用户再下 44 单（复制这一单）
			Map<String, String> copy = new HashMap<>(booked);
			copy.put("escOrderid", id + "-" + i);
			server.table("orders").add(copy);
		}
		OrderListActivity list = myOrders();
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		Wait.until(() -> lv.getAdapter().getCount() == 20);
		for (int loaded : new int[] { 40, 45 }) {
			scrollToEnd(list, lv);
			Wait.until(() -> lv.getAdapter().getCount() == loaded);
		}
		scrollToEnd(list, lv); // 全部已载入：不再请求
		Screens.idle();
		assertEquals(45, lv.getAdapter().getCount());
		HashSet<String> ids = new HashSet<>();
		for (int i = 0; i < 45; i++)
			ids.add(((OrderListActivity.OrderListView) lv.getAdapter().getItem(i)).escOrderId);
		assertEquals(45, ids.size());
		assertTrue(ids.contains(id));
	}

	@Test
	public void aChildStaysWithAnAdultWhenChoosingWhomToRefund() throws Exception {
		Accounts.login();
		String id = Bookings.book(false, "13800101234", adult("吴昊"), Bookings.flyer("吴小宝", "02", "110101201801010014"));
		ticketed(id);
		OrderDetailsActivity detail = firstDetail();
		Screens.click(detail, R.id.order_refund);
		OrderRefundActivity refund = Screens.next(detail);
		ViewGroup people = (ViewGroup) refund.findViewById(R.id.refund_go_person);
		View adult = people.getChildAt(0), child = people.getChildAt(1);

		adult.performClick(); // 只退成人，儿童无人陪护
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
		assertFalse(checked(adult));
		child.performClick();
		adult.performClick();
		assertTrue(checked(child) && checked(adult));
		ShadowToast.reset();
		child.performClick(); // 取消儿童而留成人：同样不行
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
		assertTrue(checked(child));

		Screens.click(refund, R.id.confirm);
		Wait.until(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(new JSONObject("{\"1,1\":\"9\",\"2,1\":\"9\"}").toString(), new JSONObject(order(id).get("backStatus")).toString());
	}

	@Test
	public void aRoundTripsOutboundIsRefundedOnlyAfterItsReturn() throws Exception {
		Accounts.login();
		String id = Bookings.book(true, "13800101234", adult("冯刚"));
		ticketed(id);
		OrderDetailsActivity detail = firstDetail();
		Screens.click(detail, R.id.order_refund);
		OrderRefundActivity refund = Screens.next(detail);
		View out = ((ViewGroup) refund.findViewById(R.id.refund_go_person)).getChildAt(0);
		View back = ((ViewGroup) refund.findViewById(R.id.refund_return_person)).getChildAt(0);
		out.performClick();
		assertEquals("冯刚必须先退返程票，才能退去程票", ShadowToast.getTextOfLatestToast());
		assertFalse(checked(out));
		back.performClick();
		Screens.click(refund, R.id.confirm);
		Wait.until(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("{\"1,2\":\"9\"}", order(id).get("backStatus"));
	}

	@Test
	public void aRoundTripForTwoShowsEachPassengerOnceInTheDetail() throws Exception {
		Accounts.login();
		Bookings.book(true, "13800101234", adult("冯刚"), adult("王芳"));
		assertEquals(Arrays.asList("冯刚", "110101198001011236", "王芳", "110101198001011236"),
				Screens.texts(firstDetail().findViewById(R.id.order_passenger_linear)));
	}

	@Test
	public void theOlderRefundScreensDoTheirPartWhenStartedWithAnOrder() throws Exception {
		Accounts.login();
		String id = Bookings.book(false, "13800101234", adult("陈晨"), adult("林琳"));
		ticketed(id);
		OrderDetailsActivity detail = firstDetail();
		Screens.click(detail, R.id.order_refund);
		Intent withOrder = shadowOf(detail).getNextStartedActivity();
		Serializable model = withOrder.getSerializableExtra(OrderRefundActivity.DETAIL_DATA);

		// 逐人申请：勾选第一位，确认数量
		ReturnTicketAcitivity choice = Robolectric.buildActivity(ReturnTicketAcitivity.class,
				new Intent().putExtra(ReturnTicketAcitivity.MODLE_KEY, model)).setup().get();
		ViewGroup persons = (ViewGroup) choice.findViewById(R.id.return_person_stub);
		assertEquals("陈晨", Screens.texts(persons.getChildAt(0)).get(0));
		persons.getChildAt(0).findViewById(R.id.return_left_btn).performClick();
		Screens.click(choice, R.id.refund_btn);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(choice::isFinishing);
		assertEquals("{\"1,1\":\"9\"}", order(id).get("backStatus"));

		// 整单：其余可退的都申请
		RuleReturnTicketActivity rule = Robolectric.buildActivity(RuleReturnTicketActivity.class,
				new Intent().putExtra("data", model)).setup().get();
		assertEquals("退票规则", Screens.text(rule, R.id.return1_rule_title));
		assertFalse(Screens.text(rule, R.id.return1_rule_text).isEmpty());
		Screens.click(rule, R.id.sure_return_btn);
		Wait.until(() -> shadowOf(rule).peekNextStartedActivity() != null);
		assertEquals(ReturnTicketSuccessAcitivty.class.getName(), shadowOf(rule).getNextStartedActivity().getComponent().getClassName());
		assertEquals(new JSONObject("{\"1,1\":\"9\",\"2,1\":\"9\"}").toString(), new JSONObject(order(id).get("backStatus")).toString());

		EndorseTicketActivity endorse = Robolectric.buildActivity(EndorseTicketActivity.class).setup().get();
		Screens.click(endorse, R.id.dial_phone);
		Intent call = shadowOf(endorse).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:11185", call.getDataString());
	}

	private static ClientInfo adult(String name) throws Exception {
		return Bookings.flyer(name, "01", "110101198001011236");
	}

	/** 个人中心 → 机票订单 */
	private static OrderListActivity myOrders() throws Exception {
		IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Screens.click(centre, R.id.row_02);
		return Screens.next(centre);
	}

	/** 个人中心 → 机票订单 → 最新一单的详情 */
	private static OrderDetailsActivity firstDetail() throws Exception {
		OrderListActivity list = myOrders();
		ListView lv = (ListView) list.findViewById(android.R.id.list);
		Wait.until(() -> lv.getAdapter().getCount() > 0);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		return shown(Screens.next(list));
	}

	private static OrderDetailsActivity shown(OrderDetailsActivity detail) throws Exception {
		Wait.until(() -> detail.findViewById(R.id.scroll_view).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** 填写乘机人查询并取验证码（wrongCode 非空时填它），查询 */
	private OrderListActivity queryFlight(OrderActivity query, String name, String idNo, String mobile, String wrongCode)
			throws Exception {
		((EditText) query.findViewById(R.id.person_name_edit)).setText(name);
		((EditText) query.findViewById(R.id.person_id_edit)).setText(idNo);
		((EditText) query.findViewById(R.id.person_phone_edit)).setText(mobile);
		String code = sendCode(query, mobile);
		((EditText) query.findViewById(R.id.verification_code_edit)).setText(wrongCode == null ? code : wrongCode);
		Screens.click(query, R.id.query_btn);
		return Screens.next(query);
	}

	private String sendCode(OrderActivity query, String mobile) throws Exception {
		Screens.click(query, R.id.verification_code_btn);
		Wait.until(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		String code = null;
		for (Map<String, String> row : server.table("sms"))
			if (row.get("mobile").equals(mobile) && row.get("type").equals("common"))
				code = row.get("code");
		return code;
	}

	/** 测试自己把订单置为已出票（付款在本测试之外） */
	private void ticketed(String id) {
		order(id).put("status", "3");
		order(id).put("orderStatus", "已出票");
	}

	private Map<String, String> order(String id) {
		for (Map<String, String> r : server.table("orders"))
			if (r.get("escOrderid").equals(id))
				return r;
		throw new AssertionError("no order " + id);
	}

	/** 列表一行：航线、状态、金额（出发时间另看） */
	private static List<String> row(ListView lv, int i) {
		List<String> t = Screens.texts(lv.getAdapter().getView(i, null, lv));
		assertTrue(t.get(2).startsWith("出发时间："));
		return Arrays.asList(t.get(0), t.get(1), t.get(3), t.get(4));
	}

	private static boolean checked(View row) {
		return ((CheckBox) row.findViewById(R.id.check)).isChecked();
	}

	/** 列表滚到底并停下 */
	private static void scrollToEnd(OrderListActivity list, ListView lv) {
		lv.setSelection(lv.getAdapter().getCount() - 1);
		Screens.idle();
		list.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
