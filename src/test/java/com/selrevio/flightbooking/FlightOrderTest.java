package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import com.selrevio.flightbooking.ui.dialog.UleLoadingDialog;
import com.selrevio.flightbooking.adapter.TravelPeopleInfoAdapter;
import com.selrevio.flightbooking.utils.CityDefaultValueTool;

import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Bookings;
import testsupport.Screens;
import testsupport.Wait;

/**
 * 填写机票订单：从查询到的票价（默认 北京-上海，最早的 MU5138 的 M 舱 740，机建 50，燃油 0，儿童 620，
 * 保险每份 20；往返的回程 MU5137 同价）下单。
 */
@RunWith(RobolectricTestRunner.class)
public class FlightOrderTest {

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
	public void aNewUserBooksForTwoTravellersWithAContactAndIsSentToPay() throws Exception {
		FlightOrderActivity order = fare(Robolectric.buildActivity(HomeActivity.class).setup().get(), false);
		String mobile = Accounts.newUser();
		String userId = "U" + mobile;
		traveller(userId, "张伟", "01", "110101199003071233");
		traveller(userId, "李强", "01", "310104198511204516");
		Map<String, String> contact = new HashMap<>();
		contact.put("usrId", userId);
		contact.put("personId", "c" + mobile);
		contact.put("cstmName", "陈静");
		contact.put("mobile", "13902101111");
		contact.put("email", "");
		server.table("linkman").add(contact);

		// 未登录：添加乘机人先去登录
		Screens.click(order, R.id.order_travel_people_add);
		LoginActivity login = Screens.next(order);
		((EditText) login.findViewById(R.id.username)).setText(mobile);
		((EditText) login.findViewById(R.id.password)).setText(Accounts.PASSWORD);
		Screens.click(login, R.id.login_btn);
		Wait.until(login::isFinishing);
		Screens.returnResult(order, login);

		Screens.click(order, R.id.order_travel_people_add);
		AddTravelpeopleActivity people = Screens.next(order);
		ListView lv = (ListView) people.findViewById(R.id.travelpeople_check_listview);
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		for (int i = 0; i < 2; i++)
			((TravelPeopleInfoAdapter) lv.getAdapter()).getView(i, null, lv).findViewById(R.id.ll_people_info).performClick();
		Screens.click(people, R.id.right_icon);
		Screens.returnResult(order, people);
		assertEquals("¥1620", Screens.text(order, R.id.order_amount_text)); // 2 × (740 + 50) + 2 × 20

		Screens.click(order, R.id.order_contact_icon);
		AddContactsActivity contacts = Screens.next(order);
		ListView cl = (ListView) contacts.findViewById(R.id.contact_check_listview);
		Wait.until(() -> cl.getAdapter() != null && cl.getAdapter().getCount() == 1);
		cl.performItemClick(cl.getAdapter().getView(0, null, cl), 0, 0);
		Screens.returnResult(order, contacts);
		assertEquals("陈静", Screens.text(order, R.id.order_contact_name));

		Intent pay = submit(order);
		Map<String, String> row = only(userId);
		assertEquals(OrderToPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(row.get("escOrderid"), pay.getStringExtra("order_id"));
		assertEquals("1620", pay.getStringExtra("pay_price"));
		assertEquals(Arrays.asList("1", "待支付", "1620", "陈静", "13902101111", "c" + mobile),
				Arrays.asList(row.get("status"), row.get("orderStatus"), row.get("amount"), row.get("mailName"),
						row.get("mailPhone"), row.get("mailId")));
		JSONArray passengers = new JSONArray(row.get("passengers"));
		assertEquals("张伟", passengers.getJSONObject(0).getString("cstmName"));
		assertEquals("李强", passengers.getJSONObject(1).getString("cstmName"));
		assertEquals("MU5138", new JSONArray(row.get("legs")).getJSONObject(0).getString("flightNo"));
	}

	@Test
	public void oneWayAnAdultPaysFareAndTaxesAChildTheChildFare() throws Exception {
		FlightOrderActivity order = loggedIn(false, adult("王芳"), child("王小明"));
		assertEquals("¥1450", Screens.text(order, R.id.order_amount_text)); // 740 + 50 + 620 + 2 × 20
		contact(order);
		Intent pay = submit(order);
		Map<String, String> row = only(App.user.userID);
		assertEquals("1450", pay.getStringExtra("pay_price"));
		assertEquals("1450", row.get("amount"));
		JSONArray passengers = new JSONArray(row.get("passengers"));
		assertEquals(Arrays.asList("01", "790", "02", "620"),
				Arrays.asList(passengers.getJSONObject(0).getString("type"), passengers.getJSONObject(0).getString("price"),
						passengers.getJSONObject(1).getString("type"), passengers.getJSONObject(1).getString("price")));
	}

	@Test
	public void roundTripChargesBothLegs() throws Exception {
		FlightOrderActivity order = loggedIn(true, adult("赵敏"), child("赵小宝"));
		assertEquals("¥2860", Screens.text(order, R.id.order_amount_text)); // 2 × 790 + 2 × 620 + 2 × 20
		contact(order);
		Intent pay = submit(order);
		Map<String, String> row = only(App.user.userID);
		assertEquals("2860", pay.getStringExtra("pay_price"));
		assertEquals("2860", row.get("amount"));
		JSONArray legs = new JSONArray(row.get("legs"));
		assertEquals(Arrays.asList("MU5138", "MU5137"),
				Arrays.asList(legs.getJSONObject(0).getString("flightNo"), legs.getJSONObject(1).getString("flightNo")));
		assertEquals(pay.getStringExtra("go_dep_date"), legs.getJSONObject(0).getString("departDate"));
		assertEquals(pay.getStringExtra("back_dep_date"), legs.getJSONObject(1).getString("departDate"));
	}

	@Test
	public void submittingWithoutAPassengerAContactOrAnAdultIsStopped() throws Exception {
		FlightOrderActivity order = loggedIn(false);
		Screens.click(order, R.id.order_btn_next);
		assertEquals("请先选择乘机人", ShadowToast.getTextOfLatestToast());

		order = loggedIn(false, adult("孙丽"));
		Screens.click(order, R.id.order_btn_next);
		assertEquals("请先填写联系人", ShadowToast.getTextOfLatestToast());

		App.selectedFlyers.clear();
		order = loggedIn(false, child("孙小丽"));
		contact(order);
		Screens.click(order, R.id.order_btn_next);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("儿童/婴儿购票需有成人陪同，请重新选择乘机人。", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
		assertNull(shadowOf(order).getNextStartedActivity());
		assertEquals(0, orders(App.user.userID).size());
	}

	@Test
	public void theRulesPopUpShowsTheRulesOfTheFaresCabin() throws Exception {
		FlightOrderActivity order = loggedIn(false);
		Screens.click(order, R.id.order_go_rule_refund);
		Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		RuleRefundPopActivity rules = Screens.next(order);
		JSONObject discount = new JSONArray(StubServer.data("flight_rules.json")).getJSONObject(2); // 经济舱折扣票
		assertEquals(discount.getString("backRule"), Screens.text(rules, R.id.rule_refund_text));
		assertEquals(discount.getString("changeRule"), Screens.text(rules, R.id.rule_change_text));
		assertEquals(discount.getString("noteEi"), Screens.text(rules, R.id.rule_modify_text));

		Screens.click(order, R.id.order_go_rule_child);
		assertEquals(RuleChildPopActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theItineraryIsPostedToTheAddressChosenProvinceCityArea() throws Exception {
		FlightOrderActivity order = loggedIn(false, adult("吴昊"));
		Screens.click(order, R.id.order_need_post_layout);
		loaded(() -> Screens.click(order, R.id.order_address_province)); // 先取省份
		Screens.click(order, R.id.order_address_province);
		ListView provinces = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		assertEquals(Arrays.asList("北京", "上海", "广东", "浙江", "四川"), rows(provinces));
		loaded(() -> provinces.performItemClick(provinces.getAdapter().getView(2, null, provinces), 2, 2));
		assertEquals("广东", Screens.text(order, R.id.order_address_province));

		Screens.click(order, R.id.order_address_city);
		ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		assertEquals(Arrays.asList("广州市", "深圳市"), rows(cities));
		loaded(() -> cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0));
		Screens.click(order, R.id.order_address_area);
		ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		assertEquals(Arrays.asList("荔湾区", "越秀区", "天河区"), rows(areas));
		areas.performItemClick(areas.getAdapter().getView(2, null, areas), 2, 2);
		assertEquals("510630", Screens.text(order, R.id.order_address_code));
		((EditText) order.findViewById(R.id.order_address_address)).setText("体育西路1号");
		contact(order);
		submit(order);
		Map<String, String> row = only(App.user.userID);
		assertEquals(Arrays.asList("1", "2", "广东广州市天河区体育西路1号#邮编#510630"),
				Arrays.asList(row.get("tripFlag"), row.get("mailType"), row.get("mailAddr")));
	}

	/** 从 from（首页或机票查询页）查询默认航线，预订最早航班（往返再加最早回程）的 M 舱，到订单页 */
	private static FlightOrderActivity fare(Activity from, boolean roundTrip) throws Exception {
		FlightTicketActivity ticket;
		if (from instanceof HomeActivity) {
			Screens.click(from, R.id.plane_layout);
			ticket = Screens.next(from);
		} else {
			ticket = (FlightTicketActivity) from;
		}
		return Bookings.orderScreen(ticket, roundTrip);
	}

	/** 已登录、已选好乘机人的用户的订单页 */
	private FlightOrderActivity loggedIn(boolean roundTrip, ClientInfo... flyers) throws Exception {
		App.user = new UserInfo();
		App.user.userID = "fo" + System.nanoTime();
		BaseActivity.isLogin = true;
		App.selectedFlyers.addAll(Arrays.asList(flyers));
		return fare(Robolectric.buildActivity(FlightTicketActivity.class).setup().get(), roundTrip);
	}

	private static ClientInfo adult(String name) throws Exception {
		return Bookings.flyer(name, "01", "110101198001011236");
	}

	private static ClientInfo child(String name) throws Exception {
		return Bookings.flyer(name, "02", "110101201801010014");
	}

	private void traveller(String userId, String name, String type, String idNo) {
		Map<String, String> row = new HashMap<>();
		row.put("usrId", userId);
		row.put("personId", userId + name);
		row.put("cstmName", name);
		row.put("type", type);
		row.put("certType", "01");
		row.put("certNo", idNo);
		row.put("gender", "1");
		row.put("birthDate", idNo.substring(6, 10) + "/" + idNo.substring(10, 12) + "/" + idNo.substring(12, 14));
		row.put("mobile", "");
		server.table("boarding").add(row);
	}

	/** 手填联系人，等手机号校验回来 */
	private static void contact(FlightOrderActivity order) throws Exception {
		int shown = ShadowDialog.getShownDialogs().size();
		((EditText) order.findViewById(R.id.order_contact_name)).setText("周敏");
		((EditText) order.findViewById(R.id.order_phone_num)).setText("13800101234");
		Wait.until(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
	}

	private static Intent submit(FlightOrderActivity order) throws Exception {
		Screens.click(order, R.id.order_btn_next);
		Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		return shadowOf(order).getNextStartedActivity();
	}

	private List<Map<String, String>> orders(String userId) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : server.table("orders"))
			if (r.get("usrId").equals(userId))
				out.add(r);
		return out;
	}

	private Map<String, String> only(String userId) {
		List<Map<String, String>> rows = orders(userId);
		assertEquals(1, rows.size());
		assertFalse(rows.get(0).get("escOrderid").isEmpty());
		return rows.get(0);
	}

	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.select_text)).getText().toString());
		return out;
	}

	/** 做一步会在后台取列表的操作，等它的加载框出现又关闭（列表已取到） */
	private static void loaded(Runnable step) throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		step.run();
		Wait.until(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog() instanceof UleLoadingDialog
				&& !ShadowDialog.getLatestDialog().isShowing());
	}
}
