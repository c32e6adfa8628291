package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.PersonInfo;
import com.selrevio.flightbooking.ui.SideBar;

import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.Wait;

/**
 * 订酒店：填写订单（入住人直接填在表单里；联系人由联系人选择页的结果 pickOne 带回，选择页本身属另一项），
 * 需担保时信用卡担保，预订结果。北京的第 4 家如家酒店(王府井店) 房型无需担保，第 1 家北京饭店的大床房需担保。
 */
@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

	static final String CMB_CREDIT = "4392250012345678", ICBC_DEBIT = "6222020012345678";
	static final String ID_NO = "110105198503121234";

	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		Accounts.login();
	}

	@After
	public void logOut() {
		App.user = new UserInfo();
		BaseActivity.isLogin = false;
	}

	@Test
	public void bookARoomWithoutGuarantee() throws Exception {
		HotelOrderInputActivity form = bookingForm(4, 1);
		assertEquals("如家酒店(王府井店)", Screens.text(form, R.id.hotel_order_name));
		int rate = rate(291);
		assertEquals("￥" + (double) rate, Screens.text(form, R.id.order_amount_text));
		// 房间保留至（到店时间）
		Screens.click(form, R.id.hotel_order_retain_layout);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		assertEquals("次日06:00前", Screens.text(form, R.id.hotel_order_retain_time));
		fill(form, "张三");
		Screens.click(form, R.id.order_btn_next);
		HotelOrderResultActivity result = waitNext(form);

		Map<String, String> order = lastOrder();
		assertEquals("订单号：" + order.get("escOrderId"), Screens.text(result, R.id.hotel_result_order_num));
		assertEquals("您的订单已经预定成功", Screens.text(result, R.id.hotel_result_tips));
		assertEquals(String.valueOf(rate), order.get("orderAmount"));
		assertEquals("张三", order.get("buyerName"));
		assertEquals("李四", order.get("buyerContactName"));
		assertEquals("未担保", order.get("assureStatus"));
		assertEquals("06:00", order.get("roomPersistDate"));
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(order.get("cardNo"), order.get("cardCvv"), order.get("cardholderName")));
	}

	@Test
	public void bookARoomThatNeedsAGuaranteeByCreditCard() throws Exception {
		HotelOrderInputActivity form = bookingForm(1, 2);
		assertEquals(View.GONE, form.findViewById(R.id.hotel_order_retain_layout).getVisibility());
		fill(form, "王五");
		Screens.click(form, R.id.order_btn_next);
		HotelGuaranteeModeActivity card = Screens.next(form);
		assertTrue(form.isFinishing());
		assertEquals("北京饭店", Screens.text(card, R.id.hotel_name));
		assertEquals("请选择", Screens.text(card, R.id.bank_name));
		pickBank(card, "招商银行");
		fillCard(card, CMB_CREDIT, "123", "李四", ID_NO);
		Screens.click(card, R.id.btn_pay);
		HotelOrderResultActivity result = waitNext(card);

		Map<String, String> order = lastOrder();
		assertEquals("订单号：" + order.get("escOrderId"), Screens.text(result, R.id.hotel_result_order_num));
		assertEquals("您的订单已经支付成功", Screens.text(result, R.id.hotel_result_tips));
		assertEquals("1", order.get("guaranteed"));
		assertEquals("已担保", order.get("assureStatus"));
		assertEquals("招商银行", order.get("cardBank"));
		assertEquals(CMB_CREDIT, order.get("cardNo"));
		assertEquals(String.valueOf(rate(1140)), order.get("orderAmount"));

		// 下次担保：银行历史与已保存的信用卡资料
		HotelOrderInputActivity again = bookingForm(1, 2);
		Screens.click(again, R.id.order_btn_next);
		HotelGuaranteeModeActivity next = Screens.next(again);
		assertEquals("招商银行", Screens.text(next, R.id.bank_name));
		assertEquals(CMB_CREDIT, Screens.text(next, R.id.et_card_number));
	}

	@Test
	public void submittingTheSameOrderTwiceShowsTheDuplicateMessage() throws Exception {
		HotelOrderInputActivity form = bookingForm(4, 2);
		fill(form, "赵六");
		Screens.click(form, R.id.order_btn_next);
		Screens.click(form, R.id.order_btn_next);
		Wait.until(() -> "请不要重复提交订单".equals(ShadowToast.getTextOfLatestToast())
				&& shadowOf(form).peekNextStartedActivity() != null);
		int stored = 0;
		for (Map<String, String> o : server.table("hotelOrder"))
			if (App.user.userID.equals(o.get("userOnlyId")))
				stored++;
		assertEquals(1, stored);
	}

	@Test
	public void twoRoomsTakeTwoGuestsAndTwiceTheNightlyRates() throws Exception {
		HotelOrderInputActivity form = bookingForm(4, 1);
		Screens.click(form, R.id.hotel_order_room_num_layout);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
		int total = rate(291) * 2;
		Wait.until(() -> Screens.text(form, R.id.order_amount_text).equals("￥" + (double) total));
		LinearLayout guests = (LinearLayout) form.findViewById(R.id.hotel_order_person_input);
		assertEquals(2, guests.getChildCount());
		((EditText) guests.getChildAt(1).findViewById(R.id.item_person_et)).setText("钱七");
		fill(form, "孙八");
		Screens.click(form, R.id.order_btn_next);
		waitNext(form);
		Map<String, String> order = lastOrder();
		assertEquals("2", order.get("roomNumber"));
		assertEquals("孙八,钱七", order.get("buyerName"));
		assertEquals(String.valueOf(total), order.get("orderAmount"));
	}

	@Test
	public void guestsAndContactAreRequiredWithoutGuarantee() throws Exception {
		HotelOrderInputActivity form = bookingForm(4, 1);
		Screens.click(form, R.id.order_btn_next);
		assertEquals("请先选择入住人", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.item_person_et)).setText("周九");
		Screens.click(form, R.id.order_btn_next);
		assertEquals("请先选择联系人手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void cardChecksOfTheScreenAndTheServer() throws Exception {
		HotelOrderInputActivity form = bookingForm(1, 2);
		fill(form, "吴十");
		Screens.click(form, R.id.order_btn_next);
		HotelGuaranteeModeActivity card = Screens.next(form);
		Screens.click(card, R.id.btn_pay);
		assertEquals("请选择发卡银行", ShadowToast.getTextOfLatestToast());
		pickBank(card, "中国工商银行");
		fillCard(card, ICBC_DEBIT, "12", "李四", ID_NO);
		Screens.click(card, R.id.btn_pay);
		assertEquals("请正确输入信用卡验证码", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.et_card_validate_code)).setText("123");
		((EditText) card.findViewById(R.id.et_ID_number)).setText("110105198503121235");
		Screens.click(card, R.id.btn_pay);
		assertEquals("请正确输入身份证号码", ShadowToast.getTextOfLatestToast());
		((EditText) card.findViewById(R.id.et_ID_number)).setText(ID_NO);
		// 借记卡：服务器按卡号前缀认出，不能担保
		Screens.click(card, R.id.btn_pay);
		Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("不能用于担保"));
		assertEquals("中国工商银行借记卡不能用于担保，请使用信用卡", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(card).getNextStartedActivity());
	}

	@Test
	public void bankListHasHistoryHotAndLettersAndFindsByPinyin() throws Exception {
		HotelOrderInputActivity form = bookingForm(1, 2);
		Screens.click(form, R.id.order_btn_next);
		HotelGuaranteeModeActivity card = Screens.next(form);
		pickBank(card, "中信银行");
		HotelBankPickActivity pick = bankPicker(card).get();
		ListView banks = (ListView) pick.findViewById(android.R.id.list);
		assertEquals("中信银行", banks.getAdapter().getItem(0));
		assertEquals("历史银行", Screens.texts(banks.getAdapter().getView(0, null, banks)).get(0));
		assertEquals("热门银行", Screens.texts(banks.getAdapter().getView(1, null, banks)).get(0));
		// 侧栏：Z 跳到拼音 z 开头的第一家
		SideBar bar = (SideBar) pick.findViewById(R.id.side_bar);
		int z = ((SectionIndexer) banks.getAdapter()).getPositionForSection(bar.getData().indexOf("Z"));
		assertEquals("招商银行", banks.getAdapter().getItem(z));
		((EditText) pick.findViewById(R.id.query_edit)).setText("jiao");
		assertEquals(1, banks.getAdapter().getCount());
		clickRow(banks, "交通银行");
		Screens.returnResult(card, pick);
		assertEquals("交通银行", Screens.text(card, R.id.bank_name));
	}

	/** 北京（默认城市，今天入住一晚）列表第 hotel 行的酒店页，第 room 行房型点“预订” */
	static HotelOrderInputActivity bookingForm(int hotel, int room) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.hotel_layout);
		HotelHomeActivity hotelHome = Screens.next(home);
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		Screens.click(hotelHome, R.id.hotel_condition_query);
		HotelListActivity list = Screens.next(hotelHome);
		ListView rows = (ListView) list.findViewById(R.id.hotel_list_view);
		Wait.until(() -> rows.getAdapter().getCount() > hotel);
		rows.performItemClick(null, hotel, 0);
		HotelRoomTypeActivity page = Screens.next(list);
		ListView rooms = (ListView) page.findViewById(R.id.hotel_room_listview);
		View star = page.findViewById(R.id.right_icon);
		Wait.until(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > room && star.hasOnClickListeners());
		rooms.getAdapter().getView(room, null, rooms).findViewById(R.id.hotel_item_reserve).performClick();
		HotelOrderInputActivity form = Screens.next(page);
		Wait.until(() -> Screens.text(form, R.id.order_amount_text).startsWith("￥"));
		return form;
	}

	/** 第一位入住人直接填写；联系人如联系人选择页（模式 1）那样以 pickOne 带回 */
	static void fill(HotelOrderInputActivity form, String guest) {
		((EditText) form.findViewById(R.id.item_person_et)).setText(guest);
		Screens.click(form, R.id.hotel_order_contact_layout);
		Intent picker = shadowOf(form).getNextStartedActivity();
		assertEquals(AddContactsActivity.class.getName(), picker.getComponent().getClassName());
		PersonInfo contact = new PersonInfo();
		contact.cstmName = "李四";
		contact.mobile = "13800138000";
		shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(AddContactsActivity.PICK_ONE, contact));
		Screens.idle();
		assertEquals("李四", Screens.text(form, R.id.hotel_order_contact));
	}

	static void pickBank(HotelGuaranteeModeActivity card, String bank) throws Exception {
		ActivityController<HotelBankPickActivity> picker = bankPicker(card);
		clickRow((ListView) picker.get().findViewById(android.R.id.list), bank);
		picker.pause();
		Screens.returnResult(card, picker.get());
		assertEquals(bank, Screens.text(card, R.id.bank_name));
	}

	/** 发卡银行页（离开时 onPause 记下选择历史） */
	static ActivityController<HotelBankPickActivity> bankPicker(HotelGuaranteeModeActivity card) {
		Screens.click(card, R.id.rl_card_bank);
		return Robolectric.buildActivity(HotelBankPickActivity.class, shadowOf(card).getNextStartedActivity()).setup();
	}

	static void fillCard(HotelGuaranteeModeActivity card, String number, String cvv, String holder, String id) {
		((EditText) card.findViewById(R.id.et_card_number)).setText(number);
		((EditText) card.findViewById(R.id.et_card_validate_code)).setText(cvv);
		((EditText) card.findViewById(R.id.et_cardholder_name)).setText(holder);
		((EditText) card.findViewById(R.id.et_ID_number)).setText(id);
		Screens.click(card, R.id.et_card_exp_date);
		DatePickerDialog expiry = (DatePickerDialog) ShadowDialog.getLatestDialog();
		expiry.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 3, 5, 1);
		expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.idle();
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 3);
		assertEquals("06/" + year.substring(2), Screens.text(card, R.id.et_card_exp_date));
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T waitNext(Activity from) throws Exception {
		Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
		return (T) Screens.next(from);
	}

	Map<String, String> lastOrder() {
		Map<String, String> last = null;
		for (Map<String, String> o : server.table("hotelOrder"))
			if (App.user.userID.equals(o.get("userOnlyId")))
				last = o;
		assertNotNull(last);
		return last;
	}

	/** 今晚的房价：周五、周六晚上浮 20% */
	static int rate(int base) {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return day == Calendar.FRIDAY || day == Calendar.SATURDAY ? base * 6 / 5 : base;
	}

	static void clickRow(ListView list, String text) {
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			View v = list.getAdapter().getView(p, null, list);
			if (Screens.texts(v).contains(text)) {
				list.performItemClick(v, p, p);
				Screens.idle();
				return;
			}
		}
		fail("no row " + text);
	}
}
