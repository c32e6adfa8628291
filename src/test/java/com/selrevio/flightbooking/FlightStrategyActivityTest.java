package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.selrevio.flightbooking.ui.widget.ChooseView;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Wait;

/**
 * 机场攻略：首页 → 机票 → FlightTicketActivity 的「机场攻略」打开 FlightStrategyActivity。
 */
@RunWith(RobolectricTestRunner.class)
public class FlightStrategyActivityTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start(StubServer.DEFAULT_PORT);
	}

	private static FlightStrategyActivity openGuide() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.plane_layout);
		FlightTicketActivity ticket = Screens.next(home);
		Screens.click(ticket, R.id.flight_strategy_layout);
		FlightStrategyActivity guide = Screens.next(ticket);
		Wait.until(() -> entry(guide, R.id.choose_flight_bus).getVisibility() == View.VISIBLE);
		return guide;
	}

	private static ChooseView entry(Activity a, int id) {
		return (ChooseView) a.findViewById(id);
	}

	/** Clicks a guide entry and opens the screen it starts. */
	private static <T extends Activity> T open(Activity guide, int id) throws Exception {
		entry(guide, id).choose_view_layout.performClick();
		return Screens.next(guide);
	}

	/** Each row of a list, its visible texts joined. */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			out.add(String.join(" ", Screens.texts(adapter.getView(i, null, list))));
		return out;
	}

	private static List<String> waitRows(ListView list, String expected) throws Exception {
		Wait.until(() -> rows(list).toString().contains(expected));
		return rows(list);
	}

	private static void pickTerminal(Activity a, int index) {
		Screens.click(a, R.id.title);
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		items.getAdapter().getView(index, null, items).findViewById(R.id.dialog_linearlayout).performClick();
		Screens.idle();
	}

	private static void assertDialed(Activity a, String number) {
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + number, dial.getDataString());
	}

	@Test
	public void guideOfTheDefaultAirportListsBusMetroTaxiAirlinesAndPhones() throws Exception {
		FlightStrategyActivity guide = openGuide();
		assertEquals("北京首都国际机场", entry(guide, R.id.choose_flight).choose_view_result.getText().toString());

		StrategyBusActivity bus = open(guide, R.id.choose_flight_bus);
		ListView busList = (ListView) bus.findViewById(R.id.bus_listview);
		assertEquals("[机场巴士西单线 首班车：05:00 末班车:21:00 西单 - T2航站楼 24元]", waitRows(busList, "西单").toString());
		Screens.click(bus, R.id.bus_go_downtown);
		assertEquals("[机场巴士西单线 首班车：07:00 末班车:24:00 T2航站楼 - 西单 24元]", rows(busList).toString());
		pickTerminal(bus, 1);
		assertEquals("机场巴士T3航站楼", Screens.text(bus, R.id.title));
		assertEquals("[机场巴士公主坟线 首班车：07:00 末班车:24:00 T3航站楼 - 公主坟 24元]", rows(busList).toString());

		StrategyMetroActivity metro = open(guide, R.id.choose_flight_subway);
		assertEquals("[机场快轨 首班车：06:00 末班车:22:30 东直门 - T2航站楼 25元]",
				waitRows((ListView) metro.findViewById(R.id.metro_listview), "东直门").toString());

		StrategyTaxiActivity taxi = open(guide, R.id.choose_flight_taxi);
		List<String> taxiRows = waitRows((ListView) taxi.findViewById(R.id.taxi_listview), "天安门");
		assertTrue(taxiRows.get(0), taxiRows.get(0).contains("白天2.3元/公里"));
		assertEquals("天安门 白天约105元/夜间约125元 约30公里", taxiRows.get(1));

		StrategyCompanyActivity company = open(guide, R.id.choose_flight_info);
		ListView airlines = (ListView) company.findViewById(R.id.airlines_listview);
		assertEquals("[中国南方航空 CHINA SOUTHERN AIRLINES 值机柜台：T2 A-D, 中国东方航空 CHINA EASTERN AIRLINES 值机柜台：T2 E-F]",
				waitRows(airlines, "南方").toString());
		airlines.performItemClick(airlines.getAdapter().getView(1, null, airlines), 1, 1);
		assertDialed(company, "95530");

		StrategyTelephoneActivity phones = open(guide, R.id.choose_flight_telephone);
		ListView calls = (ListView) phones.findViewById(R.id.call_listview);
		waitRows(calls, "问询");
		pickTerminal(phones, 1);
		assertEquals("[问询 010-96158, 行李查询 010-64558198]", rows(calls).toString());
		calls.getAdapter().getView(1, null, calls).findViewById(R.id.call_img).performClick();
		assertDialed(phones, "010-64558198");
	}

	@Test
	public void searchPicksAnotherAirportWhoseGuideShowsOnlyWhatItHas() throws Exception {
		FlightStrategyActivity guide = openGuide();
		StrategyAirportActivity pick = open(guide, R.id.choose_flight);
		assertEquals("北京首都国际机场", pick.getIntent().getStringExtra("default_airport"));
		ListView list = (ListView) pick.findViewById(android.R.id.list);
		waitRows(list, "三亚凤凰国际机场");

		((EditText) pick.findViewById(R.id.strategy_clear_edit)).setText("san");
		assertEquals("[三亚凤凰国际机场]", rows(list).toString());
		assertEquals(View.GONE, pick.findViewById(R.id.strategy_side_bar).getVisibility());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(pick.isFinishing());
		Screens.returnResult(guide, pick);

		assertEquals("三亚凤凰国际机场", entry(guide, R.id.choose_flight).choose_view_result.getText().toString());
		Wait.until(() -> entry(guide, R.id.choose_flight_subway).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, entry(guide, R.id.choose_flight_taxi).getVisibility());
		StrategyTaxiActivity taxi = open(guide, R.id.choose_flight_taxi);
		waitRows((ListView) taxi.findViewById(R.id.taxi_listview), "亚龙湾");
	}
}
