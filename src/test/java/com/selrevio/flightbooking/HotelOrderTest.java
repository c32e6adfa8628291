package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.navisdk.BaiduNaviManager;
import com.norvavel.ule.common.base.domain.UserInfo;

import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.Wait;

/** 酒店订单：个人中心 → 订单列表 → 详情（取消、地图、驾车、再次预订）；收藏：酒店首页标题图标 → 收藏列表（打开、删除） */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderTest {

	private StubServer server;

	@Before
	public void start() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		HotelOrderActivity.needReload = false; // 静态标志，别让上个测试的取消触发这次的重新加载
		Accounts.login();
	}

	@After
	public void logOut() {
		App.user = new UserInfo();
		BaseActivity.isLogin = false;
	}

	@Test
	public void ordersListDetailCancelMapDriveAndBookAgain() throws Exception {
		book(4, "张三");
		book(5, "李四");
		Map<String, String> ahead = null; // 张三这单改为25天后入住、住两晚，12月里跑就跨进下一年
		for (Map<String, String> o : server.table("hotelOrder"))
			if (App.user.userID.equals(o.get("userOnlyId")) && "张三".equals(o.get("buyerName")))
				ahead = o;
		ahead.put("checkinDate", day(25, "yyyy-MM-dd"));
		ahead.put("checkoutDate", day(27, "yyyy-MM-dd"));
		ahead.put("night", "2");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.uc_layout);
		IndividualActivity centre = Screens.next(home);
		Screens.click(centre, R.id.row_03);
		ActivityController<HotelOrderActivity> listScreen = Robolectric
				.buildActivity(HotelOrderActivity.class, shadowOf(centre).getNextStartedActivity()).setup();
		ListView list = (ListView) listScreen.get().findViewById(R.id.order_list);
		ListAdapter orders = list.getAdapter();
		Wait.until(() -> orders.getCount() == 2);
		int rate = HotelBookingTest.rate(291);
		List<String> first = Screens.texts(orders.getView(1, null, list));
		assertEquals("如家酒店(王府井店)", first.get(0));
		assertEquals(" (预订成功)", first.get(1));
		assertEquals("￥" + rate, first.get(2));
		assertEquals("标准间 1间", first.get(3));
		assertEquals("汉庭酒店(王府井店)", Screens.texts(orders.getView(0, null, list)).get(0));

		HotelOrderDetailActivity detail = open(listScreen.get(), list, 1);
		assertEquals("预订成功", Screens.text(detail, R.id.order_status));
		assertEquals("张三", Screens.text(detail, R.id.guestName));
		assertEquals("前台现付", Screens.text(detail, R.id.order_payways));
		// 地图、驾车前往
		Screens.click(detail, R.id.hotel_address);
		Activity map = Screens.next(detail);
		assertEquals(HotelMapActivity.class, map.getClass());
		assertTrue(Screens.texts(map.getWindow().getDecorView()).toString().contains("39.918"));
		Screens.click(detail, R.id.goto_hotel);
		Activity navi = Screens.next(detail);
		assertEquals(39.918, navi.getIntent().getDoubleExtra(BaiduNaviManager.KEY_END_LATITUDE, 0), 1e-6);
		// 取消
		assertEquals("取消订单", Screens.text(detail, R.id.cancel_order));
		Screens.click(detail, R.id.cancel_order);
		assertTrue(detail.isFinishing());
		String id = detail.getIntent().getStringExtra(HotelOrderActivity.escOrderId);
		Wait.until(() -> status(id).equals("订单取消"));

		listScreen.pause().resume();
		Wait.until(() -> orders.getCount() == 2 && Screens.texts(orders.getView(1, null, list)).contains(" (订单取消)"));
		HotelOrderDetailActivity cancelled = open(listScreen.get(), list, 1);
		assertEquals("订单取消", Screens.text(cancelled, R.id.order_status));
		assertEquals("再次预订", Screens.text(cancelled, R.id.cancel_order));
		Screens.click(cancelled, R.id.cancel_order);
		Intent again = shadowOf(cancelled).getNextStartedActivity();
		assertEquals(HotelRoomTypeActivity.class.getName(), again.getComponent().getClassName());
		assertEquals("010104", again.getStringExtra("hotelId"));
		assertTrue(again.getBooleanExtra("isAgain", false));
		HotelRoomTypeActivity rooms = Robolectric.buildActivity(HotelRoomTypeActivity.class, again).setup().get();
		assertEquals(day(25, "M月d日"), Screens.text(rooms, R.id.hotel_check_in_date));
		assertEquals(day(27, "M月d日"), Screens.text(rooms, R.id.hotel_leave_date));
		assertEquals("2", Screens.text(rooms, R.id.hotel_day_num));
	}

	@Test
	public void onlyCancelledOrdersUnderTheCancelTab() throws Exception {
		book(4, "王五");
		Map<String, String> mine = null;
		for (Map<String, String> o : server.table("hotelOrder"))
			if (App.user.userID.equals(o.get("userOnlyId")))
				mine = o;
		ActivityController<HotelOrderActivity> listScreen = Robolectric.buildActivity(HotelOrderActivity.class).setup();
		ListView list = (ListView) listScreen.get().findViewById(R.id.order_list);
		Wait.until(() -> list.getAdapter().getCount() == 1);
		Screens.click(listScreen.get(), R.id.cancel_order);
		Wait.until(() -> listScreen.get().findViewById(R.id.empty).getVisibility() == View.VISIBLE);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("预订成功", mine.get("orderStatus"));
	}

	@Test
	public void favouritesListOpenAndDelete() throws Exception {
		HotelHomeActivity hotelHome = Robolectric.buildActivity(HotelHomeActivity.class).setup().get();
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		Screens.click(hotelHome, R.id.hotel_condition_query);
		HotelListActivity hotels = Screens.next(hotelHome);
		ListView rows = (ListView) hotels.findViewById(R.id.hotel_list_view);
		Wait.until(() -> rows.getAdapter().getCount() > 3);
		rows.performItemClick(null, 3, 0);
		HotelRoomTypeActivity page = Screens.next(hotels);
		View star = page.findViewById(R.id.right_icon);
		ListView rooms = (ListView) page.findViewById(R.id.hotel_room_listview);
		Wait.until(() -> star.getVisibility() == View.VISIBLE && star.hasOnClickListeners()
				&& rooms.getAdapter() != null && rooms.getAdapter().getCount() > 1);
		star.performClick();
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		Screens.click(hotelHome, R.id.right_icon);
		HotelCollectionActivity favourites = Screens.next(hotelHome);
		ListView list = (ListView) favourites.findViewById(R.id.collection_list);
		Wait.until(() -> list.getAdapter().getCount() == 2);
		List<String> newest = Screens.texts(list.getAdapter().getView(0, null, list));
		assertEquals("最新收藏", newest.get(0));
		assertTrue(newest.contains("北京王府半岛酒店"));
		assertEquals("北京", Screens.texts(list.getAdapter().getView(1, null, list)).get(0));
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(favourites).getNextStartedActivity();
		assertEquals(HotelRoomTypeActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("010103", open.getStringExtra("hotelId"));

		Screens.click(favourites, R.id.right_icon);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.collection_delete).getVisibility());
		row.findViewById(R.id.collection_delete).performClick();
		Wait.until(() -> list.getAdapter().getCount() == 0);
		for (Map<String, String> r : server.table("favorite"))
			assertTrue(!App.user.userID.equals(r.get("usrId")));
	}

	/** 北京列表第 hotel 行酒店的标准间，今晚一间，入住人 guest */
	private static void book(int hotel, String guest) throws Exception {
		HotelOrderInputActivity form = HotelBookingTest.bookingForm(hotel, 1);
		HotelBookingTest.fill(form, guest);
		Screens.click(form, R.id.order_btn_next);
		HotelBookingTest.waitNext(form);
	}

	private static HotelOrderDetailActivity open(Activity listScreen, ListView list, int position) throws Exception {
		list.getAdapter().getView(position, null, list).performClick();
		HotelOrderDetailActivity detail = Screens.next(listScreen);
		Wait.until(() -> Screens.text(detail, R.id.order_status).length() > 0);
		return detail;
	}

	/** 今天起第 ahead 天 */
	private static String day(int ahead, String pattern) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, ahead);
		return new SimpleDateFormat(pattern).format(c.getTime());
	}

	/** 服务器所存订单的状态 */
	private String status(String id) {
		for (Map<String, String> o : server.table("hotelOrder"))
			if (o.get("escOrderId").equals(id))
				return o.get("orderStatus");
		return "";
	}
}
