package com.brilavia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GatewayHandlers;
import stubserver.StubServer;
import testsupport.QuickPayHost;
import testsupport.Screens;
import testsupport.Wait;

/** The quick-pay SDK's jobs from the host's example, against the 99bill gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayTest {

	private static final AtomicInteger next = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));
	private StubServer server;

	@Before
	public void start() throws Exception {
		RuntimeEnvironment.setQualifiers("w480dp-h800dp");
		server = StubServer.start(StubServer.DEFAULT_PORT);
		MyMainActivity.isCustom = false;
	}

	@After
	public void refuse() {
		GatewayHandlers.accept(false);
	}

	/** J1 with the gateway refusing: the order is shown, 确定 sends M007, the refusal's message is shown. */
	@Test
	public void confirmedOrderQueryRefusedShowsTheGatewaysMessage() throws Exception {
		QuickPayHost host = host();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(Screens.texts(dialog.getWindow().getDecorView()).toString().contains("订单号码：" + orderId));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> host.pay.errorPopup != null && host.pay.errorPopup.isShowing());
		View popup = host.pay.errorPopup.getContentView();
		assertEquals("[信息获取失败, 商户未开通快捷支付，交易被拒绝]", Screens.texts(popup).toString());
	}

	private String orderId;

	private QuickPayHost host() {
		orderId = "P" + next.incrementAndGet();
		Intent order = new Intent(RuntimeEnvironment.getApplication(), QuickPayHost.class).putExtra("orderId", orderId);
		return Robolectric.buildActivity(QuickPayHost.class, order).setup().get();
	}
}
