package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.norvavel.ule.common.travel.domain.CityInfo;
import com.norvavel.ule.common.travel.domain.DynamicFlightInfo;
import com.norvavel.ule.common.travel.domain.DynamicNoticeInfo;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Wait;

/**
 * 航班动态：首页 → 机票 → FlightTicketActivity 的「航班动态」打开 FlightDynamicActivity。
 */
@RunWith(RobolectricTestRunner.class)
public class FlightDynamicActivityTest {

	private StubServer server;
	private ActivityController<FlightDynamicActivity> controller;
	private FlightDynamicActivity dyn;

	@Before
	public void open() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		JPushInterface.init(RuntimeEnvironment.getApplication()); // 启动页注册推送
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.plane_layout);
		FlightTicketActivity ticket = Screens.next(home);
		Screens.click(ticket, R.id.flight_dynamic_layout);
		Intent open = shadowOf(ticket).getNextStartedActivity();
		assertEquals(FlightDynamicActivity.class.getName(), open.getComponent().getClassName());
		controller = Robolectric.buildActivity(FlightDynamicActivity.class, open).setup();
		dyn = controller.get();
	}

	private FlightDynamicDetailActivity searchNumber(String no) throws Exception {
		Screens.click(dyn, R.id.dynamic_num);
		((EditText) dyn.findViewById(R.id.dynamic_num_edit)).setText(no);
		Screens.click(dyn, R.id.dynamic_search_btn);
		FlightDynamicDetailActivity detail = Screens.next(dyn);
		Wait.until(() -> shown(detail, R.id.dynamic_data_layout) || shown(detail, R.id.dynamic_empty));
		return detail;
	}

	private static boolean shown(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private void pick(int where, String city) {
		Screens.click(dyn, where == 0 ? R.id.dynamic_leave_city : R.id.dynamic_arrive_city);
		Intent pick = shadowOf(dyn).getNextStartedActivity();
		assertEquals(CityPickActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals(1, pick.getIntExtra("city_type", 0));
		CityInfo c = new CityInfo();
		c.cityName = city;
		shadowOf(dyn).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pick_where", c));
	}

	@Test
	public void aFlightNumberShowsItsStatusToday() throws Exception {
		FlightDynamicDetailActivity detail = searchNumber("CA1501");
		assertTrue(shown(detail, R.id.dynamic_data_layout));
		assertEquals("CA1501", Screens.text(detail, R.id.title));
		assertTrue(Screens.text(detail, R.id.dynamic_detail_tv).endsWith("北京首都T3-上海虹桥T2"));
		List<String> texts = Screens.texts(detail.findViewById(R.id.dynamic_data_layout));
		assertTrue(texts.toString(), texts.contains("08:30") && texts.contains("准点率94%"));
	}

	@Test
	public void anUnknownNumberShowsTheEmptyMessageAndNoNumberAsksForOne() throws Exception {
		Screens.click(dyn, R.id.dynamic_num);
		Screens.click(dyn, R.id.dynamic_search_btn);
		assertEquals("请输入航班号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(dyn).peekNextStartedActivity());

		FlightDynamicDetailActivity detail = searchNumber("ZZ9999");
		assertTrue(shown(detail, R.id.dynamic_empty));
		assertEquals(View.GONE, detail.findViewById(R.id.dynamic_data_layout).getVisibility());
	}

	@Test
	public void twoCitiesListThatDaysFlightsAndACancelledOneCannotBeFollowed() throws Exception {
		pick(0, "广州");
		pick(1, "北京");
		Screens.click(dyn, R.id.dynamic_search_btn);
		FlightDynamicListActivity list = Screens.next(dyn);
		ListView lv = (ListView) list.findViewById(R.id.dynamic_listview);
		Wait.until(() -> lv.getAdapter().getCount() > 0);

		// HU7808 只在星期二、四、六飞
		int weekday = LocalDate.now(ZoneId.of("Asia/Shanghai")).getDayOfWeek().getValue();
		List<String> expected = new ArrayList<>(Arrays.asList("CZ3108", "CA1352"));
		if (weekday % 2 == 0 && weekday < 7)
			expected.add("HU7808");
		List<String> shown = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++)
			shown.add(((DynamicFlightInfo) a.getItem(i)).flightno);
		assertEquals(expected, shown);
		assertTrue(Screens.text(list, R.id.dynamic_list_tv).endsWith("(共" + expected.size() + "趟航班)"));

		lv.performItemClick(null, 1, 1);
		FlightDynamicDetailActivity detail = Screens.next(list);
		Wait.until(() -> shown(detail, R.id.dynamic_data_layout));
		assertEquals("CA1352", Screens.text(detail, R.id.title));
		assertEquals(View.GONE, detail.findViewById(R.id.dynamic_add_attention).getVisibility());
	}

	@Test
	public void followingAFlightListsItAndUnfollowingRemovesIt() throws Exception {
		FlightDynamicDetailActivity detail = searchNumber("CZ6904"); // 夜航，当日总可关注
		assertEquals("加 关 注", Screens.text(detail, R.id.dynamic_add_attention));
		Screens.click(detail, R.id.dynamic_add_attention);
		Wait.until(() -> "取 消 关 注".equals(Screens.text(detail, R.id.dynamic_add_attention)));
		String device = App.ULE_ANDROID_ID + "_" + JPushInterface.getRegistrationID(dyn);
		assertTrue(notices(device).contains("CZ6904"));

		Screens.click(dyn, R.id.dynamic_attention);
		ListView lv = (ListView) dyn.findViewById(R.id.dynamic_attention_list);
		Wait.until(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
		assertEquals("CZ6904", ((DynamicNoticeInfo) lv.getAdapter().getItem(0)).flightno);

		lv.performItemClick(null, 0, 0);
		FlightDynamicDetailActivity followed = Screens.next(dyn);
		Wait.until(() -> shown(followed, R.id.dynamic_add_attention));
		Screens.click(followed, R.id.dynamic_add_attention);
		Wait.until(followed::isFinishing);
		assertEquals("取消关注", ShadowToast.getTextOfLatestToast());
		assertTrue(notices(device).isEmpty());

		controller.pause().resume(); // 回到列表时重新取关注
		Wait.until(() -> lv.getAdapter().getCount() == 0);
		assertEquals("关注航班列表为空", ShadowToast.getTextOfLatestToast());
	}

	private List<String> notices(String device) {
		List<String> out = new ArrayList<>();
		for (Map<String, String> row : server.table("flightNotice"))
			if (row.get("deviceId").equals(device))
				out.add(row.get("flightNo"));
		return out;
	}
}
