package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Accounts: users kept in memory (table "users", seeded from users.json), the SMS codes "sent" (table "sms":
 * mobile, code, type register/findPwd, where a test reads them), profile, feedback (table "suggest"), the web
 * cookie, and the files the app downloads (update package, user picture).
 */
class UserHandlers {

	private static final Random RANDOM = new Random();

	static void register(StubServer s) throws Exception {
		JSONArray seed = new JSONArray(StubServer.data("users.json"));
		for (int i = 0; i < seed.length(); i++)
			s.table("users").add(Handlers.toMap(seed.getJSONObject(i)));

		s.on("/api/user/hasRegistByMobile.do",
				f -> StubServer.ok().put("hasRegist", find(s, "userMobile", f.get("mobileNumber")) != null ? "1" : "0"));
		s.on("/travel/user/getCodeForRegister.do", f -> {
			if (find(s, "userMobile", f.get("mobile")) != null)
				return StubServer.fail("0001", "该手机号已注册");
			return sendCode(s, f.get("mobile"), "register");
		});
		s.on("/travel/user/getCodeForFindPwd.do", f -> {
			if (find(s, "userMobile", f.get("mobile")) == null)
				return StubServer.fail("0002", "该手机号未注册");
			return sendCode(s, f.get("mobile"), "findPwd");
		});
		s.on("/travel/user/registerByMobile.do", f -> {
			String mobile = f.get("mobile");
			if (find(s, "userMobile", mobile) != null)
				return StubServer.fail("0001", "该手机号已注册");
			if (!codeMatches(s, mobile, "register", f.get("mobileValidateCode")))
				return StubServer.fail("0003", "验证码错误");
			if (!f.get("password").equals(f.get("confirmPassword")))
				return StubServer.fail("0004", "两次输入的密码不一致");
			String name = f.getOrDefault("userName", "");
			Map<String, String> user = newUser(s, name.isEmpty() ? mobile : name, mobile);
			user.put("password", f.get("password"));
			return reply(user);
		});
		s.on("/travel/user/loginByMobile.do", f -> login(find(s, "userMobile", f.get("mobile")), f.get("password")));
		s.on("/travel/user/login.do", f -> login(find(s, "userEmail", f.get("email")), f.get("password")));
		// 游客：同一设备号总是同一个用户
		s.on("/travel/user/registerByDeviceId.do", f -> {
			Map<String, String> user = find(s, "deviceId", f.get("deviceId"));
			if (user == null) {
				user = newUser(s, "游客", "");
				user.put("deviceId", f.get("deviceId"));
			}
			return reply(user);
		});
		// 修改密码凭原密码，找回密码凭短信验证码
		s.on("/travel/user/changePwd.do", f -> {
			Map<String, String> user = find(s, "userMobile", f.get("mobile"));
			if (user == null)
				return StubServer.fail("0002", "该手机号未注册");
			String oldPwd = f.getOrDefault("oldPwd", "");
			if (!oldPwd.isEmpty() ? !oldPwd.equals(user.get("password"))
					: !codeMatches(s, f.get("mobile"), "findPwd", f.get("mobileValidateCode")))
				return StubServer.fail("0005", oldPwd.isEmpty() ? "验证码错误" : "原密码错误");
			if (!f.get("newPwd").equals(f.get("confirmPwd")))
				return StubServer.fail("0004", "两次输入的密码不一致");
			user.put("password", f.get("newPwd"));
			return StubServer.ok();
		});
		s.on("/api/user/getUserPic.do", f -> {
			Map<String, String> user = find(s, "userID", f.get("userId"));
			if (user == null)
				return StubServer.fail("0006", "用户不存在");
			return StubServer.ok().put("userPicUrl", "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/pic/user.png")
					.put("nickname", user.get("userName"));
		});
		s.on("/api/user/modifyUsr.do", f -> {
			Map<String, String> user = find(s, "userID", f.get("userID"));
			if (user == null)
				return StubServer.fail("0006", "用户不存在");
			user.put("userName", f.get("userName"));
			return StubServer.ok().put("returnMessage", "修改成功");
		});
		s.on("/api/user/suggest.do", f -> Handlers.store(s, "suggest", f));
		s.on("/api/user/cookiehelper.do", f -> {
			Map<String, String> user = find(s, "userID", f.get("userId"));
			if (user == null)
				return StubServer.fail("0006", "用户不存在");
			return StubServer.ok().put("value", user.get("userToken"));
		});
		s.file("/download/travel.apk", "travel.apk", "application/vnd.android.package-archive");
		s.file("/pic/user.png", "user.png", "image/png");
	}

	static Map<String, String> find(StubServer s, String key, String value) {
		return value == null || value.isEmpty() ? null : s.find("users", key, value);
	}

	static JSONObject sendCode(StubServer s, String mobile, String type) throws Exception {
		Map<String, String> row = new HashMap<>();
		row.put("mobile", mobile);
		row.put("type", type);
		row.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
		s.table("sms").add(row);
		return StubServer.ok();
	}

	/** The code given is the last one sent to the mobile for this purpose. */
	static boolean codeMatches(StubServer s, String mobile, String type, String code) {
		String last = null;
		for (Map<String, String> row : s.table("sms"))
			if (row.get("mobile").equals(mobile) && row.get("type").equals(type))
				last = row.get("code");
		return last != null && last.equals(code);
	}

	private static Map<String, String> newUser(StubServer s, String name, String mobile) {
		Map<String, String> user = new HashMap<>();
		user.put("userID", String.valueOf(20000 + s.table("users").size()));
		user.put("userName", name);
		user.put("userMobile", mobile);
		user.put("userEmail", "");
		user.put("userToken", UUID.randomUUID().toString().replace("-", ""));
		user.put("password", "");
		user.put("deviceId", "");
		s.table("users").add(user);
		return user;
	}

	private static JSONObject login(Map<String, String> user, String password) throws Exception {
		if (user == null)
			return StubServer.fail("0006", "用户不存在");
		if (!user.get("password").equals(password))
			return StubServer.fail("0007", "用户名或密码错误");
		return reply(user);
	}

	private static JSONObject reply(Map<String, String> user) throws Exception {
		JSONObject info = new JSONObject();
		for (String k : new String[] { "userID", "userName", "userMobile", "userToken", "userEmail" })
			info.put(k, user.get(k));
		return StubServer.ok().put("userInfo", info);
	}
}
