package stubserver;

import java.util.Map;
import java.util.UUID;

/**
 * The paths of the stand-in, each doing its work over the server's tables and data files.
 */
class Handlers {

	static void register(StubServer s) {
		// 设备：发放 UUID
		s.on("/travel/version/getUuid.do", f -> {
			String uuid = UUID.randomUUID().toString().replace("-", "");
			Map<String, String> row = new java.util.HashMap<>(f);
			row.put("uuid", uuid);
			s.table("uuid").add(row);
			return StubServer.ok().put("uuid", uuid);
		});
	}
}
