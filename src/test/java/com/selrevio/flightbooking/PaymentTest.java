package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.selrevio.flightbooking.ui.dialog.ErrorDialog;
import com.selrevio.flightbooking.ui.dialog.PayDialog;
import com.selrevio.flightbooking.utils.CityDefaultValueTool;
import com.unionpay.UPPayAssistEx;

import stubserver.PaymentHandlers;
import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.Wait;

/**
 * 付款：邮储卡（绑新卡并付、已绑卡设密码并付、已绑卡输密码付）、银联、快钱结果确认；个人中心的邮储卡绑定/解绑。
 * 付款在服务器替身上默认被拒绝，只有测试置 PaymentHandlers.paymentsSucceed 时才成功。
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private static final String CARD_NO = "6210980000000001234";
	private StubServer server;

	@Before
	public void newProcess() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		CityDefaultValueTool.cityTool = null;
		BaseActivity.isLogin = false;
		App.user = new UserInfo();
		App.selectedFlyers.clear();
		PaymentHandlers.paymentsSucceed = false;
	}

	@After
	public void refuseAgain() {
		PaymentHandlers.paymentsSucceed = false;
	}

	@Test
	public void aNewUserBooksAndPaysByANewPostalCardRefusedThenAccepted() throws Exception {
		Accounts.login();
		OrderToPayActivity pay = book();
		String orderId = Screens.text(pay, R.id.order_to_pay_Order_No);
		Wait.until(() -> pay.findViewById(R.id.select_post_card).getVisibility() == View.VISIBLE); // 没有已绑定的卡
		Screens.click(pay, R.id.order_pay_postcard);
		Screens.click(pay, R.id.go_to_pay);
		BindPostBankCard bind = Screens.next(pay);
		fillCard(bind, "13800138000");
		Screens.click(bind, R.id.post_pay_getcheck);
		sent(bind.findViewById(R.id.post_pay_getcheck));
		((EditText) bind.findViewById(R.id.post_check_code)).setText(code("bindPay", "13800138000"));

		Screens.click(bind, R.id.post_pay_button);
		assertEquals("银行拒绝交易，支付失败", errorShown());
		assertEquals("1", order(orderId).get("status"));

		PaymentHandlers.paymentsSucceed = true;
		Screens.click(bind, R.id.post_pay_button);
		Wait.until(bind::isFinishing);
		PayFinishActivity finish = Screens.next(bind);
		assertEquals("支付成功！", Screens.text(finish, R.id.pay_finished_tx));
		assertEquals("已支付", order(orderId).get("orderStatus"));

		// 付款用的卡已绑定：个人中心的邮储卡列表里有它
		IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Screens.click(centre, R.id.row_06);
		PostCardListActivity list = Screens.next(centre);
		ListView cards = (ListView) list.findViewById(R.id.post_card_list);
		Wait.until(() -> cards.getVisibility() == View.VISIBLE && cards.getAdapter() != null);
		assertEquals(1, cards.getAdapter().getCount());
		assertTrue(((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.card_id)).getText().toString().endsWith("1234"));
	}

	@Test
	public void aBoundCardFirstSetsThePayPasswordThenTheDialogAsksForIt() throws Exception {
		Accounts.login();
		bindCard("13900139000");
		PaymentHandlers.paymentsSucceed = true;
		// 下单后付款页取到已绑定的卡；没有支付密码，先去设置（下单时存下的乘机人不算"已设密码"）
		OrderToPayActivity pay = book();
		String first = Screens.text(pay, R.id.order_to_pay_Order_No);
		Wait.until(() -> pay.findViewById(R.id.pay_manager_list).getVisibility() == View.VISIBLE);
		Screens.click(pay, R.id.go_to_pay);
		Wait.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		SetPayPasswordActivity set = Screens.next(pay);
		((EditText) set.findViewById(R.id.post_password_password)).setText("258036");
		((EditText) set.findViewById(R.id.post_password_password_confirm)).setText("258036");
		Screens.click(set, R.id.set_pwd_post_pay_getcheck);
		sent(set.findViewById(R.id.set_pwd_post_pay_getcheck));
		((EditText) set.findViewById(R.id.set_pwd_post_check_code)).setText(code("payByCard", "13900139000"));
		Screens.click(set, R.id.post_password_button);
		Wait.until(set::isFinishing);
		assertEquals("支付成功！", Screens.text(Screens.next(set), R.id.pay_finished_tx));
		assertEquals("3", order(first).get("status"));

		// 再付一单：密码框输入支付密码与验证码
		OrderToPayActivity again = toPay("980");
		String second = Screens.text(again, R.id.order_to_pay_Order_No);
		Wait.until(() -> again.findViewById(R.id.pay_manager_list).getVisibility() == View.VISIBLE);
		Screens.click(again, R.id.go_to_pay);
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_pay_by_post_get_verify_code).performClick();
		sent(dialog.findViewById(R.id.dialog_pay_by_post_get_verify_code));
		((EditText) dialog.findViewById(R.id.dialog_pay_pwd_input)).setText("258036");
		((EditText) dialog.findViewById(R.id.dialog_pay_pwd_verify_code_input)).setText(code("payByCard", "13900139000"));
		dialog.findViewById(R.id.dialog_confirm).performClick();
		Wait.until(again::isFinishing);
		assertEquals("支付成功！", Screens.text(Screens.next(again), R.id.pay_finished_tx));
		assertEquals("3", order(second).get("status"));
	}

	@Test
	public void thePersonalCentreBindsListsAndUnbindsAPostalCard() throws Exception {
		Accounts.login();
		IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Screens.click(centre, R.id.row_06);
		PostCardListActivity list = Screens.next(centre);
		Wait.until(() -> list.findViewById(R.id.no_card).getVisibility() == View.VISIBLE);

		Screens.click(list, R.id.add_post_card_text);
		BindPostBankCard bind = Screens.next(list);
		fillCard(bind, "13700137000");
		Screens.click(bind, R.id.post_pay_getcheck);
		((EditText) bind.findViewById(R.id.post_check_code)).setText(code("bindCard", "13700137000"));
		Screens.click(bind, R.id.post_pay_button);
		Wait.until(bind::isFinishing);
		Screens.returnResult(list, bind);
		ListView cards = (ListView) list.findViewById(R.id.post_card_list);
		Wait.until(() -> cards.getVisibility() == View.VISIBLE && cards.getAdapter() != null);
		View row = cards.getAdapter().getView(0, null, cards);
		assertTrue(((TextView) row.findViewById(R.id.card_id)).getText().toString().endsWith("1234"));

		row.findViewById(R.id.unbind_card).performClick();
		RemoveBindPostCardActivity remove = Screens.next(list);
		assertEquals("****  ****  **** 1234", Screens.text(remove, R.id.card_id));
		Screens.click(remove, R.id.remove_post_card);
		Wait.until(remove::isFinishing);
		Screens.returnResult(list, remove);
		Wait.until(() -> list.findViewById(R.id.no_card).getVisibility() == View.VISIBLE);
		assertTrue(cards().isEmpty());
	}

	@Test
	public void unionPayRefusedEndsInTheFailureMessage() throws Exception {
		Accounts.login();
		OrderToPayActivity pay = toPay("1340");
		String orderId = Screens.text(pay, R.id.order_to_pay_Order_No);
		assertEquals("银联在线支付", Screens.text(pay, R.id.union_text));
		Screens.click(pay, R.id.order_pay_union);
		Screens.click(pay, R.id.go_to_pay);
		Wait.until(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
		Intent plugin = shadowOf(pay).getNextStartedActivityForResult().intent;
		com.unionpay.uppay.PayActivity upp = Robolectric.buildActivity(com.unionpay.uppay.PayActivity.class, plugin).setup().get();
		assertEquals("fail", shadowOf(upp).getResultIntent().getStringExtra(UPPayAssistEx.EXTRA_PAY_RESULT));
		Screens.returnResult(pay, upp);
		assertEquals("银行拒绝交易，支付失败", errorShown());
		assertEquals("1", order(orderId).get("status"));
	}

	@Test
	public void aQuickPayIsConfirmedWithTheServerAndTheResultReturnsToThePayScreen() throws Exception {
		Accounts.login();
		OrderToPayActivity pay = toPay("760");
		String orderId = Screens.text(pay, R.id.order_to_pay_Order_No);
		Map<String, String> trade = new HashMap<>();
		trade.put("tn", "Q" + System.nanoTime());
		trade.put("usrId", App.user.userID);
		trade.put("escOrderId", orderId);
		server.table("tradeNos").add(trade);

		assertEquals(2, check(trade.get("tn")).getIntExtra(PayCheckActivity.RESULT, 0)); // 拒绝
		assertEquals("1", order(orderId).get("status"));
		PaymentHandlers.paymentsSucceed = true;
		Intent back = check(trade.get("tn"));
		assertEquals(1, back.getIntExtra(PayCheckActivity.RESULT, 0));
		assertEquals("3", order(orderId).get("status"));
		pay.onNewIntent(back); // CLEAR_TOP|SINGLE_TOP 回到付款页
		assertEquals("支付成功！", Screens.text(Screens.next(pay), R.id.pay_finished_tx));
	}

	@Test
	public void theInputChecksOfThePayScreens() throws Exception {
		Accounts.login();
		OrderToPayActivity pay = toPay("500");
		Wait.until(() -> pay.findViewById(R.id.select_post_card).getVisibility() == View.VISIBLE);
		Screens.click(pay, R.id.go_to_pay);
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

		Screens.click(pay, R.id.add_card);
		BindPostBankCard bind = Screens.next(pay);
		Screens.click(bind, R.id.post_pay_getcheck);
		assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
		fillCard(bind, "13600136000");
		((EditText) bind.findViewById(R.id.post_pay_code)).setText("");
		Screens.click(bind, R.id.post_pay_button);
		assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
		fillCard(bind, "13600136000");
		Screens.click(bind, R.id.post_pay_button);
		assertEquals("校验码不能为空", ShadowToast.getTextOfLatestToast());

		Intent setPwd = new Intent(RuntimeEnvironment.getApplication(), SetPayPasswordActivity.class);
		SetPayPasswordActivity set = Robolectric.buildActivity(SetPayPasswordActivity.class, setPwd).setup().get();
		((EditText) set.findViewById(R.id.post_password_password)).setText("111111");
		((EditText) set.findViewById(R.id.post_password_password_confirm)).setText("222222");
		Screens.click(set, R.id.post_password_button);
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		((EditText) set.findViewById(R.id.post_password_password_confirm)).setText("111111");
		Screens.click(set, R.id.post_password_button);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void whenTheCountdownRunsOutTheUserIsSentBackToSearch() throws Exception {
		Accounts.login();
		OrderToPayActivity pay = toPay("500");
		Wait.until(() -> pay.findViewById(R.id.select_post_card).getVisibility() == View.VISIBLE);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.left_button).performClick();
		Intent search = shadowOf(pay).getNextStartedActivity();
		assertEquals(FlightListActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("BEIJING", search.getExtras().getString(OrderToPayActivity.DEPART_CITY));
		assertEquals("SHANGHAI", search.getExtras().getString(OrderToPayActivity.ARRIVE_CITY));
		assertTrue(pay.isFinishing());
	}

	/** 从首页订一张北京-上海的单程票（已登录，乘机人已选好），返回付款页 */
	private OrderToPayActivity book() throws Exception {
		App.selectedFlyers.add(new ClientInfo(new JSONObject().put("cstmName", "赵敏").put("type", "01").put("certType", "01")
				.put("certNo", "110101198001011236").put("personId", "赵敏").put("gender", "1").put("birthDate", "1980/01/01")
				.put("mobile", "")));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.plane_layout);
		FlightTicketActivity ticket = Screens.next(home);
		Screens.click(ticket, R.id.search_btn);
		FlightListActivity list = Screens.next(ticket);
		ListView flights = (ListView) list.findViewById(R.id.flight_listview);
		Wait.until(() -> flights.getAdapter() != null);
		flights.performItemClick(flights.getAdapter().getView(0, null, flights), 0, 0);
		FlightListDetailActivity detail = Screens.next(list);
		ListView seats = (ListView) detail.findViewById(R.id.flight_detail_listview);
		seats.getAdapter().getView(2, null, seats).findViewById(R.id.flight_seat_choice).performClick();
		Screens.idle();
		FlightOrderActivity order = Screens.next(detail);
		int shown = ShadowDialog.getShownDialogs().size();
		((EditText) order.findViewById(R.id.order_contact_name)).setText("周敏");
		((EditText) order.findViewById(R.id.order_phone_num)).setText("13800101234");
		Wait.until(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
		Screens.click(order, R.id.order_btn_next);
		Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		return Screens.next(order);
	}

	/** 该用户的一张待支付订单的付款页，按下单页传来的样子打开 */
	private OrderToPayActivity toPay(String amount) {
		Map<String, String> row = new HashMap<>();
		row.put("usrId", App.user.userID);
		row.put("escOrderid", "P" + System.nanoTime());
		row.put("status", "1");
		row.put("orderStatus", "待支付");
		row.put("amount", amount);
		server.table("orders").add(row);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderToPayActivity.class);
		intent.putExtra("order_id", row.get("escOrderid"));
		intent.putExtra("pay_price", amount);
		intent.putExtra("support_buy_type", "1:邮储借记卡,2:银联在线支付");
		intent.putExtra("go_flight_type", "1");
		intent.putExtra("go_flight_go_city", "北京-上海");
		intent.putExtra("go_dep_date", "20261220");
		intent.putExtra("go_flight_airline", "东方航空-MU5138-07:00");
		return Robolectric.buildActivity(OrderToPayActivity.class, intent).setup().get();
	}

	private static void fillCard(BindPostBankCard bind, String mobile) {
		((EditText) bind.findViewById(R.id.post_pay_cardno)).setText(CARD_NO);
		((EditText) bind.findViewById(R.id.post_pay_name)).setText("赵敏");
		((EditText) bind.findViewById(R.id.post_pay_code)).setText("110101198001011236");
		((EditText) bind.findViewById(R.id.post_pay_phone)).setText(mobile);
	}

	/** 已绑定一张卡的用户（卡存在服务器替身上） */
	private void bindCard(String mobile) {
		Map<String, String> card = new HashMap<>();
		card.put("usrId", App.user.userID);
		card.put("cardId", "C" + System.nanoTime());
		card.put("cardNo", CARD_NO);
		card.put("userName", "赵敏");
		card.put("mobileNumber", mobile);
		card.put("certType", "1");
		card.put("certNo", "110101198001011236");
		server.table("cards").add(card);
	}

	/** 等服务器替身"发出"这位用户的这类验证码，返回最后一条 */
	private String code(String type, String mobile) throws Exception {
		String[] last = new String[1];
		Wait.until(() -> {
			for (Map<String, String> r : server.table("sms"))
				if (type.equals(r.get("type")) && mobile.equals(r.get("mobile")) && App.user.userID.equals(r.get("usrId")))
					last[0] = r.get("code");
			return last[0] != null;
		});
		return last[0];
	}

	/** 等应用收到"验证码已发送"（获取按钮进入倒计时） */
	private static void sent(View getCodeButton) throws Exception {
		Wait.until(() -> !getCodeButton.isEnabled());
	}

	private String errorShown() throws Exception {
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog && ShadowDialog.getLatestDialog().isShowing());
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.err_message)).getText().toString();
	}

	private Intent check(String paymentId) throws Exception {
		com.brilavia.ui.MyMainActivity.setResultState(true);
		PayCheckActivity.setPaymentId(paymentId);
		PayCheckActivity check = Robolectric.buildActivity(PayCheckActivity.class).setup().get();
		Wait.until(check::isFinishing);
		return shadowOf(check).getNextStartedActivity();
	}

	private Map<String, String> order(String escOrderId) {
		for (Map<String, String> r : server.table("orders"))
			if (escOrderId.equals(r.get("escOrderid")))
				return r;
		return null;
	}

	private java.util.List<Map<String, String>> cards() {
		java.util.List<Map<String, String>> out = new java.util.ArrayList<>();
		for (Map<String, String> c : server.table("cards"))
			if (c.get("usrId").equals(App.user.userID))
				out.add(c);
		return out;
	}
}
