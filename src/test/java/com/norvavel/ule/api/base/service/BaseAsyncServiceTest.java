package com.norvavel.ule.api.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncTravelGetUUIDService;
import com.norvavel.ule.common.base.domain.AppInfo;
import com.norvavel.ule.common.base.domain.DeviceInfo;
import com.norvavel.ule.common.base.domain.UleUUIDView;
import com.norvavel.ule.common.base.domain.UserInfo;

import stubserver.StubServer;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class BaseAsyncServiceTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	/** Listener that records which callback the service gave. */
	static class Recorder implements AsyncTravelGetUUIDService.TravelGetUUIDServiceLinstener {
		boolean started, failed;
		UleUUIDView item;

		public void Start(httptaskresult r) {
			started = true;
		}

		public void Success(httptaskresult r, UleUUIDView i) {
			item = i;
		}

		public void Failure(httptaskresult r) {
			failed = true;
		}

		boolean done() {
			return item != null || failed;
		}
	}

	private Recorder call(String server) throws Exception {
		AsyncTravelGetUUIDService s = new AsyncTravelGetUUIDService(server, new AppInfo(), new UserInfo(),
				new DeviceInfo(), "main", "1001", "{}", "android1001");
		Recorder r = new Recorder();
		s.setTravelGetUUIDServiceLinstener(r);
		s.getData();
		Wait.until(r::done);
		return r;
	}

	@Test
	public void successParsesTheStandInsReply() throws Exception {
		Recorder r = call("127.0.0.1:" + StubServer.DEFAULT_PORT);
		assertTrue(r.started);
		assertEquals("0000", r.item.returnCode);
		Map<String, String> stored = server.table("uuid").get(server.table("uuid").size() - 1);
		assertEquals(stored.get("uuid"), r.item.UUID);
		assertEquals("android1001", stored.get("name"));
		assertEquals("1001", stored.get("marketID"));
	}

	@Test
	public void failureWhenTheServerAnswersAnErrorOrCannotBeReached() throws Exception {
		Recorder notFound = call("127.0.0.1:" + StubServer.DEFAULT_PORT + "/nowhere");
		assertTrue(notFound.failed);
		assertEquals(null, notFound.item);

		Recorder unreachable = call("127.0.0.1:1");
		assertTrue(unreachable.failed);
		assertFalse(unreachable.item != null);
	}
}
