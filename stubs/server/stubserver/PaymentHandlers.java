package stubserver;

import static stubserver.Handlers.empty;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 支付：邮储卡的绑定/列表/解绑（表 "cards"：usrId cardId cardNo userName mobileNumber certType certNo）、
 * 支付密码（表 "payPwds"：usrId payPwd）、付款时"发出"的短信验证码（表 "sms"：mobile code type，type 为
 * payByCard 已绑卡付款 / bindPay 绑卡并付款 / bindCard 只绑卡；付款的另记 serialNoReq usrId escOrderId amount
 * 以及卡，测试从这里读验证码）、银联流水号与快钱支付号（表 "tradeNos"：tn usrId escOrderId）。
 *
 * 付款是计费：除非测试自己把 {@link #paymentsSucceed} 置为 true，付款一律拒绝（带拒绝原因），订单仍为待支付；
 * 置为 true 时，所付的订单在表 "orders" 里记为已支付：status "3"，orderStatus "已支付"，payTime 为当时。
 */
public class PaymentHandlers {

	/** 付款是否成功：只由测试设置，默认拒绝。 */
	public static volatile boolean paymentsSucceed = false;

	private static final Random RANDOM = new Random();
	private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis() % 100000000L * 10);

	static void register(StubServer s) throws Exception {
		// 已绑定的邮储卡
		s.on("/travel/payment/getBankCards.do", f -> {
			JSONArray cards = new JSONArray();
			for (Map<String, String> c : s.table("cards"))
				if (c.get("usrId").equals(f.get("userID")))
					cards.put(new JSONObject(c).put("userId", c.get("usrId")).put("cardKind", "1"));
			return StubServer.ok().put("cardsInfo", cards);
		});
		// 支付密码
		s.on("/travel/payment/hasPayPwd.do",
				f -> StubServer.ok().put("isSetPaymentPwd", String.valueOf(row(s, "payPwds", "usrId", f.get("usrId")) != null)));
		s.on("/travel/payment/storePayPwd.do", f -> {
			if (empty(f.get("usrId")) || empty(f.get("payPwd")))
				return StubServer.fail("0001", "支付密码不能为空[E01]");
			s.table("payPwds").remove(row(s, "payPwds", "usrId", f.get("usrId")));
			Map<String, String> pwd = new HashMap<>();
			pwd.put("usrId", f.get("usrId"));
			pwd.put("payPwd", f.get("payPwd"));
			s.table("payPwds").add(pwd);
			return StubServer.ok();
		});

		// 用已绑定的卡付款：验证码发到卡的预留手机，付款时核对验证码与支付密码
		s.on("/travel/payment/getCodeForPayByBankCard.do", f -> {
			Map<String, String> order = unpaid(s, f.get("usrId"), f.get("escOrderId"));
			Map<String, String> card = card(s, f.get("usrId"), f.get("cardId"));
			if (order == null || card == null)
				return StubServer.fail("0001", order == null ? "订单不存在或已支付" : "该卡未绑定");
			Map<String, String> sms = sendCode(s, card.get("mobileNumber"), "payByCard", f.get("usrId"), order);
			sms.put("cardId", card.get("cardId"));
			return StubServer.ok().put("serialNoReq", sms.get("serialNoReq")).put("amount", sms.get("amount"));
		});
		s.on("/travel/payment/payByBankCard.do", f -> {
			Map<String, String> sms = code(s, f, "payByCard");
			if (sms == null || !f.get("cardId").equals(sms.get("cardId")))
				return StubServer.fail("0002", "验证码错误");
			Map<String, String> pwd = row(s, "payPwds", "usrId", f.get("usrId"));
			if (pwd == null || !pwd.get("payPwd").equals(f.get("payPwd")))
				return StubServer.fail("0003", "支付密码错误");
			return pay(s, f.get("usrId"), sms.get("escOrderId"));
		});

		// 绑定新卡并付款
		s.on("/travel/payment/getCodeForBindBankCard.do", f -> {
			Map<String, String> order = unpaid(s, f.get("usrId"), f.get("escOrderId"));
			if (order == null)
				return StubServer.fail("0001", "订单不存在或已支付");
			Map<String, String> sms = sendCode(s, f.get("mobile"), "bindPay", f.get("usrId"), order);
			for (String k : new String[] { "userName", "signNo", "certNo" })
				sms.put(k, f.get(k));
			return StubServer.ok().put("serialNoReq", sms.get("serialNoReq")).put("amount", sms.get("amount"));
		});
		s.on("/travel/payment/payByBindBankCard.do", f -> {
			Map<String, String> sms = code(s, f, "bindPay");
			if (sms == null || !f.get("signNo").equals(sms.get("signNo")) || !f.get("mobile").equals(sms.get("mobile")))
				return StubServer.fail("0002", "验证码错误");
			JSONObject paid = pay(s, f.get("usrId"), sms.get("escOrderId"));
			if ("0000".equals(paid.getString("returnCode")))
				bind(s, f.get("usrId"), f.get("signNo"), f.get("userName"), f.get("mobile"), f.get("certNo"));
			return paid;
		});

		// 银联：先取流水号（tn），控件付款后向服务器确认结果
		s.on("/travel/payment/unionPayNew.do", f -> tradeNo(s, f.get("userID"), f.get("escOrderId"), "tn"));
		s.on("/travel/payment/getResultByUnionPay.do", f -> confirm(s, f.get("userID"), f.get("serialNoReq")));
		// 快钱：先取支付号，支付后确认
		s.on("/travel/payment/quickPrePay.do", f -> {
			JSONObject out = tradeNo(s, f.get("userID"), f.get("escOrderId"), "paymentId");
			if (out.has("paymentId")) {
				Map<String, String> order = unpaid(s, f.get("userID"), f.get("escOrderId"));
				out.put("orderNo", order.get("escOrderid")).put("orderAmount", order.get("amount")).put("desc", "机票预订")
						.put("paymentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			}
			return out;
		});
		s.on("/travel/payment/quickConfirmPay.do", f -> confirm(s, f.get("userID"), f.get("paymentId")));

		// 个人中心：只绑卡（不付款）、解绑
		s.on("/api/payment/getCodeForBindBankCard.do", f -> {
			if (empty(f.get("userID")) || empty(f.get("cardNo")) || empty(f.get("userMobile")))
				return StubServer.fail("0001", "请填写完整的银行卡信息");
			sendCode(s, f.get("userMobile"), "bindCard", f.get("userID"), null).put("cardNo", f.get("cardNo"));
			return StubServer.ok();
		});
		s.on("/api/payment/bindAndPayByBankCard.do", f -> {
			Map<String, String> last = null;
			for (Map<String, String> r : s.table("sms"))
				if ("bindCard".equals(r.get("type")) && r.get("mobile").equals(f.get("userMobile")))
					last = r;
			if (last == null || !last.get("code").equals(f.get("mobileValidateCode")) || !last.get("usrId").equals(f.get("userID"))
					|| !last.get("cardNo").equals(f.get("cardNo")))
				return StubServer.fail("0002", "验证码错误");
			if (card(s, f.get("userID"), null, f.get("cardNo")) != null)
				return StubServer.fail("0003", "该卡已绑定");
			bind(s, f.get("userID"), f.get("cardNo"), f.get("userName"), f.get("userMobile"), f.get("certNo"));
			return StubServer.ok();
		});
		s.on("/api/payment/removeBindBankCard.do", f -> {
			Map<String, String> card = card(s, f.get("userID"), f.get("cardId"));
			if (card == null)
				return StubServer.fail("0001", "该卡未绑定");
			s.table("cards").remove(card);
			return StubServer.ok();
		});
	}

	/** 计费：默认拒绝，订单不变；测试置 paymentsSucceed 后记订单为已支付。 */
	private static JSONObject pay(StubServer s, String usrId, String escOrderId) throws Exception {
		Map<String, String> order = unpaid(s, usrId, escOrderId);
		if (order == null)
			return StubServer.fail("0001", "订单不存在或已支付");
		if (!paymentsSucceed)
			return StubServer.fail("0009", "银行拒绝交易，支付失败");
		order.put("status", "3");
		order.put("orderStatus", "已支付");
		order.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return StubServer.ok();
	}

	private static JSONObject tradeNo(StubServer s, String usrId, String escOrderId, String name) throws Exception {
		if (unpaid(s, usrId, escOrderId) == null)
			return StubServer.fail("0001", "订单不存在或已支付");
		Map<String, String> row = new HashMap<>();
		row.put("tn", String.valueOf(nextId.incrementAndGet()));
		row.put("usrId", usrId);
		row.put("escOrderId", escOrderId);
		s.table("tradeNos").add(row);
		return StubServer.ok().put(name, row.get("tn"));
	}

	private static JSONObject confirm(StubServer s, String usrId, String tn) throws Exception {
		Map<String, String> row = row(s, "tradeNos", "tn", tn);
		if (row == null || !row.get("usrId").equals(usrId))
			return StubServer.fail("0002", "交易不存在");
		return pay(s, usrId, row.get("escOrderId"));
	}

	private static Map<String, String> sendCode(StubServer s, String mobile, String type, String usrId, Map<String, String> order) {
		Map<String, String> row = new HashMap<>();
		row.put("mobile", mobile == null ? "" : mobile);
		row.put("type", type);
		row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
		row.put("usrId", usrId);
		row.put("serialNoReq", String.valueOf(nextId.incrementAndGet()));
		if (order != null) {
			row.put("escOrderId", order.get("escOrderid"));
			row.put("amount", order.get("amount"));
		}
		s.table("sms").add(row);
		return row;
	}

	/** 付款请求所带的流水号、验证码、用户与金额都与发出的那条短信一致时返回它。 */
	private static Map<String, String> code(StubServer s, Map<String, String> f, String type) {
		Map<String, String> sms = row(s, "sms", "serialNoReq", f.get("serialNoReq"));
		if (sms == null || !type.equals(sms.get("type")) || !sms.get("code").equals(f.get("mobileValidateCode"))
				|| !sms.get("usrId").equals(f.get("usrId")) || !sms.get("amount").equals(f.get("amount")))
			return null;
		return sms;
	}

	private static void bind(StubServer s, String usrId, String cardNo, String name, String mobile, String certNo) {
		Map<String, String> card = new HashMap<>();
		card.put("usrId", usrId);
		card.put("cardId", String.valueOf(nextId.incrementAndGet()));
		card.put("cardNo", cardNo);
		card.put("userName", name);
		card.put("mobileNumber", mobile);
		card.put("certType", "1");
		card.put("certNo", certNo);
		s.table("cards").add(card);
	}

	private static Map<String, String> card(StubServer s, String usrId, String cardId) {
		return card(s, usrId, cardId, null);
	}

	private static Map<String, String> card(StubServer s, String usrId, String cardId, String cardNo) {
		for (Map<String, String> c : s.table("cards"))
			if (c.get("usrId").equals(usrId) && (cardId == null || c.get("cardId").equals(cardId))
					&& (cardNo == null || c.get("cardNo").equals(cardNo)))
				return c;
		return null;
	}

	private static Map<String, String> unpaid(StubServer s, String usrId, String escOrderId) {
		Map<String, String> order = row(s, "orders", "escOrderid", escOrderId);
		return order != null && order.get("usrId").equals(usrId) && "1".equals(order.get("status")) ? order : null;
	}

	private static Map<String, String> row(StubServer s, String table, String key, String value) {
		return empty(value) ? null : s.find(table, key, value);
	}

}
