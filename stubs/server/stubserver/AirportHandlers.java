package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机场攻略（SERVER_TRIP）：机场列表与各机场的巴士、地铁、出租车、航空公司、服务电话，数据取自 airports.json。
 */
class AirportHandlers {

	static void register(StubServer s) throws Exception {
		JSONObject data = new JSONObject(StubServer.data("airports.json"));
		JSONArray airports = data.getJSONArray("airports");

		// 机场列表与热门机场
		s.on("/trip/loadAirports.do", f -> {
			JSONArray list = new JSONArray(), hot = new JSONArray();
			for (int i = 0; i < airports.length(); i++) {
				JSONObject a = airports.getJSONObject(i), item = new JSONObject();
				for (String k : new String[] { "airportCityDataId", "airportCode", "airportName", "airportNamePy",
						"cityAirportName", "cityName", "firstLetter" })
					item.put(k, a.get(k));
				item.put("invalid", false);
				list.put(item);
				if (a.optBoolean("hot"))
					hot.put(item);
			}
			return StubServer.ok().put("airportListCacheTime", data.getLong("airportListCacheTime"))
					.put("airportList", list).put("hotAirports", hot);
		});
		// 各项服务的更新时间，没有该项服务的为 0
		s.on("/trip/loadAirportServiceUpdateTime.do", f -> {
			JSONObject a = find(airports, f.get("airportCityDataId"));
			if (a == null)
				return StubServer.fail("0001", "没有该机场");
			long t = a.getLong("updateTime");
			return StubServer.ok().put("AIRPORTBUS", has(a, "bus") ? t : 0).put("AIRPORTMETRO", has(a, "metro") ? t : 0)
					.put("AIRPORTTAXI", a.has("taxi") ? t : 0).put("AIRLINE", has(a, "airlines") ? t : 0)
					.put("AIRPORTSERVICECALL", has(a, "calls") ? t : 0);
		});
		s.on("/trip/loadAirportBuss.do", f -> perTerminal(airports, f.get("airportCityDataId"), "bus", true));
		s.on("/trip/loadAirportMetros.do", f -> perTerminal(airports, f.get("airportCityDataId"), "metro", true));
		s.on("/trip/loadAirportAirlines.do", f -> perTerminal(airports, f.get("airportCityDataId"), "airlines", false));
		s.on("/trip/loadAirportServiceCalls.do", f -> perTerminal(airports, f.get("airportCityDataId"), "calls", false));
		s.on("/trip/loadAirportTaxi.do", f -> {
			JSONObject a = find(airports, f.get("airportCityDataId"));
			if (a == null || !a.has("taxi"))
				return StubServer.fail("0001", "没有该机场的出租车信息");
			return StubServer.ok().put("taxi", a.getJSONObject("taxi"));
		});
	}

	static JSONObject find(JSONArray airports, String id) throws Exception {
		for (int i = 0; i < airports.length(); i++)
			if (String.valueOf(airports.getJSONObject(i).getInt("airportCityDataId")).equals(id))
				return airports.getJSONObject(i);
		return null;
	}

	static boolean has(JSONObject a, String kind) {
		return a.optJSONArray(kind) != null && a.optJSONArray(kind).length() > 0;
	}

	/** terminal[]: 每个有该项数据的航站楼 {name, data}；有去向的（巴士、地铁）data 再按 flag 分为去机场 airport / 去市区 city */
	static JSONObject perTerminal(JSONArray airports, String id, String kind, boolean twoWays) throws Exception {
		JSONObject a = find(airports, id);
		if (a == null)
			return StubServer.fail("0001", "没有该机场");
		JSONArray terminals = a.getJSONArray("terminals"), rows = a.getJSONArray(kind), out = new JSONArray();
		for (int i = 0; i < terminals.length(); i++) {
			JSONObject t = terminals.getJSONObject(i);
			JSONArray all = new JSONArray(), toAirport = new JSONArray(), toCity = new JSONArray();
			for (int j = 0; j < rows.length(); j++) {
				JSONObject r = new JSONObject(rows.getJSONObject(j).toString());
				if (r.getInt("terminalId") != t.getInt("terminalId"))
					continue;
				r.put("airportCityDataId", a.getInt("airportCityDataId")).put("terminalName", t.getString("name"));
				all.put(r);
				if (twoWays)
					(r.getBoolean("flag") ? toAirport : toCity).put(r);
			}
			if (all.length() > 0)
				out.put(new JSONObject().put("name", t.getString("name")).put("data",
						twoWays ? new JSONObject().put("airport", toAirport).put("city", toCity) : all));
		}
		return StubServer.ok().put("terminal", out);
	}
}
