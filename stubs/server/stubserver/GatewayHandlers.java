package stubserver;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * The 99bill quick-pay gateway (the SDK's MyMainActivity.URL): POST /payment with the SDK's XML message over HTTPS
 * on 127.0.0.1:{@link #PORT}, its key the self-signed one the build makes (target/gateway/gateway.p12, the SDK's
 * truststore assets/cacerts.bks holds its certificate). It is billing: every message is refused with its message
 * unless a test's own call has set it to accept ({@link #accept}). When accepting it works over its tables:
 * "gateway.cards" (cards bound to a wallet customer, owner its customerId, or without one to the device, owner
 * "device:MAC/IMEI" as the deviceInfo names it), "gateway.auth" (cards
 * authenticated by M006), "gateway.sms" (the codes "sent": token, code, orderId, phone, where a test reads them),
 * "gateway.pays", "gateway.users" (wallet accounts) and "gateway.checks" (real-name checks); the banks the merchant
 * takes and the card BINs are in data/gateway.json.
 */
public class GatewayHandlers {

	public static final int PORT = 18443;
	private static final Random RANDOM = new Random();
	private static final Pattern ELEMENT = Pattern.compile("<(\\w+)>([^<]*)</\\1>");
	private static volatile boolean accepting;

	/** Sets the gateway to accept (pay, bind, log in, register) or to refuse everything (as it starts). */
	public static void accept(boolean on) {
		accepting = on;
	}

	static void register(StubServer s) throws Exception {
		JSONObject data = new JSONObject(StubServer.data("gateway.json"));
		s.on("/payment", f -> {
			Map<String, String> m = parse(f.get(StubServer.BODY));
			String biz = m.get("bizType");
			if (!accepting)
				return reply(biz, "51", "商户未开通快捷支付，交易被拒绝", null);
			return handle(s, data, biz, m);
		});
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("gateway.keystore", "target/gateway/gateway.p12"))) {
			ks.load(in, "gateway".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "gateway".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		s.alsoOn(https);
	}

	private static JSONObject handle(StubServer s, JSONObject data, String biz, Map<String, String> m) throws Exception {
		String owner = m.get("customerId") != null ? m.get("customerId") : "device:" + m.get("mac") + "/" + m.get("imei");
		Map<String, String> out = new HashMap<>();
		switch (String.valueOf(biz)) {
		case "M007": // 绑定卡查询：最近绑定的在前
			List<Map<String, String>> cards = new ArrayList<>(rows(s, "gateway.cards", "owner", owner));
			Collections.reverse(cards);
			if (!cards.isEmpty()) {
				out.put("shortPans", join(cards, "shortPan"));
				out.put("shortPhones", join(cards, "shortPhone"));
				out.put("bankIds", join(cards, "bankId"));
			}
			out.put("authBankIds", String.join("#", list(data.getJSONArray("banks"))));
			return reply(biz, "00", "成功", out);
		case "M006": { // 鉴权
			String bank = data.getJSONObject("bins").optString(prefix(m.get("pan"), 6), null);
			if (bank == null)
				return reply(biz, "14", "无法识别的卡号", null);
			if (!list(data.getJSONArray("banks")).contains(bank))
				return reply(biz, "57", "该商户不支持此银行的卡", null);
			Map<String, String> auth = row("pan", m.get("pan"), "bankId", bank, "isBind", m.get("isBind"), "phone", m.get("phoneNo"));
			s.table("gateway.auth").add(auth);
			return reply(biz, "00", "鉴权成功", null);
		}
		case "M005": { // 发送短信验证码，发放 token
			String phone;
			if (m.get("shortPan") != null) {
				Map<String, String> card = card(s, owner, m.get("shortPan"));
				if (card == null)
					return reply(biz, "25", "该卡未绑定", null);
				phone = card.get("phone");
			} else {
				if (s.find("gateway.auth", "pan", m.get("pan")) == null)
					return reply(biz, "25", "该卡未通过鉴权", null);
				phone = m.get("phoneNo");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			s.table("gateway.sms").add(row("token", token, "code", code(), "orderId", m.get("orderId"), "phone", phone,
					"amt", m.get("amt")));
			out.put("token", token);
			return reply(biz, "00", "验证码已发送", out);
		}
		case "M010": // 绑定卡支付
		case "M009": { // 首次支付（鉴权时选了绑定则绑卡）
			Map<String, String> sms = s.find("gateway.sms", "token", m.get("token"));
			if (sms == null || !sms.get("code").equals(m.get("validateCode")))
				return reply(biz, "55", "短信验证码错误", null);
			if (!sms.get("amt").equals(m.get("amt")) || !sms.get("orderId").equals(m.get("orderId")))
				return reply(biz, "13", "订单金额或订单号不符", null);
			String pan = m.get("pan");
			if ("M010".equals(biz)) {
				Map<String, String> card = card(s, owner, m.get("shortPan"));
				if (card == null)
					return reply(biz, "25", "该卡未绑定", null);
				pan = card.get("pan");
			} else {
				List<Map<String, String>> auths = rows(s, "gateway.auth", "pan", pan);
				Map<String, String> auth = auths.get(auths.size() - 1);
				String shortPan = prefix(pan, 6) + pan.substring(pan.length() - 4);
				if ("0".equals(auth.get("isBind")) && card(s, owner, shortPan) == null)
					s.table("gateway.cards").add(row("owner", owner, "pan", pan, "shortPan", shortPan, "bankId",
							auth.get("bankId"), "phone", auth.get("phone"), "shortPhone", prefix(auth.get("phone"), 3)
									+ "****" + auth.get("phone").substring(7)));
			}
			s.table("gateway.sms").remove(sms);
			s.table("gateway.pays").add(row("orderId", m.get("orderId"), "amt", m.get("amt"), "pan", pan, "owner", owner));
			return reply(biz, "00", "支付成功", null);
		}
		case "M008": { // 删除绑定卡
			Map<String, String> card = card(s, owner, m.get("shortPan"));
			if (card == null)
				return reply(biz, "25", "该卡未绑定", null);
			s.table("gateway.cards").remove(card);
			return reply(biz, "00", "删除成功", null);
		}
		case "M011": { // 验证方式与用户等级
			Map<String, String> user = s.find("gateway.users", "loginName", m.get("loginName"));
			if (user == null)
				return reply(biz, "21", "用户不存在", null);
			out.put("customId", user.get("customId"));
			out.put("secureMethod", user.get("secureMethod"));
			out.put("userLevel", user.get("userLevel"));
			return reply(biz, "00", "成功", out);
		}
		case "M001": { // 登录
			Map<String, String> user = s.find("gateway.users", "loginName", m.get("loginName"));
			if (user == null || !user.get("password").equals(m.get("password")))
				return reply(biz, "22", "用户名或密码错误", null);
			out.put("customId", user.get("customId"));
			return reply(biz, "00", "登录成功", out);
		}
		case "M003": { // 实名验证
			String bank = data.getJSONObject("bins").optString(prefix(m.get("pan"), 6), null);
			if (bank == null)
				return reply(biz, "14", "无法识别的卡号", null);
			String check = UUID.randomUUID().toString().replace("-", "");
			s.table("gateway.checks").add(row("checkMsg", check, "pan", m.get("pan"), "holderName", m.get("holderName"),
					"id", m.get("id"), "bankId", bank));
			out.put("checkMsg", check);
			out.put("bankId", bank);
			return reply(biz, "00", "验证成功", out);
		}
		case "M004": // 注册短信验证码
			if (s.find("gateway.users", "loginName", m.get("phone")) != null)
				return reply(biz, "23", "该手机号已注册", null);
			s.table("gateway.sms").add(row("phone", m.get("phone"), "code", code()));
			return reply(biz, "00", "验证码已发送", null);
		case "M002": { // 注册
			List<Map<String, String>> codes = rows(s, "gateway.sms", "phone", m.get("userName"));
			if (codes.isEmpty() || !codes.get(codes.size() - 1).get("code").equals(m.get("smsCode")))
				return reply(biz, "55", "短信验证码错误", null);
			Map<String, String> check = s.find("gateway.checks", "checkMsg", m.get("checkMsg"));
			if (check == null || !check.get("pan").equals(m.get("pan")))
				return reply(biz, "24", "实名验证未通过", null);
			if (!m.get("password").equals(m.get("repassword")))
				return reply(biz, "26", "两次输入的密码不一致", null);
			String customId = "C" + (100000000 + RANDOM.nextInt(900000000));
			s.table("gateway.users").add(row("loginName", m.get("userName"), "password", m.get("password"), "customId",
					customId, "holderName", check.get("holderName"), "id", check.get("id"), "secureMethod", "1",
					"userLevel", "105"));
			out.put("customId", customId);
			return reply(biz, "00", "注册成功", out);
		}
		default:
			return reply(biz, "12", "无效交易", null);
		}
	}

	/** The leaf elements of the message (envelope, deviceInfo, msgContent), unescaped. */
	static Map<String, String> parse(String xml) {
		Map<String, String> m = new HashMap<>();
		for (Matcher e = ELEMENT.matcher(xml); e.find();)
			m.put(e.group(1), e.group(2).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
					.replace("&#39;", "'").replace("&amp;", "&"));
		return m;
	}

	private static JSONObject reply(String biz, String code, String msg, Map<String, String> fields) throws Exception {
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<message xmlns=\"https://mobile.99bill.com/payment\"><version>1.0</version>");
		x.append("<bizType>").append(biz).append("</bizType><responseCode>").append(code)
				.append("</responseCode><responseMsg>").append(msg).append("</responseMsg>");
		if (fields != null)
			for (Map.Entry<String, String> f : fields.entrySet())
				x.append('<').append(f.getKey()).append('>').append(f.getValue()).append("</").append(f.getKey()).append('>');
		return new JSONObject().put(StubServer.RAW_REPLY, x.append("</message>").toString());
	}

	private static Map<String, String> card(StubServer s, String owner, String shortPan) {
		for (Map<String, String> c : rows(s, "gateway.cards", "owner", owner))
			if (c.get("shortPan").equals(shortPan))
				return c;
		return null;
	}

	private static List<Map<String, String>> rows(StubServer s, String table, String key, String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> r : s.table(table))
			if (value != null && value.equals(r.get(key)))
				found.add(r);
		return found;
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> r = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			r.put(kv[i], kv[i + 1]);
		return r;
	}

	private static String join(List<Map<String, String>> rows, String key) {
		List<String> values = new ArrayList<>();
		for (Map<String, String> r : rows)
			values.add(r.get(key));
		return String.join("#", values);
	}

	private static List<String> list(JSONArray a) throws Exception {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			l.add(a.getString(i));
		return l;
	}

	private static String prefix(String s, int n) {
		return s == null || s.length() < n ? "" : s.substring(0, n);
	}

	private static String code() {
		return String.format("%06d", RANDOM.nextInt(1000000));
	}
}
