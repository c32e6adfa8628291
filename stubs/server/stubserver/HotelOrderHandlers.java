package stubserver;

import static stubserver.Handlers.empty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 酒店订单：信用卡校验（按卡号前缀查 data/card_bins.json）、下单（核对每晚房价 × 房间数的总价，拒绝重复提交）、
 * 我的订单与按姓名手机验证码查询、订单详情、取消；删除收藏。订单存于表 "hotelOrder"，房价取自 data/hotels.json。
 */
class HotelOrderHandlers {

	/** 预订成功（确定单 13）、订单取消（1） */
	static final String BOOKED = "预订成功", CANCELLED = "订单取消";
	private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() % 100000000L * 10);

	static void register(StubServer s) throws Exception {
		JSONArray hotels = new JSONObject(StubServer.data("hotels.json")).getJSONArray("hotels");
		JSONArray bins = new JSONArray(StubServer.data("card_bins.json"));

		// 信用卡校验：卡号前缀定发卡行与卡种，担保只收信用卡
		s.on("/travel/order/verifyCardNo.do", f -> {
			JSONObject bin = bin(bins, f.get("cardNo"));
			boolean credit = bin != null && bin.getString("type").equals("信用卡");
			return StubServer.ok().put("isValid", String.valueOf(credit)).put("isNeedVerifyCode", "false")
					.put("desc", bin == null ? "暂不支持该卡" : credit ? bin.getString("bank") + bin.getString("type")
							: bin.getString("bank") + bin.getString("type") + "不能用于担保，请使用信用卡");
		});
		// 下单：总价须等于入住各晚房价之和 × 房间数（0503/0004），同一用户同一房型同日期同入住人的有效订单视为重复（0503/4444）
		s.on("/travel/order/createHotelOrder.do", f -> {
			JSONObject room = room(hotels, f.get("hotelId"), f.get("ratePlanId"));
			List<String> nights = HotelHandlers.nights(f.get("checkinDate"), f.get("checkoutDate"), "yyyy-MM-dd");
			if (room == null || nights == null)
				return StubServer.fail("0001", "房型或日期有误");
			int total = 0;
			for (String night : nights)
				total += HotelHandlers.nightRate(room.getInt("rate"), night);
			total *= Integer.parseInt(f.get("roomNumber"));
			if (Math.abs(Double.parseDouble(f.get("orderAmount")) - total) > 0.001)
				return StubServer.fail("0503", "0004:订单总价错误");
			for (Map<String, String> o : s.table("hotelOrder"))
				if (!CANCELLED.equals(o.get("orderStatus")) && same(o, f, "userOnlyId", "hotelId", "ratePlanId",
						"checkinDate", "checkoutDate", "buyerName"))
					return StubServer.fail("0503", "4444:请不要重复提交订单");
			boolean guaranteed = "1".equals(f.get("guaranteed"));
			if (guaranteed && !"true".equals(verify(bins, f.get("cardNo"))))
				return StubServer.fail("0005", "担保信用卡无效");
			Map<String, String> order = new HashMap<>(f);
			order.remove(StubServer.BODY);
			JSONObject hotel = HotelHandlers.hotel(hotels, f.get("hotelId"));
			order.put("escOrderId", String.valueOf(NEXT_ID.incrementAndGet()));
			order.put("orderAmount", String.valueOf(total));
			order.put("night", String.valueOf(nights.size()));
			order.put("orderStatus", BOOKED);
			order.put("status", "13");
			order.put("assureStatus", guaranteed ? "已担保" : "未担保");
			order.put("longitude", hotel.get("longitude").toString());
			order.put("latitude", hotel.get("latitude").toString());
			order.put("thumbNailUrl", hotel.getString("thumbNailUrl"));
			s.table("hotelOrder").add(order);
			return StubServer.ok().put("escOrderid", order.get("escOrderId"));
		});
		// 我的订单：按状态（空为全部），新的在前，从 startIndex 起一页
		s.on("/travel/order/getMotelOrderList.do", f -> {
			List<Map<String, String>> mine = new ArrayList<>();
			for (Map<String, String> o : s.table("hotelOrder"))
				if (o.get("userOnlyId").equals(f.get("userId")) && (empty(f.get("status")) || f.get("status").equals(o.get("status"))))
					mine.add(0, o);
			return page(mine, f);
		});
		// 免登录查询：联系人姓名、手机及发到该手机的最近一条验证码（表 "sms"，type common）
		s.on("/travel/order/queryHotelOrderList.do", f -> {
			if (!UserHandlers.codeMatches(s, f.get("searchMobile"), "common", f.get("mobileValidateCode")))
				return StubServer.fail("0003", "验证码错误");
			List<Map<String, String>> found = new ArrayList<>();
			for (Map<String, String> o : s.table("hotelOrder"))
				if (o.get("buyerPhone").equals(f.get("searchMobile")) && o.get("buyerContactName").equals(f.get("searchName")))
					found.add(0, o);
			return page(found, f);
		});
		s.on("/travel/order/queryHotelOrderDetail.do", f -> {
			Map<String, String> o = order(s, f.get("escOrderId"));
			return o == null ? StubServer.fail("0002", "订单不存在") : StubServer.ok().put("orderDetail", item(o)
					.put("startTime", o.get("checkinDate")).put("apartTime", o.get("checkoutDate"))
					.put("longitude", o.get("longitude")).put("latitude", o.get("latitude"))
					.put("address", o.get("hotelAddress")).put("amount", o.get("orderAmount"))
					.put("payWays", o.get("paymentType")).put("contact", o.get("buyerContactName"))
					.put("mobile", o.get("buyerPhone")).put("telephone", o.get("hotelPhone")));
		});
		// 取消：本人的未取消订单
		s.on("/travel/order/cancelHotelOrder.do", f -> {
			Map<String, String> o = order(s, f.get("escOrderId"));
			if (o == null || !o.get("userOnlyId").equals(f.get("userOnlyId")))
				return StubServer.fail("0002", "订单不存在");
			if (CANCELLED.equals(o.get("orderStatus")))
				return StubServer.fail("0004", "订单已取消");
			o.put("orderStatus", CANCELLED);
			o.put("status", "1");
			return StubServer.ok().put("reqNo", o.get("escOrderId"));
		});
		// 删除收藏（hotelIds 可为逗号分隔的多个）
		s.on("/travel/hotel/deleteFavorites.do", f -> {
			List<String> ids = Arrays.asList(String.valueOf(f.get("hotelIds")).split(","));
			List<Map<String, String>> gone = new ArrayList<>();
			for (Map<String, String> r : s.table("favorite"))
				if (!empty(f.get("usrId")) && f.get("usrId").equals(r.get("usrId")) && ids.contains(r.get("hotelIds")))
					gone.add(r);
			s.table("favorite").removeAll(gone);
			return gone.isEmpty() ? StubServer.fail("0001", "收藏不存在") : StubServer.ok();
		});
	}

	private static JSONObject page(List<Map<String, String>> orders, Map<String, String> f) throws Exception {
		int start = Integer.parseInt(f.get("startIndex")), size = Integer.parseInt(f.get("pageSize"));
		JSONArray list = new JSONArray();
		for (int i = start; i < orders.size() && i < start + size; i++)
			list.put(item(orders.get(i)));
		return StubServer.ok().put("total", String.valueOf(orders.size())).put("hotelInfo", list);
	}

	private static JSONObject item(Map<String, String> o) throws Exception {
		return new JSONObject().put("escOrderId", o.get("escOrderId")).put("orderId", o.get("escOrderId"))
				.put("hotelId", o.get("hotelId")).put("hotelName", o.get("hotelName"))
				.put("hotelAddress", o.get("hotelAddress")).put("hotelPhone", o.get("hotelPhone"))
				.put("hotelImgUrl", o.get("thumbNailUrl")).put("roomType", o.get("roomName"))
				.put("roomNum", o.get("roomNumber")).put("checkinTime", monthDay(o.get("checkinDate")))
				.put("checkoutTime", monthDay(o.get("checkoutDate"))).put("arrivalTime", o.get("roomPersistDate"))
				.put("night", o.get("night")).put("orderAmount", o.get("orderAmount"))
				.put("orderStatus", o.get("orderStatus")).put("orderType", o.get("status"))
				.put("assureStatus", o.get("assureStatus")).put("paymentType", o.get("paymentType"))
				.put("transUsrName", o.get("buyerContactName")).put("transUsrPhone", o.get("buyerPhone"))
				.put("customerName", o.get("buyerName"));
	}

	private static String verify(JSONArray bins, String cardNo) throws Exception {
		JSONObject bin = bin(bins, cardNo);
		return String.valueOf(bin != null && bin.getString("type").equals("信用卡"));
	}

	private static JSONObject bin(JSONArray bins, String cardNo) throws Exception {
		for (int i = 0; i < bins.length(); i++)
			if (cardNo != null && cardNo.length() >= 13 && cardNo.startsWith(bins.getJSONObject(i).getString("prefix")))
				return bins.getJSONObject(i);
		return null;
	}

	private static Map<String, String> order(StubServer s, String id) {
		return s.find("hotelOrder", "escOrderId", id);
	}

	private static boolean same(Map<String, String> a, Map<String, String> b, String... keys) {
		for (String k : keys)
			if (!String.valueOf(a.get(k)).equals(String.valueOf(b.get(k))))
				return false;
		return true;
	}

	private static JSONObject room(JSONArray hotels, String hotelId, String ratePlanId) throws Exception {
		JSONObject h = HotelHandlers.hotel(hotels, hotelId);
		for (int i = 0; h != null && i < h.getJSONArray("rooms").length(); i++)
			if (h.getJSONArray("rooms").getJSONObject(i).getString("ratePlanId").equals(ratePlanId))
				return h.getJSONArray("rooms").getJSONObject(i);
		return null;
	}

	private static String monthDay(String date) throws Exception {
		return new SimpleDateFormat("M月d日").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
	}
}
