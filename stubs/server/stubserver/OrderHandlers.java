package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 机票下单：退改签规定（flight_rules.json，按航班数据里该舱位的舱等与折扣取）、行程单邮寄地址的省/市/区
 * （regions.json）、生成订单（按 flights.json 里存的票价计算金额）。
 *
 * 表 "orders"：每个订单一行（值都是字符串），订单详情与订单列表从这里读：
 *   usrId          下单用户
 *   orderId        订单记录号（递增数字）
 *   escOrderid     订单号：应答与付款页（order_id）、详情、列表都用它
 *   status         状态码："1" 待支付（详情页另认 3/6/8/10 可退票，9 不显示退票）
 *   orderStatus    状态文字："待支付"
 *   payTime        支付时间，未支付为 ""
 *   amount         订单金额（元，如 "1340"）：各航段各乘机人的票价之和 + 保险
 *   createTime     "yyyy-MM-dd HH:mm:ss"
 *   timeout        支付时限（分钟）"30"
 *   supportBuyType 付款方式 "编号:名称" 逗号分隔：1 邮储借记卡，2 银联（3 快钱，付款页不显示）
 *   flightType     "1" 单程，"2" 往返；flightNum 航段数；personNum 乘机人数
 *   legs           JSON 数组字符串，每航段一项（去程在前）：airline（两字代码）airlineName flightNo flightModel
 *                  departDate(yyyyMMdd) depTime arrTime departCity arriveCity（中文）departairPort arriveairPort
 *                  depPortName arrPortName terminal mileage seatCode seatName rebate seatPrice（成人票面）
 *                  childPrice babyPrice airportTax fuelSurTax insureAmount（每份保险）
 *   passengers     JSON 数组字符串，每人一项：personId cstmName type（01 成人 02 儿童 03 婴儿）certType certNo
 *                  mobile gender birthDate(yyyyMMdd) insureNum price（此人各航段票价之和，不含保险）
 *   mailName mailPhone mailId   联系人（mailId 为从常用联系人选取时的 personId，否则 ""）
 *   tripFlag       "0" 不要行程单，"1" 要；mailType "0" 不邮寄 "2" 邮寄 "5" 自取
 *   mailAddr       邮寄地址 "省市区详细地址#邮编#邮编号"，不邮寄为 ""
 *   device         下单设备 "ADR#版本#marketId#设备号"
 */
class OrderHandlers {

	private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() % 100000000L * 10);

	static void register(StubServer s) throws Exception {
		JSONArray flights = new JSONArray(StubServer.data("flights.json"));
		JSONArray rules = new JSONArray(StubServer.data("flight_rules.json"));
		JSONArray regions = new JSONArray(StubServer.data("regions.json"));

		// 退改签规定：该航空公司当天执飞的航班里这个舱位的规定（头等/公务舱、经济舱全价、经济舱折扣各一套）
		s.on("/travel/airticket/getFlightRule.do", f -> {
			JSONObject seat = null;
			for (int i = 0; i < flights.length() && seat == null; i++) {
				JSONObject fl = flights.getJSONObject(i);
				if (fl.getString("airline").equals(f.get("airline")) && flies(fl, f.getOrDefault("departDate", "").replace("-", "")))
					seat = seat(fl, f.get("seatCode"));
			}
			if (seat != null)
				for (int i = 0; i < rules.length(); i++) {
					JSONObject r = rules.getJSONObject(i);
					if (r.getString("seatType").equals(seat.getString("seatType"))
							&& r.getBoolean("fullFare") == (seat.getDouble("rebate") >= 1))
						return StubServer.ok().put("ruleInfo", new JSONObject().put("changeRule", r.getString("changeRule"))
								.put("backRule", r.getString("backRule")).put("noteEi", r.getString("noteEi")));
				}
			return StubServer.fail("0001", "未查到该舱位的退改签规定");
		});

		// 省份（首项为占位行，调用方会去掉）、某省的城市、某市的区县
		s.on("/travel/person/getProvince.do", f -> {
			JSONArray out = new JSONArray().put(new JSONObject().put("provinceId", "").put("provinceName", "请选择"));
			for (int i = 0; i < regions.length(); i++)
				out.put(new JSONObject().put("provinceId", regions.getJSONObject(i).getString("provinceId"))
						.put("provinceName", regions.getJSONObject(i).getString("provinceName")));
			return StubServer.ok().put("provinceInfo", out);
		});
		s.on("/travel/person/getCity.do", f -> {
			JSONArray out = new JSONArray();
			for (int i = 0; i < regions.length(); i++)
				if (regions.getJSONObject(i).getString("provinceId").equals(f.get("provinceId"))) {
					JSONArray cities = regions.getJSONObject(i).getJSONArray("cities");
					for (int j = 0; j < cities.length(); j++)
						out.put(new JSONObject().put("cityId", cities.getJSONObject(j).getString("cityId"))
								.put("cityName", cities.getJSONObject(j).getString("cityName")));
				}
			return StubServer.ok().put("cityInfo", out);
		});
		s.on("/travel/person/getArea.do", f -> {
			for (int i = 0; i < regions.length(); i++) {
				JSONArray cities = regions.getJSONObject(i).getJSONArray("cities");
				for (int j = 0; j < cities.length(); j++)
					if (cities.getJSONObject(j).getString("cityId").equals(f.get("cityId")))
						return StubServer.ok().put("areaInfo", cities.getJSONObject(j).getJSONArray("areas"));
			}
			return StubServer.ok().put("areaInfo", new JSONArray());
		});

		// 生成订单：每个航段按航班号、日期、舱位找到存的票价；成人 = 票面 + 机建 + 燃油，儿童、婴儿 = 儿童/婴儿票面；
		// 保险按每人份数 × 去程航班的每份保险金额（与填写订单页的总计一致）
		s.on("/travel/airticket/createOrder.do", f -> {
			String usrId = f.getOrDefault("usrId", "");
			if (usrId.isEmpty() || usrId.equals("null"))
				return StubServer.fail("0001", "请先登录");
			String[] flightNos = split(f, "flightNo"), dates = split(f, "departDate"), codes = split(f, "seatCode"),
					depCities = split(f, "departCity"), arrCities = split(f, "arriveCity");
			JSONArray legs = new JSONArray(), flightInfo = new JSONArray();
			for (int k = 0; k < flightNos.length; k++) {
				JSONObject fl = null, seat = null;
				for (int i = 0; i < flights.length() && seat == null; i++)
					if (flights.getJSONObject(i).getString("flightNo").equals(flightNos[k]) && flies(flights.getJSONObject(i), at(dates, k))) {
						fl = flights.getJSONObject(i);
						seat = seat(fl, at(codes, k));
					}
				if (seat == null)
					return StubServer.fail("0001", "订单生成失败：" + flightNos[k] + " 没有该舱位");
				JSONObject leg = new JSONObject();
				for (String key : new String[] { "airline", "airlineName", "flightNo", "flightModel", "depTime", "arrTime",
						"depPortName", "arrPortName", "terminal", "mileage", "airportTax", "fuelSurTax", "insureAmount" })
					leg.put(key, fl.getString(key));
				leg.put("departDate", at(dates, k)).put("departCity", at(depCities, k)).put("arriveCity", at(arrCities, k))
						.put("departairPort", fl.getString("depPort")).put("arriveairPort", fl.getString("arrPort"))
						.put("seatCode", seat.getString("code")).put("seatName", seat.getString("name"))
						.put("rebate", seat.getString("rebate")).put("seatPrice", seat.getString("adult"))
						.put("childPrice", seat.getString("child")).put("babyPrice", seat.getString("baby"));
				legs.put(leg);
				flightInfo.put(new JSONObject().put("airlineName", leg.get("airlineName")).put("flightModel", leg.get("flightModel"))
						.put("flightNo", leg.get("flightNo")).put("departDate", leg.get("departDate")).put("depTime", leg.get("depTime"))
						.put("depPortName", leg.get("depPortName")).put("arrTime", leg.get("arrTime"))
						.put("arrPortName", leg.get("arrPortName")).put("departCity", leg.get("departCity"))
						.put("arriveCity", leg.get("arriveCity")).put("mileage", leg.get("mileage")).put("airFloor", leg.get("terminal")));
			}

			String[] names = split(f, "cstmName"), types = split(f, "type"), certTypes = split(f, "certType"),
					certNos = split(f, "certNo"), mobiles = split(f, "mobile"), genders = split(f, "gender"),
					births = split(f, "birthDate"), insures = split(f, "insureNum"), ids = split(f, "personId");
			if (names[0].isEmpty())
				return StubServer.fail("0001", "请选择乘机人");
			JSONArray passengers = new JSONArray(), cstmInfo = new JSONArray();
			BigDecimal amount = BigDecimal.ZERO;
			for (int p = 0; p < names.length; p++) {
				BigDecimal price = BigDecimal.ZERO;
				for (int k = 0; k < legs.length(); k++) {
					JSONObject leg = legs.getJSONObject(k);
					if ("02".equals(at(types, p)))
						price = price.add(new BigDecimal(leg.getString("childPrice")));
					else if ("03".equals(at(types, p)))
						price = price.add(new BigDecimal(leg.getString("babyPrice")));
					else
						price = price.add(new BigDecimal(leg.getString("seatPrice"))).add(new BigDecimal(leg.getString("airportTax")))
								.add(new BigDecimal(leg.getString("fuelSurTax")));
				}
				String insureNum = at(insures, p).isEmpty() ? "0" : at(insures, p);
				amount = amount.add(price).add(new BigDecimal(legs.getJSONObject(0).getString("insureAmount")).multiply(new BigDecimal(insureNum)));
				passengers.put(new JSONObject().put("personId", at(ids, p)).put("cstmName", names[p]).put("type", at(types, p))
						.put("certType", at(certTypes, p)).put("certNo", at(certNos, p)).put("mobile", at(mobiles, p))
						.put("gender", at(genders, p)).put("birthDate", at(births, p)).put("insureNum", insureNum)
						.put("price", plain(price)));
				cstmInfo.put(new JSONObject().put("cstmName", names[p]).put("ticketType", at(types, p)).put("certType", at(certTypes, p))
						.put("certDesc", "01".equals(at(certTypes, p)) ? "身份证" : "其他证件").put("certNo", at(certNos, p))
						.put("insureNum", insureNum));
			}

			Map<String, String> row = new HashMap<>();
			long id = nextId.incrementAndGet();
			row.put("usrId", usrId);
			row.put("orderId", String.valueOf(id));
			row.put("escOrderid", "F" + id);
			row.put("status", "1");
			row.put("orderStatus", "待支付");
			row.put("payTime", "");
			row.put("amount", plain(amount));
			row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			row.put("timeout", "30");
			row.put("supportBuyType", "1:邮储借记卡,2:银联在线支付");
			row.put("flightType", f.getOrDefault("flightType", "1"));
			row.put("flightNum", String.valueOf(legs.length()));
			row.put("personNum", String.valueOf(names.length));
			row.put("legs", legs.toString());
			row.put("passengers", passengers.toString());
			for (String k : new String[] { "mailName", "mailPhone", "mailId", "tripFlag", "mailType", "device" })
				row.put(k, f.getOrDefault(k, ""));
			row.put("mailAddr", f.getOrDefault("mailAddress", ""));
			s.table("orders").add(row);

			JSONObject out = StubServer.ok();
			for (String k : new String[] { "orderId", "escOrderid", "status", "orderStatus", "createTime", "payTime", "amount",
					"supportBuyType", "flightType", "mailName", "mailPhone", "tripFlag", "timeout", "flightNum", "personNum", "mailAddr" })
				out.put(k, row.get(k));
			return out.put("flightInfo", flightInfo).put("cstmInfo", cstmInfo);
		});
	}

	/** 航班在 yyyyMMdd 这天（按星期）执飞 */
	static boolean flies(JSONObject fl, String yyyyMMdd) throws Exception {
		if (!yyyyMMdd.matches("\\d{8}"))
			return false;
		int weekday = LocalDate.parse(yyyyMMdd, DateTimeFormatter.BASIC_ISO_DATE).getDayOfWeek().getValue();
		return fl.getString("days").indexOf('0' + weekday) >= 0;
	}

	static JSONObject seat(JSONObject fl, String code) throws Exception {
		JSONArray seats = fl.getJSONArray("seat");
		for (int j = 0; j < seats.length(); j++)
			if (seats.getJSONObject(j).getString("code").equals(code))
				return seats.getJSONObject(j);
		return null;
	}

	static String[] split(Map<String, String> f, String key) {
		return f.getOrDefault(key, "").split(",", -1);
	}

	static String at(String[] values, int i) {
		return i < values.length ? values[i] : "";
	}

	static String plain(BigDecimal v) {
		return v.stripTrailingZeros().toPlainString();
	}
}
