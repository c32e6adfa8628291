package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机票订单：我的订单列表（分页）、订单详情、部分/整单退票申请；不登录查订单（乘机人姓名、证件号、手机号与短信验证码；
 * 酒店订单的同样查询在 HotelOrderHandlers）。订单读自 OrderHandlers 的表 "orders"（列见该类），这里另加一列：
 *   backStatus   JSON 对象字符串，键 "乘机人序号,航段序号"（都从 1 起），值为该乘机人该航段的退票状态：
 *                "9" 已申请退票（处理中）、"1" 已退、"2" 退票失败；没有的项：订单已出票（status 3/6/8/10）为 "0" 可退，否则 ""
 * 短信验证码记在表 "sms"（mobile, type "common", code），测试从那里读。
 */
class FlightOrderHandlers {


	static void register(StubServer s) throws Exception {
		JSONArray flights = new JSONArray(StubServer.data("flights.json"));
		JSONArray rules = new JSONArray(StubServer.data("flight_rules.json"));

		s.on("/travel/user/getCodeForCommon.do", f -> {
			String mobile = f.getOrDefault("mobile", "");
			if (!mobile.matches("1\\d{10}"))
				return StubServer.fail("0001", "手机号码格式不正确");
			return UserHandlers.sendCode(s, mobile, "common");
		});

		// 我的订单：flag "1" 只要未出行的（首段出发日不早于今天），其余全部；新的在前；startIndex 从 1 起
		s.on("/travel/airticket/queryOrder.do", f -> {
			String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> r : s.table("orders"))
				if (r.get("usrId").equals(f.get("usrId"))
						&& (!"1".equals(f.get("flag")) || leg(r, 0).getString("departDate").compareTo(today) >= 0))
					found.add(0, r);
			return page(found, f.get("startIndex"), f.get("pageSize"));
		});

		// 不登录查订单：验证码须是发给该手机号的最后一个；订单的联系人或某乘机人用这个手机号，且乘机人里有这个姓名和证件号
		s.on("/travel/airticket/queryAllOrder.do", f -> {
			String mobile = f.getOrDefault("mobile", "");
			if (!UserHandlers.codeMatches(s, mobile, "common", f.get("mobileValidateCode")))
				return StubServer.fail("0002", "验证码错误或已失效");
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> r : s.table("orders")) {
				String no = f.getOrDefault("escOrderid", "");
				boolean phone = mobile.equals(r.get("mailPhone")), person = false;
				JSONArray ps = new JSONArray(r.get("passengers"));
				for (int i = 0; i < ps.length(); i++) {
					JSONObject p = ps.getJSONObject(i);
					phone |= mobile.equals(p.getString("mobile"));
					person |= (f.getOrDefault("cstmName", "").isEmpty() || p.getString("cstmName").equals(f.get("cstmName")))
							&& (f.getOrDefault("certNo", "").isEmpty() || p.getString("certNo").equalsIgnoreCase(f.get("certNo")));
				}
				if (phone && person && (no.isEmpty() || no.equals(r.get("escOrderid"))))
					found.add(0, r);
			}
			// pageNum 是页码，从 1 起
			int size = num(f.get("pageSize"), 20);
			return page(found, String.valueOf((num(f.get("pageNum"), 1) - 1) * size + 1), f.get("pageSize"));
		});

		s.on("/travel/airticket/getOrderDetail.do", f -> {
			Map<String, String> r = order(s, f.get("escOrderid"));
			if (r == null || !r.get("usrId").equals(f.get("usrId")))
				return StubServer.fail("0001", "订单不存在");
			return detail(r, flights, rules);
		});

		s.on("/travel/airticket/getAllOrderDetail.do", f -> {
			Map<String, String> r = order(s, f.get("escOrderid"));
			return r == null ? StubServer.fail("0001", "订单不存在") : detail(r, flights, rules);
		});

		// 部分退票：personNo、tripNo 为逗号分隔、一一对应；每项须可退（"0" 或 "2"）
		s.on("/travel/airticket/returnPartTicket.do", f -> {
			Map<String, String> r = order(s, f.get("escOrderid"));
			if (r == null || !r.get("usrId").equals(f.get("usrId")))
				return StubServer.fail("0001", "订单不存在");
			String[] persons = OrderHandlers.split(f, "personNo"), trips = OrderHandlers.split(f, "tripNo");
			if (persons.length != trips.length || persons[0].isEmpty())
				return StubServer.fail("0001", "请选择要退票的乘机人");
			JSONObject back = backStatus(r);
			for (int i = 0; i < persons.length; i++) {
				String st = status(r, back, persons[i], trips[i]);
				if (!st.equals("0") && !st.equals("2"))
					return StubServer.fail("0001", "第" + persons[i] + "位乘机人第" + trips[i] + "航段不能退票");
			}
			for (int i = 0; i < persons.length; i++)
				back.put(persons[i] + "," + trips[i], "9");
			r.put("backStatus", back.toString());
			return StubServer.ok().put("reqNo", "R" + System.nanoTime());
		});

		// 整单退票：所有可退的乘机人航段
		s.on("/travel/airticket/returnTicket.do", f -> {
			Map<String, String> r = order(s, f.get("escOrderid"));
			if (r == null || !r.get("usrId").equals(f.get("usrId")))
				return StubServer.fail("0001", "订单不存在");
			JSONObject back = backStatus(r);
			int n = 0;
			for (int p = 1; p <= Integer.parseInt(r.get("personNum")); p++)
				for (int k = 1; k <= Integer.parseInt(r.get("flightNum")); k++) {
					String st = status(r, back, String.valueOf(p), String.valueOf(k));
					if (st.equals("0") || st.equals("2")) {
						back.put(p + "," + k, "9");
						n++;
					}
				}
			if (n == 0)
				return StubServer.fail("0001", "该订单没有可退的机票");
			r.put("backStatus", back.toString());
			return StubServer.ok().put("reqNo", "R" + System.nanoTime());
		});
	}

	private static JSONObject page(List<Map<String, String>> found, String startIndex, String pageSize) throws Exception {
		int start = Math.max(num(startIndex, 1), 1), size = num(pageSize, 20);
		JSONArray out = new JSONArray();
		for (int i = start - 1; i < found.size() && out.length() < size; i++) {
			Map<String, String> r = found.get(i);
			JSONObject go = leg(r, 0);
			String date = go.getString("departDate");
			out.put(new JSONObject().put("orderCreateTime", r.get("createTime")).put("amount", r.get("amount"))
					.put("escOrderid", r.get("escOrderid")).put("orderid", r.get("orderId")).put("flightType", r.get("flightType"))
					.put("payTime", r.get("payTime")).put("status", r.get("status")).put("orderStatus", r.get("orderStatus"))
					.put("ticketNum", String.valueOf(Integer.parseInt(r.get("personNum")) * Integer.parseInt(r.get("flightNum"))))
					.put("ticketType", "1").put("operateTime", r.get("createTime"))
					.put("departCity", go.getString("departCity")).put("arriveCity", go.getString("arriveCity"))
					.put("depTime", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6) + " " + go.getString("depTime")));
		}
		return StubServer.ok().put("total", String.valueOf(found.size())).put("orderInfo", out);
	}

	/** 订单详情：航段字段去程不带后缀、回程带 2；cstmInfo 每人每航段一项 */
	private static JSONObject detail(Map<String, String> r, JSONArray flights, JSONArray rules) throws Exception {
		JSONObject out = StubServer.ok();
		for (String k : new String[] { "payTime", "escOrderid", "status", "orderStatus", "supportBuyType", "flightType", "flightNum",
				"tripFlag", "mailAddr", "mailType", "mailName", "mailPhone", "personNum" })
			out.put(k, r.get(k));
		out.put("orderCreateTime", r.get("createTime")).put("orderNo", r.get("orderId")).put("amount", Double.parseDouble(r.get("amount")))
				.put("mailMoblie", r.get("mailPhone")).put("payFlag", r.get("payTime").isEmpty() ? "0" : "1").put("orderBackFlag", "0");
		int legs = Integer.parseInt(r.get("flightNum"));
		for (int k = 0; k < legs; k++) {
			JSONObject leg = leg(r, k);
			String sfx = k == 0 ? "" : "2";
			for (String key : new String[] { "airline", "airlineName", "flightNo", "departDate", "departCity", "arriveCity",
					"depPortName", "arrPortName", "depTime", "arrTime", "flightModel", "mileage" })
				out.put(key + sfx, leg.getString(key));
			String rule = rule(leg, flights, rules);
			out.put("seat" + sfx, leg.getString("seatName")).put("backRule" + sfx, rule).put("etMemo" + sfx, rule)
					.put("airFloor" + sfx, leg.getString("terminal") + " " + terminal(flights, leg));
		}
		JSONArray ps = new JSONArray(r.get("passengers")), cstm = new JSONArray();
		JSONObject back = backStatus(r);
		for (int k = 1; k <= legs; k++)
			for (int p = 1; p <= ps.length(); p++) {
				JSONObject one = ps.getJSONObject(p - 1);
				cstm.put(new JSONObject().put("tripNo", String.valueOf(k)).put("personNo", String.valueOf(p))
						.put("type", one.getString("type")).put("cstmName", one.getString("cstmName"))
						.put("certType", one.getString("certType")).put("certNo", one.getString("certNo"))
						.put("certDesc", "01".equals(one.getString("certType")) ? "身份证" : "其他证件")
						.put("insureNum", one.getString("insureNum")).put("pnr", "")
						.put("backStatus", status(r, back, String.valueOf(p), String.valueOf(k))).put("backFlag", ""));
			}
		return out.put("cstmInfo", cstm);
	}

	/** 该航段舱位的退票规定（同 getFlightRule.do 的取法） */
	private static String rule(JSONObject leg, JSONArray flights, JSONArray rules) throws Exception {
		for (int i = 0; i < flights.length(); i++) {
			JSONObject fl = flights.getJSONObject(i);
			JSONObject seat = fl.getString("flightNo").equals(leg.getString("flightNo")) ? OrderHandlers.seat(fl, leg.getString("seatCode")) : null;
			if (seat != null)
				for (int j = 0; j < rules.length(); j++)
					if (rules.getJSONObject(j).getString("seatType").equals(seat.getString("seatType"))
							&& rules.getJSONObject(j).getBoolean("fullFare") == (seat.getDouble("rebate") >= 1))
						return rules.getJSONObject(j).getString("backRule");
		}
		return "";
	}

	/** 到达航站楼：该航空公司从到达机场出发的航班所用的航站楼，没有则任一航班的，都没有为 "--" */
	private static String terminal(JSONArray flights, JSONObject leg) throws Exception {
		String any = "--";
		for (int i = 0; i < flights.length(); i++) {
			JSONObject fl = flights.getJSONObject(i);
			if (fl.getString("depPort").equals(leg.getString("arriveairPort"))) {
				if (fl.getString("airline").equals(leg.getString("airline")))
					return fl.getString("terminal");
				any = fl.getString("terminal");
			}
		}
		return any;
	}

	private static String status(Map<String, String> r, JSONObject back, String person, String trip) {
		if (back.has(person + "," + trip))
			return back.optString(person + "," + trip);
		return r.get("status").matches("3|6|8|10") ? "0" : "";
	}

	private static JSONObject backStatus(Map<String, String> r) throws Exception {
		return new JSONObject(r.getOrDefault("backStatus", "{}"));
	}

	private static JSONObject leg(Map<String, String> r, int k) throws Exception {
		return new JSONArray(r.get("legs")).getJSONObject(k);
	}

	private static Map<String, String> order(StubServer s, String escOrderid) {
		return s.find("orders", "escOrderid", escOrderid);
	}

	private static int num(String v, int dflt) {
		try {
			return Integer.parseInt(v);
		} catch (Exception e) {
			return dflt;
		}
	}
}
