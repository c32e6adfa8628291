package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 常用旅客（boarding）与常用联系人（linkman）：按 usrId 存在内存中，以 personId 修改、删除；
 * 手机号归属地：按号段前缀查 phone_area.json（三位号段定运营商，七位号段定省份与区号）。
 */
class PersonHandlers {

	static final String[] BOARDING = { "cstmName", "gender", "type", "birthDate", "certType", "certNo", "mobile" };
	static final String[] LINKMAN = { "cstmName", "email", "mobile" };

	static void register(StubServer s) throws Exception {
		JSONArray areas = new JSONArray(StubServer.data("phone_area.json"));

		s.on("/travel/person/getBoarding.do", f -> list(s, "boarding", f));
		s.on("/travel/person/addBoarding.do", f -> add(s, "boarding", BOARDING, f));
		s.on("/travel/person/updateBoarding.do", f -> update(s, "boarding", BOARDING, f));
		s.on("/travel/person/delBoarding.do", f -> delete(s, "boarding", f));
		s.on("/travel/person/getLinkman.do", f -> list(s, "linkman", f));
		s.on("/travel/person/addLinkman.do", f -> add(s, "linkman", LINKMAN, f));
		s.on("/travel/person/updateLinkman.do", f -> update(s, "linkman", LINKMAN, f));
		s.on("/travel/person/delLinkman.do", f -> delete(s, "linkman", f));

		s.on("/travel/mobile/getAreaByPhone.do", f -> {
			String mobile = f.getOrDefault("mobile", "");
			if (!mobile.matches("1\\d{10}"))
				return StubServer.fail("0001", "手机号码有误");
			String isp = null, province = "", city = "";
			int best = 0;
			for (int i = 0; i < areas.length(); i++) {
				JSONObject a = areas.getJSONObject(i);
				String p = a.getString("prefix");
				if (!mobile.startsWith(p))
					continue;
				if (a.has("isptype"))
					isp = a.getString("isptype");
				if (a.has("provincename") && p.length() > best) {
					best = p.length();
					province = a.getString("provincename");
					city = a.getString("citycode");
				}
			}
			if (isp == null)
				return StubServer.fail("0001", "手机号码有误");
			return StubServer.ok().put("isptype", isp).put("provincename", province).put("citycode", city);
		});
	}

	static JSONObject list(StubServer s, String table, Map<String, String> f) throws Exception {
		JSONArray out = new JSONArray();
		for (Map<String, String> row : s.table(table))
			if (row.get("usrId").equals(f.get("usrId")))
				out.put(new JSONObject(row));
		return StubServer.ok().put("personInfo", out);
	}

	static JSONObject add(StubServer s, String table, String[] fields, Map<String, String> f) throws Exception {
		if (f.getOrDefault("usrId", "").isEmpty() || f.getOrDefault("cstmName", "").isEmpty())
			return StubServer.fail("0001", "参数不全");
		Map<String, String> row = new HashMap<>();
		for (String k : fields)
			row.put(k, f.getOrDefault(k, ""));
		row.put("usrId", f.get("usrId"));
		row.put("personId", UUID.randomUUID().toString());
		row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		s.table(table).add(row);
		return StubServer.ok().put("personId", row.get("personId"));
	}

	static JSONObject update(StubServer s, String table, String[] fields, Map<String, String> f) throws Exception {
		Map<String, String> row = find(s, table, f);
		if (row == null)
			return StubServer.fail("0002", "没有该记录");
		for (String k : fields)
			if (f.containsKey(k))
				row.put(k, f.get(k));
		return StubServer.ok();
	}

	static JSONObject delete(StubServer s, String table, Map<String, String> f) throws Exception {
		Map<String, String> row = find(s, table, f);
		if (row == null)
			return StubServer.fail("0002", "没有该记录");
		s.table(table).remove(row);
		return StubServer.ok();
	}

	static Map<String, String> find(StubServer s, String table, Map<String, String> f) {
		for (Map<String, String> row : s.table(table))
			if (row.get("personId").equals(f.get("personId")) && row.get("usrId").equals(f.get("usrId")))
				return row;
		return null;
	}
}
