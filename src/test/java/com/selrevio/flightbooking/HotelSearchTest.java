package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;
import java.util.Map;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.baidu.location.LocationClient;
import com.baidu.navisdk.BaiduNaviManager;
import com.norvavel.ule.common.base.domain.UserInfo;
import com.norvavel.ule.common.travel.domain.Detail;
import com.norvavel.ule.common.travel.domain.HotelRoomInfo;
import com.selrevio.flightbooking.adapter.HotelAdapter;
import com.selrevio.flightbooking.util.PopupWindowTools;

import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class HotelSearchTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	@After
	public void logOut() {
		App.user = new UserInfo();
		BaseActivity.isLogin = false;
	}

	@Test
	public void searchCityForTwoNightsThenHotelPagePhotosNavigationAndMap() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.hotel_layout);
		HotelHomeActivity hotelHome = Screens.next(home);
		waitLoaded();

		Screens.click(hotelHome, R.id.select_city);
		CityPickActivity pick = Screens.next(hotelHome);
		ListView cities = (ListView) pick.findViewById(android.R.id.list);
		Wait.until(() -> cities.getAdapter().getCount() > 0);
		HotelBookingTest.clickRow(cities, "上海");
		Screens.returnResult(hotelHome, pick);
		assertEquals("上海", Screens.text(hotelHome, R.id.hotel_city));

		Calendar in = Calendar.getInstance(), out = Calendar.getInstance();
		in.add(Calendar.DATE, 1);
		out.add(Calendar.DATE, 3);
		Screens.click(hotelHome, R.id.select_time);
		HotelCalendarActivity calendar = Screens.next(hotelHome);
		pickDay(calendar, in);
		pickDay(calendar, out);
		Screens.returnResult(hotelHome, calendar);
		assertEquals("2", Screens.text(hotelHome, R.id.hotel_in_days));

		Screens.click(hotelHome, R.id.hotel_condition_query);
		HotelListActivity list = Screens.next(hotelHome);
		HotelAdapter hotels = waitHotels(list, 5);
		for (int i = 0; i < hotels.getCount(); i++)
			assertTrue(hotels.getItem(i).hotelAddress.length() > 0 && !hotels.getItem(i).hotelName.contains("北京"));

		// 酒店页：房型与所选两晚的房价
		ListView rows = (ListView) list.findViewById(R.id.hotel_list_view);
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 0);
		HotelRoomTypeActivity page = Screens.next(list);
		ListView rooms = (ListView) page.findViewById(R.id.hotel_room_listview);
		Wait.until(() -> rooms.getAdapter() != null && rooms.getAdapter().getCount() > 1);
		assertEquals(hotels.getItem(0).hotelName, Screens.text(page, R.id.hotel_name));
		assertEquals("2", Screens.text(page, R.id.hotel_day_num));
		assertEquals(3, rooms.getAdapter().getCount());
		// 上海和平饭店的标准间每晚 1080，周五、周六晚上浮 20%
		HotelRoomInfo room = (HotelRoomInfo) rooms.getAdapter().getItem(1);
		Calendar second = (Calendar) in.clone();
		second.add(Calendar.DATE, 1);
		assertEquals(rate(1080, in) + "," + rate(1080, second), room.nightlyRates);
		assertEquals(rate(1080, in) + rate(1080, second), room.totalRate);
		View row = rooms.getAdapter().getView(1, null, rooms);
		assertTrue(Screens.texts(row).contains("￥" + room.totalRate / 2));

		// 酒店介绍、房型详情
		Screens.click(page, R.id.hotel_name_layout);
		assertEquals(hotels.getItem(0).hotelName, Screens.text(Screens.next(page), R.id.hotel_detail_name));
		row.findViewById(R.id.hotel_item_pic).performClick();
		assertEquals("标准间", Screens.text(Screens.next(page), R.id.hotel_room_detail_room));

		// 照片翻页
		Screens.click(page, R.id.hotel_room_pic);
		Activity photos = Screens.next(page);
		ViewPager pager = (ViewPager) photos.findViewById(R.id.hotel_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());

		// 驾车前往：导航以酒店为终点
		Screens.click(page, R.id.hotel_address_layout);
		Activity navi = Screens.next(page);
		assertEquals(BNavigatorActivity.class, navi.getClass());
		assertEquals(31.2405, navi.getIntent().getDoubleExtra(BaiduNaviManager.KEY_END_LATITUDE, 0), 1e-6);
		assertEquals(121.4905, navi.getIntent().getDoubleExtra(BaiduNaviManager.KEY_END_LONGITUDE, 0), 1e-6);

		// 列表地图：列出的酒店，点击打开酒店页
		Screens.click(list, R.id.right_icon);
		Activity map = Screens.next(list);
		ListView marks = (ListView) find(map.getWindow().getDecorView(), ListView.class);
		assertEquals(5, marks.getAdapter().getCount());
		assertTrue(marks.getAdapter().getItem(0).toString().startsWith(hotels.getItem(0).hotelName));
		marks.performItemClick(null, 3, 0);
		assertEquals(hotels.getItem(3).hotelId, shadowOf(map).getNextStartedActivity().getStringExtra("hotelId"));
	}

	@Test
	public void nearbyListsHotelsAroundTheUserByDistance() throws Exception {
		LocationClient.setTestLocation(39.9140, 116.4120, "北京市", "北京市东城区王府井大街");
		HotelHomeActivity hotelHome = Robolectric.buildActivity(HotelHomeActivity.class).setup().get();
		waitLoaded();
		Screens.click(hotelHome, R.id.hotel_location);
		assertEquals("北京市东城区王府井大街", Screens.text(hotelHome, R.id.current_location));
		assertEquals("北京", Screens.text(hotelHome, R.id.hotel_city));

		Screens.click(hotelHome, R.id.hotel_around);
		HotelListActivity list = Screens.next(hotelHome);
		HotelAdapter near = waitHotels(list, -1);
		// 默认 10 公里内，由近及远；中关村以北的几家在 10 公里外
		assertEquals(20, near.getCount());
		for (int i = 1; i < near.getCount(); i++)
			assertTrue(near.getItem(i - 1).distance <= near.getItem(i).distance);
		assertEquals("王府井希尔顿酒店", near.getItem(0).hotelName);
		ListView rows = (ListView) list.findViewById(R.id.hotel_list_view);
		assertTrue(Screens.texts(rows.getAdapter().getView(1, null, rows)).contains("距离 " + near.getItem(0).distance + "米"));
		int far = near.getItem(19).distance;
		assertTrue(Screens.texts(rows.getAdapter().getView(20, null, rows))
				.contains("距离 " + far / 1000 + "." + far % 1000 / 100 + "公里"));

		// 距离：1 公里以内
		Screens.click(list, R.id.distance_select);
		DistanceActivity distance = Screens.next(list);
		ListView options = (ListView) distance.findViewById(R.id.distance_list);
		options.performItemClick(null, 2, 0);
		Screens.returnResult(list, distance);
		Wait.until(() -> near.getCount() < 20);
		assertEquals(5, near.getCount());
		assertTrue(near.getItem(4).distance <= 1000);
	}

	@Test
	public void favouriteFromTheHotelPageIsStored() throws Exception {
		Accounts.login();
		HotelHomeActivity hotelHome = Robolectric.buildActivity(HotelHomeActivity.class).setup().get();
		waitLoaded();
		Screens.click(hotelHome, R.id.hotel_condition_query);
		HotelListActivity list = Screens.next(hotelHome);
		HotelAdapter hotels = waitHotels(list, 20);
		ListView rows = (ListView) list.findViewById(R.id.hotel_list_view);
		rows.performItemClick(null, 2, 0);
		HotelRoomTypeActivity page = Screens.next(list);
		View star = page.findViewById(R.id.right_icon);
		Wait.until(() -> star.getVisibility() == View.VISIBLE && star.hasOnClickListeners()
				&& ((ListView) page.findViewById(R.id.hotel_room_listview)).getAdapter() != null
				&& ((ListView) page.findViewById(R.id.hotel_room_listview)).getAdapter().getCount() > 1);
		star.performClick();
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		Map<String, String> stored = null;
		for (Map<String, String> r : server.table("favorite"))
			if (App.user.userID.equals(r.get("usrId")))
				stored = r;
		assertEquals(hotels.getItem(1).hotelId, stored.get("hotelIds"));
		assertEquals(hotels.getItem(1).hotelName, stored.get("hotelName"));
		assertEquals("0101", stored.get("cityId"));
	}

	@Test
	public void starFilterNarrowsTheList() throws Exception {
		HotelListActivity list = beijingList();
		HotelAdapter hotels = waitHotels(list, 20);
		Screens.click(list, R.id.star_select);
		View pop = PopupWindowTools.starPop.getContentView();
		pop.findViewById(R.id.box6).performClick();
		pop.findViewById(R.id.sure).performClick();
		Wait.until(() -> hotels.getCount() < 20);
		assertEquals(11, hotels.getCount());
		for (int i = 0; i < hotels.getCount(); i++)
			assertEquals("5", hotels.getItem(i).starRate);
	}

	@Test
	public void brandChosenInTheFilterScreensNarrowsTheList() throws Exception {
		HotelListActivity list = beijingList();
		HotelAdapter hotels = waitHotels(list, 20);
		Screens.click(list, R.id.filter_select);
		FilterActivity filter = Screens.next(list);
		Screens.click(filter, R.id.brand);
		FilterPropertyActivity brands = Screens.next(filter);
		ListView names = (ListView) brands.findViewById(R.id.property_list);
		Wait.until(() -> names.getAdapter().getCount() == 4);
		HotelBookingTest.clickRow(names, "如家");
		Screens.returnResult(filter, brands);
		Screens.returnResult(list, filter);
		Wait.until(() -> hotels.getCount() < 20);
		assertEquals(4, hotels.getCount());
		for (int i = 0; i < hotels.getCount(); i++)
			assertTrue(hotels.getItem(i).hotelName.startsWith("如家酒店"));
	}

	@Test
	public void specialsHeaderListsTheCitysLastMinuteSales() throws Exception {
		HotelListActivity list = beijingList();
		waitHotels(list, 20);
		ListView rows = (ListView) list.findViewById(R.id.hotel_list_view);
		rows.getAdapter().getView(0, null, rows).performClick();
		BargainActivity bargain = Screens.next(list);
		HotelAdapter sales = (HotelAdapter) ((ListView) bargain.findViewById(R.id.hotel_list_view)).getAdapter();
		Wait.until(() -> sales.getCount() > 0);
		assertEquals(3, sales.getCount());
		for (int i = 0; i < sales.getCount(); i++)
			assertTrue(sales.getItem(i).isLastMinuteSale);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPage() throws Exception {
		HotelListActivity list = beijingList();
		HotelAdapter hotels = waitHotels(list, 20);
		hotels.getView(18, null, null);
		Wait.until(() -> hotels.getCount() > 20);
		assertEquals(23, hotels.getCount());
		assertEquals("北京前门建国饭店", hotels.getItem(22).hotelName);
	}

	private HotelListActivity beijingList() throws Exception {
		HotelHomeActivity hotelHome = Robolectric.buildActivity(HotelHomeActivity.class).setup().get();
		waitLoaded();
		Screens.click(hotelHome, R.id.hotel_condition_query);
		return Screens.next(hotelHome);
	}

	private static int rate(int base, Calendar night) {
		int day = night.get(Calendar.DAY_OF_WEEK);
		return day == Calendar.FRIDAY || day == Calendar.SATURDAY ? base * 6 / 5 : base;
	}

	private static void waitLoaded() throws InterruptedException {
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
	}

	private static HotelAdapter waitHotels(HotelListActivity list, int count) throws InterruptedException {
		ListView rows = (ListView) list.findViewById(R.id.hotel_list_view);
		ListAdapter adapter = rows.getAdapter();
		Wait.until(() -> adapter.getCount() > 1 && (count < 0 || adapter.getCount() == count + 1));
		return (HotelAdapter) ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	private static void pickDay(HotelCalendarActivity calendar, Calendar day) {
		LinearLayout months = (LinearLayout) calendar.findViewById(R.id.hotel_calender_ll_calender);
		Calendar now = Calendar.getInstance();
		int month = (day.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + day.get(Calendar.MONTH)
				- now.get(Calendar.MONTH);
		GridView grid = (GridView) months.getChildAt(month * 3 + 2);
		for (int p = 0; p < grid.getAdapter().getCount(); p++) {
			View v = grid.getAdapter().getView(p, null, grid);
			Calendar tag = (Calendar) v.findViewById(R.id.day).getTag();
			if (tag != null && tag.get(Calendar.DAY_OF_MONTH) == day.get(Calendar.DAY_OF_MONTH)) {
				grid.performItemClick(v, p, 0);
				Screens.idle();
				return;
			}
		}
		fail("no day " + day.getTime());
	}

	private static View find(View v, Class<?> cls) {
		if (cls.isInstance(v))
			return v;
		if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				View found = find(((android.view.ViewGroup) v).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}
}
