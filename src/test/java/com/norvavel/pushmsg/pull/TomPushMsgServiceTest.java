package com.norvavel.pushmsg.pull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import com.norvavel.pushmsg.pull.entity.PushMsgInfo;
import com.norvavel.pushmsg.pull.entity.PushMsgValue;
import com.norvavel.pushmsg.pull.utils.DIdUtil;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class TomPushMsgServiceTest {

	private static final long HOUR = 3600000;
	private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final List<Map<String, String>> held = new ArrayList<>();
	private StubServer server;
	private Application app;

	@Before
	public void start() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		app = RuntimeEnvironment.getApplication();
		TomPushMsgService.msgValues.clear();
	}

	@After
	public void dropHeld() {
		server.table("pushmsg").removeAll(held);
	}

	/** A message held on the push server for this app's partner, shown from start to end (ms from now). */
	private void hold(String type, String vsn, int id, String title, long start, long end, String uid) {
		Map<String, String> m = new HashMap<>();
		m.put("partnerid", "00");
		m.put("type", type);
		m.put("msgvsn", vsn);
		m.put("id", String.valueOf(id));
		m.put("msgtitle", title);
		m.put("msginfo", title + "，详情请打开应用");
		m.put("stime", time.format(new Date(System.currentTimeMillis() + start)));
		m.put("etime", time.format(new Date(System.currentTimeMillis() + end)));
		m.put("pageid", "0_home");
		if (uid != null)
			m.put("uid", uid);
		held.add(m);
		server.table("pushmsg").add(m);
	}

	/** The service the app started at its start, run as the system would; waits for its first poll. */
	private TomPushMsgService startedService() throws Exception {
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(TomPushMsgService.class.getName(), start.getComponent().getClassName());
		TomPushMsgService service = Robolectric.buildService(TomPushMsgService.class, start).create()
				.startCommand(0, 1).get();
		awaitPoll(service);
		return service;
	}

	private static void awaitPoll(TomPushMsgService service) throws Exception {
		Wait.until(() -> service.msgCycleTaskAlarm.getStatus() == AsyncTask.Status.FINISHED);
	}

	private ShadowAlarmManager.ScheduledAlarm alarm(String action) {
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms())
			if (action.equals(shadowOf(a.operation).getSavedIntent().getAction()))
				return a;
		return null;
	}

	/** Fires the poll alarm and waits for the request to reach the stand-in and its reply to be handled. */
	private Map<String, String> pollAgain(TomPushMsgService service) throws Exception {
		int requests = server.table("pushreq").size();
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(alarm("action_cycle_msg"));
		Wait.until(() -> server.table("pushreq").size() > requests);
		awaitPoll(service);
		return server.table("pushreq").get(requests);
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	@Test
	public void heldMessageIsNotifiedOnceAndALaterOneWaitsForItsStart() throws Exception {
		hold("2", "5", 5101, "航班延误提醒", -HOUR, HOUR, null);
		hold("2", "5", 5102, "明日特价机票", HOUR, 2 * HOUR, null);
		hold("2", "5", 5103, "已结束的活动", -2 * HOUR, -HOUR, null);
		int requests = server.table("pushreq").size();
		TomPushMsgService service = startedService();

		Map<String, String> request = server.table("pushreq").get(requests);
		assertEquals(DIdUtil.getInstance(app).getDId(), request.get("uid"));
		assertEquals("00", request.get("partnerid"));
		Notification shown = notification(5101);
		assertEquals("航班延误提醒", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("航班延误提醒，详情请打开应用", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("com.norvavel.pushmsg.pull.notify2app", shadowOf(shown.contentIntent).getSavedIntent().getAction());
		assertNull(notification(5102));
		assertNull(notification(5103));
		assertEquals(SystemClock.elapsedRealtime() + HOUR, alarm("action_cycle_msg").triggerAtTime);

		int count = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
		pollAgain(service);
		assertEquals(count, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

		ShadowAlarmManager.ScheduledAlarm later = alarm("action_show_msg");
		assertEquals(5102, ((PushMsgValue) shadowOf(later.operation).getSavedIntent()
				.getSerializableExtra("param_show_msg")).pushMsgID);
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).fireAlarm(later);
		Wait.until(() -> notification(5102) != null);
		assertEquals("明日特价机票", notification(5102).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void seenVersionsAreKeptPerTypeAndSentWithTheNextRequest() throws Exception {
		hold("2", "6", 5201, "元旦酒店特惠", -HOUR, HOUR, null);
		hold("3", "4", 5202, "您的订单已出票", -HOUR, HOUR, DIdUtil.getInstance(app).getDId());
		hold("3", "9", 5203, "另一台设备的私信", -HOUR, HOUR, "other-device");
		TomPushMsgService service = startedService();

		SharedPreferences prefs = app.getSharedPreferences("tommsgpushinfo", 0);
		assertEquals("6", prefs.getString("msgnoticeinfovsn", ""));
		assertEquals("4", prefs.getString("msgprivateinfovsn", ""));
		assertNull(notification(5203));
		assertEquals("1,1_1.0|2,6|3,4", pollAgain(service).get("msgvsn"));
	}

	private PushMsgInfo read(String xml) throws Exception {
		PushMsgInfo info = new PushMsgInfo(app, "u1", "1,1_1.0", "00", "", "1");
		info.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), app);
		return info;
	}

	@Test
	public void replyIsReadIntoTypedMessagesWithTheirPages() throws Exception {
		PushMsgInfo info = read("<root><st>0</st><msgpush><ac>2</ac><reqtime>600000</reqtime>"
				+ "<msgtype><ac>2</ac><tname>公告</tname><type>2</type><msgvsn>7</msgvsn>"
				+ "<msg><id>1</id><msgtitle>改签</msgtitle><ptime>2027-01-01 08:00:00</ptime>"
				+ "<pageid>1_OrderDetailsActivity?orderId=9</pageid></msg>"
				+ "<msg><id>2</id><msgtitle>攻略</msgtitle><msginfo></msginfo><pageid>2_http://m.example/a</pageid></msg>"
				+ "</msgtype><msgtype><ac>1</ac><tname>私信</tname><type>3</type><msgvsn>3</msgvsn>"
				+ "<msg><id>3</id><msgtitle>出票</msgtitle></msg></msgtype></msgpush></root>");
		assertTrue(info.isSucceed);
		assertEquals("600000", info.reqTime);
		assertEquals("60000", info.viewTime);
		assertEquals(2, info.pushMsgTypesList.size());
		Map<Integer, PushMsgValue> byId = new HashMap<>();
		for (PushMsgValue v : TomPushMsgService.msgValues)
			byId.put(v.pushMsgID, v);
		assertEquals(3, byId.size());

		PushMsgValue page = byId.get(1);
		assertEquals(2, page.msgType);
		assertEquals("7", page.pushMsgVsn);
		assertEquals("2027-01-01 08:00:00", page.pushMsgShowViewTime);
		assertEquals(1, page.pushMsgePageType);
		assertEquals("OrderDetailsActivity", page.pushMsgePageInfo);
		assertEquals("orderId=9", page.pushMsgePageInfoParam);
		PushMsgValue url = byId.get(2);
		assertEquals("", url.pushMsgContent);
		assertEquals(2, url.pushMsgePageType);
		assertEquals("http://m.example/a", url.pushMsgePageInfo);
		assertEquals(3, byId.get(3).msgType);
		assertEquals("3", byId.get(3).pushMsgVsn);

		PushMsgInfo failed = read("<root><st>1</st></root>");
		assertFalse(failed.isSucceed);
		assertNull(failed.pushMsgTypesList);
	}
}
