package stubserver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The paths of the stand-in, each doing its work over the server's tables and data files: device and usage log
 * here, each other area in its own class registered below.
 */
class Handlers {

	static void register(StubServer s) throws Exception {
		// areas
		DynamicHandlers.register(s);
		AirportHandlers.register(s);
		PushHandlers.register(s);
		UserHandlers.register(s);
		HotelHandlers.register(s);
		FlightHandlers.register(s);
		PersonHandlers.register(s);
		OrderHandlers.register(s);
		GatewayHandlers.register(s);
		HotelOrderHandlers.register(s);
		PaymentHandlers.register(s);
		FlightOrderHandlers.register(s);
		JSONArray index = new JSONArray(StubServer.data("index.json"));
		for (int i = 0; i < index.length(); i++)
			s.table("index").add(toMap(index.getJSONObject(i)));

		// 设备：发放 UUID
		s.on("/travel/version/getUuid.do", f -> {
			String uuid = UUID.randomUUID().toString().replace("-", "");
			Map<String, String> row = new HashMap<>(f);
			row.put("uuid", uuid);
			s.table("uuid").add(row);
			return StubServer.ok().put("uuid", uuid);
		});
		// 设备信息上报
		s.on("/travel/version/storeIosDeviceInfo.do", f -> store(s, "device", f));
		s.on("/jpush/msgpush/storeJPushDeviceInfo.do", f -> store(s, "jpush", f));
		// 首页索引（版本更新信息），按 sectionKeys 取
		s.on("/travel/mobile/indexCommentGet.do", f -> {
			JSONArray items = new JSONArray();
			for (Map<String, String> row : s.table("index"))
				if (row.get("key").equals(f.get("sectionKeys")))
					items.put(new JSONObject(row));
			return StubServer.ok().put("total", String.valueOf(items.length())).put("indexInfo", items);
		});
		// 使用日志：logData 中每张表的行分别存下
		s.on("/api/mobile/mobileLog.do", f -> {
			JSONObject log = new JSONObject(f.get("logData"));
			for (Iterator<String> it = log.keys(); it.hasNext();) {
				String table = it.next();
				JSONArray rows = log.getJSONArray(table);
				for (int i = 0; i < rows.length(); i++)
					s.table(table).add(toMap(rows.getJSONObject(i)));
			}
			return StubServer.ok();
		});
	}

	static JSONObject store(StubServer s, String table, Map<String, String> form) throws Exception {
		s.table(table).add(new HashMap<>(form));
		return StubServer.ok();
	}

	/** 请求里没有给出的值 */
	static boolean empty(String v) {
		return v == null || v.isEmpty() || v.equals("null");
	}

	static Map<String, String> toMap(JSONObject o) {
		Map<String, String> m = new HashMap<>();
		for (Iterator<String> it = o.keys(); it.hasNext();) {
			String k = it.next();
			m.put(k, o.optString(k));
		}
		return m;
	}
}
