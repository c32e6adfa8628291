package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机票：城市列表（cities.json）与航班查询（flights.json，每个航班按星期 days 执飞，带各舱位票价与余票）
 */
class FlightHandlers {

	static void register(StubServer s) throws Exception {
		JSONArray cities = new JSONArray(StubServer.data("cities.json"));
		JSONArray flights = new JSONArray(StubServer.data("flights.json"));

		// 城市列表：按国家取，hot 的同时列入热门城市
		s.on("/travel/airticket/getCityList.do", f -> {
			JSONArray all = new JSONArray(), hot = new JSONArray();
			for (int i = 0; i < cities.length(); i++) {
				JSONObject c = new JSONObject(cities.getJSONObject(i).toString());
				if (!c.getString("country").equals(f.getOrDefault("country", c.getString("country"))))
					continue;
				if ((Boolean) c.remove("hot"))
					hot.put(c);
				all.put(c);
			}
			return StubServer.ok().put("citys", all).put("topCity", hot);
		});

		// 航班查询：出发/到达城市（拼音）当天执飞、有所选舱位（seatType 1 经济舱，2 公务/头等舱）的航班，
		// 再按起飞时段、机场、航空公司筛选，按时间或价格排序；机场与航空公司列表取筛选前的全部
		s.on("/travel/airticket/queryFlights.do", f -> {
			String date = f.get("departDate");
			int weekday = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek().getValue();
			String seatType = f.getOrDefault("seatType", "1").equals("2") ? "2" : "1";
			Map<String, JSONObject> depPorts = new LinkedHashMap<>(), arrPorts = new LinkedHashMap<>(),
					airlines = new LinkedHashMap<>();
			List<JSONObject> found = new ArrayList<>();
			for (int i = 0; i < flights.length(); i++) {
				JSONObject fl = flights.getJSONObject(i);
				if (!fl.getString("depCity").equalsIgnoreCase(f.get("departCity"))
						|| !fl.getString("arrCity").equalsIgnoreCase(f.get("arriveCity"))
						|| fl.getString("days").indexOf('0' + weekday) < 0)
					continue;
				JSONArray seats = new JSONArray();
				JSONObject low = null;
				for (int j = 0; j < fl.getJSONArray("seat").length(); j++) {
					JSONObject seat = fl.getJSONArray("seat").getJSONObject(j);
					if (!seat.getString("seatType").equals(seatType))
						continue;
					seats.put(new JSONObject(seat.toString()).put("remExplain", seat.getString("remaining")));
					if (low == null || seat.getInt("adult") < low.getInt("adult"))
						low = seat;
				}
				if (low == null)
					continue;
				depPorts.put(fl.getString("depPort"), port(cities, fl.getString("depPort"), fl.getString("depPortName"), fl.getString("depCity")));
				arrPorts.put(fl.getString("arrPort"), port(cities, fl.getString("arrPort"), fl.getString("arrPortName"), fl.getString("arrCity")));
				airlines.put(fl.getString("airline"), new JSONObject().put("airCode", fl.getString("airline")).put("airName", fl.getString("airlineName")));
				if (!matches(f.get("timeRange"), fl.getString("depTime").replace(":", ""))
						|| !empty(f.get("departairPort")) && !f.get("departairPort").equals(fl.getString("depPort"))
						|| !empty(f.get("arriveairPort")) && !f.get("arriveairPort").equals(fl.getString("arrPort"))
						|| !empty(f.get("airline")) && !f.get("airline").equalsIgnoreCase(fl.getString("airline")))
					continue;
				JSONObject out = new JSONObject(fl.toString()).put("seat", seats);
				out.remove("days");
				out.remove("depCity");
				out.remove("arrCity");
				found.add(out.put("lPrice", low.getString("adult")).put("lChildPrice", low.getString("child"))
						.put("lBabyPrice", low.getString("baby")).put("lRebate", low.getString("rebate"))
						.put("lCode", low.getString("code")).put("lExplain", low.getString("remaining"))
						.put("lSpaceExplain", low.getString("spaceExplain")).put("lInfo", low.getString("name")));
			}
			Comparator<JSONObject> order = "PRICE".equals(f.get("sort"))
					? Comparator.comparingInt(o -> o.optInt("lPrice"))
					: Comparator.comparing(o -> o.optString("depTime"));
			found.sort("2".equals(f.get("sortType")) ? order.reversed() : order);
			return StubServer.ok().put("total", String.valueOf(found.size())).put("flightType", f.get("flightType"))
					.put("departDate", date).put("seatType", seatType).put("departCity", f.get("departCity"))
					.put("arriveCity", f.get("arriveCity")).put("office", "PEK001").put("childFuel", "0")
					.put("flightInfo", new JSONArray(found)).put("depPortInfo", new JSONArray(depPorts.values()))
					.put("arrPortInfo", new JSONArray(arrPorts.values())).put("airlineInfo", new JSONArray(airlines.values()));
		});
	}

	static boolean empty(String v) {
		return v == null || v.isEmpty();
	}

	/** 时段 "1200-1800"：起飞时间 hhmm 在其中（含起点，不含终点） */
	static boolean matches(String range, String hhmm) {
		if (empty(range))
			return true;
		String[] r = range.split("-");
		return hhmm.compareTo(r[0]) >= 0 && hhmm.compareTo(r[1]) < 0;
	}

	static JSONObject port(JSONArray cities, String port, String name, String cityPinyin) throws Exception {
		String city = cityPinyin;
		for (int i = 0; i < cities.length(); i++)
			if (cities.getJSONObject(i).getString("cityPinyin").equals(cityPinyin))
				city = cities.getJSONObject(i).getString("cityName");
		return new JSONObject().put("port", port).put("portName", name).put("city", city);
	}
}
