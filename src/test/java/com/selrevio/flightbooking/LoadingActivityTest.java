package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.norvavel.pushmsg.pull.TomPushMsgService;
import com.norvavel.ule.log.UleMobileLog;
import com.norvavel.ule.log.database.obj.MBLogAction;
import com.norvavel.ule.log.database.obj.MBLogLaunch;
import com.selrevio.flightbooking.service.JPushDeviceInfoSevice;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	private static Map<String, String> last(List<Map<String, String>> rows) {
		return rows.isEmpty() ? null : rows.get(rows.size() - 1);
	}

	@Test
	public void launchRegistersTheDeviceAndOpensHome() throws Exception {
		int devices = server.table("device").size();
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		Wait.until(() -> shadowOf(loading).peekNextStartedActivity() != null);

		Map<String, String> device = last(server.table("device"));
		assertEquals(devices + 1, server.table("device").size());
		assertEquals(((App) loading.getApplication()).getcachedUUID(), device.get("uuid"));
		assertEquals("android_yzsl", device.get("deviceType"));
		assertEquals(device.get("uuid"), App.appinfo.UUID);

		assertEquals(TomPushMsgService.class.getName(),
				shadowOf(loading.getApplication()).getNextStartedService().getComponent().getClassName());
		Intent push = shadowOf(loading.getApplication()).getNextStartedService();
		assertEquals(JPushDeviceInfoSevice.class.getName(), push.getComponent().getClassName());
		int pushes = server.table("jpush").size();
		Robolectric.buildService(JPushDeviceInfoSevice.class, push).create().startCommand(0, 1);
		Wait.until(() -> server.table("jpush").size() > pushes);
		assertEquals("1", last(server.table("jpush")).get("pushFlag"));

		assertEquals(HomeActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerVersionInTheIndexShowsTheUpdateDialog() throws Exception {
		Map<String, String> newer = new HashMap<>(server.table("index").get(0));
		newer.put("attribute1", "99");
		newer.put("attribute2", "新功能##修复");
		server.table("index").add(0, newer);
		try {
			LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
			Wait.until(() -> ShadowDialog.getLatestDialog() != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("更新提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
			assertEquals(null, shadowOf(loading).peekNextStartedActivity());

			TextView later = (TextView) dialog.findViewById(R.id.right_button);
			assertEquals("下次", later.getText().toString());
			later.performClick();
			shadowOf(android.os.Looper.getMainLooper()).idle();
			assertNotNull(shadowOf(loading).getNextStartedActivity());
		} finally {
			server.table("index").remove(newer);
		}
	}

	@Test
	public void launchAndActionLogsAreStoredThenUploadedAndDeleted() throws Exception {
		int launches = server.table("MB_LOG_LAUNCH").size();
		int actions = server.table("MB_LOG_ACTION").size();
		UleMobileLog.onDevice(RuntimeEnvironment.getApplication(), "u1", "s1", "", "", "dev-uuid", null, false);
		UleMobileLog.onAction(RuntimeEnvironment.getApplication(), "pay", "支付", "click", "order=1");
		UleMobileLog.onLaunch(RuntimeEnvironment.getApplication(), "u1", "s1", "");
		Wait.until(() -> server.table("MB_LOG_LAUNCH").size() > launches);
		assertEquals(actions + 1, server.table("MB_LOG_ACTION").size());
		assertEquals("支付", last(server.table("MB_LOG_ACTION")).get("ACTION_NAME"));
		assertEquals("u1", last(server.table("MB_LOG_LAUNCH")).get("USER_ID"));
		Wait.until(() -> UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_LAUNCH", MBLogLaunch.class).isEmpty()
				&& UleMobileLog.mainDatabaseHelper.readAll("MB_LOG_ACTION", MBLogAction.class).isEmpty());
	}

	@Test
	public void homeEntriesStartTheirScreensAndOrdersAskForLogin() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] entries = { R.id.plane_layout, R.id.hotel_layout, R.id.uc_layout, R.id.check_order_layout };
		Class<?>[] screens = { FlightTicketActivity.class, HotelHomeActivity.class, IndividualActivity.class,
				LoginActivity.class };
		for (int i = 0; i < entries.length; i++) {
			home.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
