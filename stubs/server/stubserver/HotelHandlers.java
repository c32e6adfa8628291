package stubserver;

import static stubserver.Handlers.empty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 酒店：城市、筛选项（商圈/行政区/品牌）、酒店列表（按城市或按位置）、酒店详情（房型与每晚房价）、收藏，
 * 基于 data/hotels.json。房价：周五、周六晚上浮 20%。
 */
class HotelHandlers {

	static void register(StubServer s) throws Exception {
		JSONObject data = new JSONObject(StubServer.data("hotels.json"));
		JSONArray cities = data.getJSONArray("cities");
		JSONObject filters = data.getJSONObject("filters");
		JSONArray hotels = data.getJSONArray("hotels");

		// 酒店城市：全部与热门
		s.on("/travel/hotel/queryArea.do", f -> {
			JSONArray all = new JSONArray(), hot = new JSONArray();
			for (int i = 0; i < cities.length(); i++) {
				JSONObject c = new JSONObject(cities.getJSONObject(i).toString());
				if ((Boolean) c.remove("hot"))
					hot.put(c);
				all.put(c);
			}
			return StubServer.ok().put("citys", all).put("topCity", hot);
		});
		// 城市的品牌、行政区、商圈（"id:name"）
		s.on("/trip/hotelBaseDataMobile.do", f -> {
			JSONObject d = filters.optJSONObject(String.valueOf(f.get("cityId")));
			if (d == null)
				d = new JSONObject().put("Brands", new JSONArray()).put("Districts", new JSONArray())
						.put("CommAreas", new JSONArray());
			return StubServer.ok().put("returnData", d).put("returnMesg", "成功");
		});
		// 酒店列表：有经纬度时按距离（radius 米内，近的在前），否则按城市；星级、价格、关键字、品牌、特价筛选；分页
		s.on("/travel/hotel/queryHotelList.action", f -> {
			List<String> nights = nights(f.get("arrivalDate"), f.get("departureDate"), "yyyy/MM/dd");
			if (nights == null)
				return StubServer.fail("0001", "日期有误");
			double lat = num(f.get("latitude")), lon = num(f.get("longitude"));
			boolean nearby = !Double.isNaN(lat) && !Double.isNaN(lon);
			double radius = num(f.get("radius"));
			List<String> stars = empty(f.get("starRate")) ? null : Arrays.asList(f.get("starRate").split(","));
			String text = empty(f.get("queryText")) ? "" : f.get("queryText");
			List<JSONObject> found = new ArrayList<>();
			for (int i = 0; i < hotels.length(); i++) {
				JSONObject h = hotels.getJSONObject(i);
				int distance = nearby ? distance(lat, lon, h.getDouble("latitude"), h.getDouble("longitude")) : 0;
				int low = lowRate(h, nights);
				if (nearby ? radius > 0 && distance > radius : !h.getString("cityId").equals(f.get("cityId")))
					continue;
				if (stars != null && !stars.contains(h.getString("starRate")))
					continue;
				if (!inPrice(f.get("priceFilter"), low))
					continue;
				if (!empty(f.get("brandId")) && !f.get("brandId").equals(h.getString("brandId")))
					continue;
				if ("LastMinuteSale".equals(f.get("productProperties")) && !h.getBoolean("isLastMinuteSale"))
					continue;
				if (!(h.getString("hotelName") + h.getString("hotelAddress") + h.getString("district")
						+ h.getString("businessZone")).contains(text))
					continue;
				found.add(new JSONObject().put("hotelId", h.get("hotelId")).put("hotelName", h.get("hotelName"))
						.put("hotelAddress", h.get("hotelAddress")).put("district", h.get("district"))
						.put("businessZone", h.get("businessZone")).put("distance", distance)
						.put("longitude", h.get("longitude")).put("latitude", h.get("latitude"))
						.put("starRate", h.get("starRate")).put("category", h.get("starRate"))
						.put("thumbNailUrl", h.get("thumbNailUrl")).put("scoreReview", h.get("scoreReview"))
						.put("facilities", h.get("facilities")).put("lowRates", String.valueOf(low))
						.put("hotelTel", h.get("hotelTel")).put("IsLastMinuteSale", h.get("isLastMinuteSale")));
			}
			if (nearby)
				found.sort(Comparator.comparingInt(o -> o.optInt("distance")));
			int size = (int) num(f.get("pageSize")), index = (int) num(f.get("pageIndex"));
			JSONArray page = new JSONArray();
			for (int i = (index - 1) * size; i >= 0 && i < found.size() && i < index * size; i++)
				page.put(found.get(i));
			return StubServer.ok().put("page", new JSONObject().put("countNum", String.valueOf(found.size())))
					.put("Hotels", page);
		});
		// 酒店详情：房型与入住日期内每晚房价；给了 roomId / ratePlanId 时只答该房型
		s.on("/travel/hotel/queryHotelDetail.do", f -> {
			JSONObject h = hotel(hotels, f.get("hotelIds"));
			List<String> nights = nights(f.get("arrivalDate"), f.get("departureDate"), "yyyy/MM/dd");
			if (h == null)
				return StubServer.fail("0001", "酒店不存在");
			if (nights == null)
				return StubServer.fail("0001", "日期有误");
			int roomNum = empty(f.get("roomNum")) ? 1 : (int) num(f.get("roomNum"));
			JSONArray rooms = new JSONArray();
			boolean guarantee = false;
			int total = 0;
			for (int i = 0; i < h.getJSONArray("rooms").length(); i++) {
				JSONObject r = h.getJSONArray("rooms").getJSONObject(i);
				if (!empty(f.get("roomId")) && !f.get("roomId").equals(r.getString("roomId"))
						|| !empty(f.get("ratePlanId")) && !f.get("ratePlanId").equals(r.getString("ratePlanId")))
					continue;
				List<String> rates = new ArrayList<>();
				int sum = 0;
				for (String night : nights) {
					int rate = nightRate(r.getInt("rate"), night);
					rates.add(String.valueOf(rate));
					sum += rate;
				}
				guarantee |= r.getBoolean("guarantee");
				total = sum;
				rooms.put(new JSONObject(r.toString()).put("totalRate", sum).put("averageRate", sum / nights.size())
						.put("nightlyRates", String.join(",", rates)).put("saleStatus", true)
						.put("guaranteeFlag", r.getBoolean("guarantee")).put("ratePlanName", r.get("roomName"))
						.put("paymentType", "SelfPay").put("startTime", nights.get(0)));
			}
			JSONArray images = new JSONArray();
			for (int i = 0; i < h.getJSONArray("images").length(); i++)
				images.put(new JSONObject().put("imgUrl", h.getJSONArray("images").get(i)).put("TYPE", 1));
			JSONArray persist = new JSONArray()
					.put(new JSONObject().put("text", "18:00前").put("value", "18:00")
							.put("guaranteed", guarantee ? 1 : 0).put("danbao", guarantee)
							.put("orderAmount", total * roomNum).put("guaranteedAmount", guarantee ? total * roomNum : 0))
					.put(new JSONObject().put("text", "次日06:00前").put("value", "06:00")
							.put("guaranteed", guarantee ? 1 : 0).put("danbao", guarantee)
							.put("orderAmount", total * roomNum).put("guaranteedAmount", guarantee ? total * roomNum : 0));
			JSONObject d = new JSONObject(h.toString());
			d.remove("rooms");
			d.remove("images");
			d.put("starRate", h.getInt("starRate")).put("category", h.getInt("starRate"))
					.put("lowRates", lowRate(h, nights)).put("generalFac", "免费宽带、停车场、餐厅")
					.put("roomList", rooms).put("imageList", images)
					.put("guaranteeData", new JSONObject().put("persist", persist).put("persistShow", !guarantee));
			return StubServer.ok().put("data", d);
		});
		// 收藏酒店（需登录的用户 usrId）
		s.on("/travel/hotel/addFavorite.do", f -> {
			JSONObject h = hotel(hotels, f.get("hotelIds"));
			if (empty(f.get("usrId")))
				return StubServer.fail("0023", "请先登录");
			if (h == null)
				return StubServer.fail("0001", "酒店不存在");
			if (favorites(s, f.get("usrId"), f.get("hotelIds")).isEmpty()) {
				Map<String, String> row = new HashMap<>(f);
				row.put("district", h.getString("district"));
				row.put("businessZone", h.getString("businessZone"));
				row.put("createTime", String.valueOf(System.currentTimeMillis()));
				s.table("favorite").add(row);
			}
			return StubServer.ok();
		});
		// 用户的收藏（给了 hotelIds 时只查该酒店）；无收藏时答 0001
		s.on("/travel/hotel/queryFavorites.do", f -> {
			JSONArray list = new JSONArray();
			for (Map<String, String> r : favorites(s, f.get("usrId"), f.get("hotelIds")))
				list.put(new JSONObject().put("hotelId", r.get("hotelIds")).put("hotelName", r.get("hotelName"))
						.put("cityId", r.get("cityId")).put("cityName", r.get("cityName"))
						.put("district", r.get("district")).put("businessZone", r.get("businessZone"))
						.put("lowRates", r.get("lowRate")).put("score", r.get("score"))
						.put("starRate", r.get("starRate")).put("thumbNailUrl", r.get("thumbNailUrl"))
						.put("createTime", new JSONObject().put("time", Long.parseLong(r.get("createTime")))));
			return list.length() == 0 ? StubServer.fail("0001", "暂无收藏") : StubServer.ok().put("data", list);
		});
	}

	private static List<Map<String, String>> favorites(StubServer s, String usrId, String hotelId) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : s.table("favorite"))
			if (!empty(usrId) && usrId.equals(r.get("usrId")) && (empty(hotelId) || hotelId.equals(r.get("hotelIds"))))
				out.add(r);
		return out;
	}

	static JSONObject hotel(JSONArray hotels, String id) throws Exception {
		for (int i = 0; i < hotels.length(); i++)
			if (hotels.getJSONObject(i).getString("hotelId").equals(id))
				return hotels.getJSONObject(i);
		return null;
	}

	/** 入住到离店（按 format 给出）之间的每一晚，yyyy/MM/dd；日期有误或不足一晚时为 null */
	static List<String> nights(String in, String out, String format) {
		SimpleDateFormat from = new SimpleDateFormat(format), to = new SimpleDateFormat("yyyy/MM/dd");
		from.setLenient(false);
		try {
			Calendar c = Calendar.getInstance(), end = Calendar.getInstance();
			c.setTime(from.parse(in));
			end.setTime(from.parse(out));
			List<String> nights = new ArrayList<>();
			for (; c.before(end); c.add(Calendar.DATE, 1))
				nights.add(to.format(c.getTime()));
			return nights.isEmpty() ? null : nights;
		} catch (Exception e) {
			return null;
		}
	}

	static int nightRate(int rate, String night) throws Exception {
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy/MM/dd").parse(night));
		int day = c.get(Calendar.DAY_OF_WEEK);
		return day == Calendar.FRIDAY || day == Calendar.SATURDAY ? rate * 6 / 5 : rate;
	}

	/** 酒店各房型在这几晚的平均房价中最低的 */
	private static int lowRate(JSONObject h, List<String> nights) throws Exception {
		int low = Integer.MAX_VALUE;
		for (int i = 0; i < h.getJSONArray("rooms").length(); i++) {
			int sum = 0;
			for (String night : nights)
				sum += nightRate(h.getJSONArray("rooms").getJSONObject(i).getInt("rate"), night);
			low = Math.min(low, sum / nights.size());
		}
		return low;
	}

	/** priceFilter：0 不限，6 ￥150以下，5 ￥150-300，4 ￥301-450，3 ￥451-600，2 ￥601-1000，1 ￥1000以上 */
	private static boolean inPrice(String filter, int rate) {
		int[][] bounds = { {}, { 1001, Integer.MAX_VALUE }, { 601, 1000 }, { 451, 600 }, { 301, 450 }, { 150, 300 },
				{ 0, 149 } };
		int i = empty(filter) ? 0 : Integer.parseInt(filter);
		return i == 0 || rate >= bounds[i][0] && rate <= bounds[i][1];
	}

	private static int distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return (int) Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
	}


	private static double num(String v) {
		try {
			return Double.parseDouble(v);
		} catch (Exception e) {
			return Double.NaN;
		}
	}
}
