package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 航班动态：按航班号或起降城市查当日航班的状态（由航班计划、延误、取消和当前北京时间算出），
 * 以及按设备号加、删、取关注的航班。
 */
class DynamicHandlers {

	static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");
	static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
	static final int PAGE = 10;

	static void register(StubServer s) throws Exception {
		JSONArray flights = new JSONArray(StubServer.data("flight_status.json"));

		s.on("/trip/dynamicFlightInfo.do", f -> {
			LocalDateTime now = LocalDateTime.now(BEIJING);
			if (f.containsKey("flightNo")) {
				JSONObject row = find(flights, f.get("flightNo"));
				if (row == null || !flies(row, now.toLocalDate()))
					return StubServer.fail("0001", "未查询到该航班今日的动态");
				return StubServer.ok().put("flights", new JSONArray().put(status(row, now)));
			}
			JSONArray day = new JSONArray();
			for (int i = 0; i < flights.length(); i++) {
				JSONObject row = flights.getJSONObject(i);
				if (row.getString("depCity").equals(f.get("departure")) && row.getString("arrCity").equals(f.get("arrival"))
						&& flies(row, now.toLocalDate()))
					day.put(status(row, now));
			}
			int page = Integer.parseInt(f.getOrDefault("pageNo", "1"));
			JSONArray part = new JSONArray();
			for (int i = (page - 1) * PAGE; i >= 0 && i < Math.min(day.length(), page * PAGE); i++)
				part.put(day.get(i));
			return StubServer.ok().put("segment",
					new JSONObject().put("count", String.valueOf(day.length())).put("flights", part));
		});

		s.on("/trip/dynamicFlightNotice.do", f -> {
			String device = f.get("deviceId");
			String op = f.get("operation");
			if ("add".equals(op)) {
				if (find(flights, f.get("flightNo")) == null)
					return StubServer.fail("0001", "没有该航班");
				if (followed(s, device, f.get("flightNo")) == null) {
					Map<String, String> row = new HashMap<>();
					row.put("deviceId", device);
					row.put("flightNo", f.get("flightNo").toUpperCase());
					row.put("loginName", f.getOrDefault("loginName", ""));
					s.table("flightNotice").add(row);
				}
				return StubServer.ok();
			}
			if ("del".equals(op)) {
				Map<String, String> row = followed(s, device, f.get("flightNo"));
				if (row == null)
					return StubServer.fail("0002", "未关注该航班");
				s.table("flightNotice").remove(row);
				return StubServer.ok();
			}
			if ("fetch".equals(op)) {
				LocalDateTime now = LocalDateTime.now(BEIJING);
				JSONArray data = new JSONArray();
				for (Map<String, String> row : s.table("flightNotice")) {
					if (!row.get("deviceId").equals(device))
						continue;
					JSONObject flight = find(flights, row.get("flightNo"));
					JSONObject info = status(flight, now);
					if (!flies(flight, now.toLocalDate()))
						info.put("status", "NONE");
					for (String k : new String[] { "depAirport", "depTerminal", "arrAirport", "arrTerminal" })
						info.put(k, flight.getString(k));
					data.put(info.put("currentTime", System.currentTimeMillis()));
				}
				return StubServer.ok().put("data", data);
			}
			return StubServer.fail("0003", "未知操作");
		});
	}

	static JSONObject find(JSONArray flights, String no) throws Exception {
		for (int i = 0; i < flights.length(); i++)
			if (flights.getJSONObject(i).getString("flightno").equalsIgnoreCase(no == null ? "" : no.trim()))
				return flights.getJSONObject(i);
		return null;
	}

	static Map<String, String> followed(StubServer s, String device, String no) {
		for (Map<String, String> row : s.table("flightNotice"))
			if (row.get("deviceId").equals(device) && row.get("flightNo").equalsIgnoreCase(no == null ? "" : no))
				return row;
		return null;
	}

	/** 当日是否执飞：days 是执飞的星期（1 为星期一）。 */
	static boolean flies(JSONObject row, LocalDate day) throws Exception {
		DayOfWeek d = day.getDayOfWeek();
		return row.getString("days").indexOf((char) ('0' + d.getValue())) >= 0;
	}

	/** 当日此刻的动态：计划时刻加延误得预计时刻，与当前时间相比得出 计划/延误/起飞/到达，取消的航班为 CANCEL。 */
	static JSONObject status(JSONObject row, LocalDateTime now) throws Exception {
		LocalDate day = now.toLocalDate();
		LocalDateTime planDep = day.atTime(LocalTime.parse(row.getString("dep")));
		LocalDateTime planArr = day.atTime(LocalTime.parse(row.getString("arr")));
		if (!planArr.isAfter(planDep))
			planArr = planArr.plusDays(1); // 次日到达
		int delay = row.getInt("delay");
		LocalDateTime dep = planDep.plusMinutes(delay), arr = planArr.plusMinutes(delay);
		String status;
		String takeof = "", arrive = "";
		if (row.getBoolean("cancelled"))
			status = "CANCEL";
		else if (now.isBefore(dep))
			status = delay > 0 ? "DELAY" : "PLAN";
		else if (now.isBefore(arr)) {
			status = "TAKEOF";
			takeof = dep.format(HM);
		} else {
			status = "ARRIVED";
			takeof = dep.format(HM);
			arrive = arr.format(HM);
		}
		return new JSONObject().put("flightno", row.getString("flightno")).put("airline", row.getString("airline"))
				.put("from", row.getString("depAirport") + row.getString("depTerminal"))
				.put("to", row.getString("arrAirport") + row.getString("arrTerminal"))
				.put("planTakeofTime", planDep.format(HM)).put("planArriveTime", planArr.format(HM))
				.put("predictTakeoffTime", dep.format(HM)).put("predictArriveTime", arr.format(HM))
				.put("takeofTime", takeof).put("arriveTime", arrive).put("status", status)
				.put("punctualityRate", row.getString("punctualityRate"));
	}
}
