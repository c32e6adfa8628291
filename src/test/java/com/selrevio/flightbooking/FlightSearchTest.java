package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.norvavel.ule.common.travel.domain.CityInfo;
import com.norvavel.ule.common.travel.domain.FlightInfo;
import com.norvavel.ule.sharesdk.ShareSdk;
import com.norvavel.ule.sharesdk.wxapi.WXEntryActivity;
import com.selrevio.flightbooking.adapter.CalendarAdapter;
import com.selrevio.flightbooking.utils.CityDefaultValueTool;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

	@Before
	public void startServer() throws Exception {
		StubServer.start(StubServer.DEFAULT_PORT);
		CityDefaultValueTool.cityTool = null; // 新进程：默认 北京-上海
	}

	@Test
	public void oneWaySearchListsTheDayNextDayFiltersByAirlineAndOrdersAFare() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.plane_layout);
		FlightTicketActivity ticket = Screens.next(home);

		// 到达城市：城市列表出来后按拼音搜上海
		Screens.click(ticket, R.id.arrive_city_btn);
		CityPickActivity pick = Screens.next(ticket);
		ListView cities = (ListView) pick.findViewById(android.R.id.list);
		Wait.until(() -> cities.getAdapter().getCount() > 0);
		assertEquals("热门城市", text(cities.getAdapter().getView(0, null, cities), R.id.title));
		((EditText) pick.findViewById(R.id.query_edit)).setText("shang");
		assertEquals(1, cities.getAdapter().getCount());
		clickRow(cities, row(cities, "上海"));
		Screens.returnResult(ticket, pick);
		assertEquals("上海", text(ticket.findViewById(R.id.arrive_city_btn), R.id.back_btn_text));

		// 出发日期：日历里选三天后
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 3);
		Screens.click(ticket, R.id.go_date_btn);
		FlightCalendarActivity calendar = Screens.next(ticket);
		pickDay(calendar, day);
		Screens.returnResult(ticket, calendar);

		Screens.click(ticket, R.id.search_btn);
		FlightListActivity list = Screens.next(ticket);
		ListView flights = (ListView) list.findViewById(R.id.flight_listview);
		Wait.until(() -> flights.getAdapter() != null);
		assertEquals(scheduled("BEIJING", "SHANGHAI", day), flightNos(flights));

		// 后一天
		day.add(Calendar.DAY_OF_MONTH, 1);
		ListAdapter before = flights.getAdapter();
		list.findViewById(R.id.right_arrow).performClick();
		Wait.until(() -> flights.getAdapter() != before);
		assertEquals(new SimpleDateFormat("M月d日").format(day.getTime()), Screens.text(list, R.id.today_date));
		assertEquals(scheduled("BEIJING", "SHANGHAI", day), flightNos(flights));

		// 按航空公司筛选
		filter(list, 3, "中国国航");
		assertEquals(Arrays.asList("CA1501"), flightNos(flights));
		assertTrue(Screens.text(list, R.id.flight_search_info).contains("中国国航"));

		// 航班的舱位里选最低的 K 舱：带着这个票价去下单
		clickRow(flights, 0);
		FlightListDetailActivity detail = Screens.next(list);
		book(detail, 1);
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(FlightOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("CA1501", ((FlightInfo) order.getSerializableExtra("go_flight")).flightNo);
		assertEquals(DAY.format(day.getTime()), order.getStringExtra("go_dep_date"));
		assertEquals("K", order.getStringExtra("go_seat_code"));
		assertEquals("560", order.getStringExtra("go_seat_price"));
		assertEquals("1", order.getStringExtra("flight_type"));
	}

	@Test
	public void roundTripReachesTheReturnListThenOrdersBothFares() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.plane_layout);
		FlightTicketActivity ticket = Screens.next(home);
		Screens.click(ticket, R.id.go_back);
		assertEquals(View.VISIBLE, ticket.findViewById(R.id.back_date_layout).getVisibility());
		Screens.click(ticket, R.id.search_btn);
		FlightListActivity list = Screens.next(ticket);
		ListView flights = (ListView) list.findViewById(R.id.flight_listview);
		Wait.until(() -> flights.getAdapter() != null);

		clickRow(flights, 0); // 07:00 MU5138
		ActivityController<FlightListDetailActivity> detailRun = Robolectric
				.buildActivity(FlightListDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
		FlightListDetailActivity detail = detailRun.get();
		book(detail, 0); // 去程 Y 舱
		FlightListReturnActivity back = Screens.next(detail);
		ListView backs = (ListView) back.findViewById(R.id.flight_return_listview);
		Wait.until(() -> backs.getAdapter() != null);
		Calendar backDay = Calendar.getInstance();
		backDay.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(scheduled("SHANGHAI", "BEIJING", backDay), flightNos(backs));
		assertTrue(Screens.text(back, R.id.flight_return_apart_info).contains("MU5138 ￥1240"));

		clickRow(backs, 0); // 10:00 MU5137
		detailRun.pause();
		Screens.returnResult(detail, back);
		detailRun.resume();
		assertEquals("MU5137", Screens.text(detail, R.id.flight_num_text).replace("东方航空", ""));
		book(detail, 1); // 返程 M 舱
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(FlightOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("2", order.getStringExtra("flight_type"));
		assertEquals("MU5138", ((FlightInfo) order.getSerializableExtra("go_flight")).flightNo);
		assertEquals("Y", order.getStringExtra("go_seat_code"));
		assertEquals("1240", order.getStringExtra("go_seat_price"));
		assertEquals("MU5137", ((FlightInfo) order.getSerializableExtra("back_flight")).flightNo);
		assertEquals(DAY.format(backDay.getTime()), order.getStringExtra("back_dep_date"));
		assertEquals("M", order.getStringExtra("back_seat_code"));
		assertEquals("740", order.getStringExtra("back_seat_price"));
	}

	@Test
	public void shareSheetSendsTheTripToWeChat() throws Exception {
		// 分享模块的静态对象留着前一个测试的应用：像新进程那样清掉，由应用启动时重新注册
		ShareSdk.mWxApi = null;
		ShareSdk.mTencent = null;
		RuntimeEnvironment.getApplication().onCreate();
		FlightTicketActivity ticket = Robolectric.buildActivity(FlightTicketActivity.class).setup().get();
		Screens.click(ticket, R.id.search_btn);
		FlightListActivity list = Screens.next(ticket);
		Screens.click(list, R.id.right_icon);
		PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(sheet.isShowing());
		GridView items = (GridView) sheet.getContentView().findViewById(R.id.ule_sharesdk_share_layout);
		assertEquals(Arrays.asList("微信", "朋友圈", "短信"), Arrays.asList(label(items, 0), label(items, 1), label(items, 2)));

		WXAPIFactory.lastRequest = null;
		clickRow(items, 0);
		Wait.until(() -> WXAPIFactory.lastRequest != null);
		SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.lastRequest;
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("畅游出行", req.message.title);
		assertTrue(req.message.description.startsWith("我在[畅游出行]上预订了机票"));

		// 微信答复：回到应用包名下的 wxapi.WXEntryActivity
		Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.selrevio.flightbooking.wxapi.WXEntryActivity", reply.getComponent().getClassName());
		assertEquals(WXEntryActivity.class.getName(),
				list.getPackageManager().resolveActivity(reply, 0).activityInfo.targetActivity);
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void filtersNarrowAndOrderTheList() throws Exception {
		Calendar monday = Calendar.getInstance();
		do
			monday.add(Calendar.DAY_OF_MONTH, 1);
		while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);

		FlightListActivity list = list("BEIJING", "SHANGHAI", monday);
		ListView flights = (ListView) list.findViewById(R.id.flight_listview);
		ListAdapter before = flights.getAdapter();
		Screens.click(list, R.id.flight_price_layout);
		Wait.until(() -> flights.getAdapter() != before);
		assertEquals(Arrays.asList("HO1252", "CA1501", "MU5138"), flightNos(flights));

		filter(list, 0, "上午(00:00-12:00)");
		assertEquals(Arrays.asList("CA1501", "MU5138"), flightNos(flights));
		filter(list, 2, "公务舱/头等舱"); // 时段条件保留
		assertEquals(Arrays.asList("MU5138", "CA1501"), flightNos(flights));
		assertEquals("4960", ((FlightInfo) flights.getAdapter().getItem(0)).lPrice);

		FlightListActivity other = list("BEIJING", "SHANGHAI", monday);
		filter(other, 1, "浦东机场");
		assertEquals(Arrays.asList("HO1252"), flightNos((ListView) other.findViewById(R.id.flight_listview)));
	}

	@Test
	public void routeWithoutFlightsShowsTheEmptyMessage() throws Exception {
		FlightListActivity list = list("LASA", "HANGZHOU", Calendar.getInstance());
		Wait.until(() -> "没有查到相应的航班信息".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(((ListView) list.findViewById(R.id.flight_listview)).getAdapter());
	}

	/** 机票列表页，如机票查询页带去的参数（单程，经济舱），等到列表出来 */
	private static FlightListActivity list(String from, String to, Calendar day) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FlightListActivity.class);
		i.putExtra("depart_city", from).putExtra("arrive_city", to).putExtra("depart_city_cn", from)
				.putExtra("arrive_city_cn", to).putExtra("depart_date", DAY.format(day.getTime()))
				.putExtra("flight_type", 1).putExtra("position_choice", 1);
		FlightListActivity list = Robolectric.buildActivity(FlightListActivity.class, i).setup().get();
		Wait.until(() -> ((ListView) list.findViewById(R.id.flight_listview)).getAdapter() != null
				|| ShadowToast.getTextOfLatestToast() != null);
		return list;
	}

	/** 筛选页第 row 项（0 时间 1 机场 2 舱位 3 航空公司）里选 choice，确定后等列表刷新 */
	private static void filter(FlightListActivity list, int row, String choice) throws Exception {
		ListView flights = (ListView) list.findViewById(R.id.flight_listview);
		ListAdapter before = flights.getAdapter();
		Screens.click(list, R.id.flight_filter_layout);
		FlightFilterActivity filter = Screens.next(list);
		((ViewGroup) filter.findViewById(R.id.filter_container)).getChildAt(row).performClick();
		FlightSubFilterActivity sub = Screens.next(filter);
		ViewGroup items = (ViewGroup) sub.findViewById(row == 1 ? R.id.container_arr : R.id.container);
		for (int i = 0; i < items.getChildCount(); i++)
			if (choice.equals(text(items.getChildAt(i), R.id.filter_sub_name)))
				items.getChildAt(i).performClick();
		if (row == 1)
			Screens.click(sub, R.id.confirm_filter);
		Screens.returnResult(filter, sub);
		Screens.click(filter, R.id.filter_confirm_btn);
		Screens.returnResult(list, filter);
		Wait.until(() -> flights.getAdapter() != before);
	}

	/** 舱位列表（首行为航班信息）第 seat 个舱位的预订按钮 */
	private static void book(FlightListDetailActivity detail, int seat) {
		ListView seats = (ListView) detail.findViewById(R.id.flight_detail_listview);
		seats.getAdapter().getView(seat + 1, null, seats).findViewById(R.id.flight_seat_choice).performClick();
		Screens.idle();
	}

	private static void pickDay(FlightCalendarActivity calendar, Calendar day) {
		ViewGroup months = (ViewGroup) calendar.findViewById(R.id.flight_calender_ll_calender);
		int month = (day.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR)) * 12
				+ day.get(Calendar.MONTH) - Calendar.getInstance().get(Calendar.MONTH);
		List<GridView> grids = new ArrayList<GridView>();
		for (int i = 0; i < months.getChildCount(); i++)
			if (months.getChildAt(i) instanceof GridView)
				grids.add((GridView) months.getChildAt(i));
		GridView grid = grids.get(month);
		String[] days = ((CalendarAdapter) grid.getAdapter()).days;
		clickRow(grid, Arrays.asList(days).indexOf(String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
	}

	private static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Screens.idle();
	}

	private static int row(ListView cities, String name) {
		for (int i = 0; i < cities.getAdapter().getCount(); i++)
			if (((CityInfo) cities.getAdapter().getItem(i)).cityName.equals(name))
				return i;
		return -1;
	}

	private static String label(GridView items, int i) {
		return text(items.getAdapter().getView(i, null, items), R.id.item_text);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static List<String> flightNos(ListView flights) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < flights.getAdapter().getCount(); i++)
			out.add(((FlightInfo) flights.getAdapter().getItem(i)).flightNo);
		return out;
	}

	/** 数据里这条航线当天（按星期）执飞的航班，按起飞时间 */
	private static List<String> scheduled(String from, String to, Calendar day) throws Exception {
		String weekday = String.valueOf((day.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
		JSONArray all = new JSONArray(StubServer.data("flights.json"));
		TreeMap<String, String> byTime = new TreeMap<String, String>();
		for (int i = 0; i < all.length(); i++) {
			JSONObject f = all.getJSONObject(i);
			if (f.getString("depCity").equals(from) && f.getString("arrCity").equals(to)
					&& f.getString("days").contains(weekday))
				byTime.put(f.getString("depTime"), f.getString("flightNo"));
		}
		return new ArrayList<String>(byTime.values());
	}
}
