package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import testsupport.Screens;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	@Test
	public void forcedUpdateFromThePersonalCentreDownloadsAndStartsTheInstaller() throws Exception {
		Map<String, String> newer = new HashMap<>(server.table("index").get(0));
		newer.put("attribute1", "99");
		newer.put("attribute4", "1");
		server.table("index").add(0, newer);
		try {
			IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
			Screens.click(centre, R.id.row_09);
			Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("更新提示", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
			dialog.findViewById(R.id.left_button).performClick();

			Wait.until(() -> shadowOf(centre).peekNextStartedActivity() != null);
			Intent install = shadowOf(centre).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			File apk = new File(install.getData().getPath());
			assertEquals(new File("stubs/server/data/travel.apk").length(), apk.length());
			assertEquals("下载完成", ((TextView) dialog.findViewById(R.id.left_button)).getText().toString());
			NotificationManager nm = (NotificationManager) centre.getSystemService(Context.NOTIFICATION_SERVICE);
			assertTrue(shadowOf(nm).size() > 0);
		} finally {
			server.table("index").remove(newer);
		}
	}

	@Test
	public void optionalUpdateAtStartDownloadsAndNotifiesWithTheInstaller() throws Exception {
		Map<String, String> newer = new HashMap<>(server.table("index").get(0));
		newer.put("attribute1", "98");
		server.table("index").add(0, newer);
		try {
			LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
			Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(R.id.left_button).performClick();
			NotificationManager nm = (NotificationManager) loading.getSystemService(Context.NOTIFICATION_SERVICE);
			Wait.until(() -> installer(nm) != null);
			Intent install = installer(nm);
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertTrue(new File(install.getData().getPath()).isFile());
			assertEquals(HomeActivity.class.getName(),
					shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		} finally {
			server.table("index").remove(newer);
		}
	}

	/** The intent of the download-complete notification (null while there is none). */
	private static Intent installer(NotificationManager nm) {
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			Intent i = n.contentIntent == null ? null : shadowOf(n.contentIntent).getSavedIntent();
			if (i != null && Intent.ACTION_VIEW.equals(i.getAction()))
				return i;
		}
		return null;
	}
}
