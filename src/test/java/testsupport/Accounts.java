package testsupport;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import android.widget.EditText;

import org.robolectric.Robolectric;

import com.norvavel.ule.common.base.domain.UserInfo;
import com.selrevio.flightbooking.App;
import com.selrevio.flightbooking.LoginActivity;
import com.selrevio.flightbooking.R;

import stubserver.StubServer;

/** A logged-in user for the screens that need one: a new account on the stand-in, logged in through LoginActivity. */
public class Accounts {

	public static final String PASSWORD = "trip2015";
	private static final AtomicInteger next = new AtomicInteger((int) (System.currentTimeMillis() % 1000000));

	/** A new mobile number no user has yet. */
	public static String newMobile() {
		return "150" + String.format("%08d", next.incrementAndGet() % 100000000);
	}

	public static UserInfo login() throws Exception {
		return login(newUser(), PASSWORD);
	}

	/** A new account on the stand-in (password PASSWORD); returns its mobile. */
	public static String newUser() throws Exception {
		String mobile = newMobile();
		Map<String, String> user = new HashMap<>();
		user.put("userID", "U" + mobile);
		user.put("userName", "旅客" + mobile.substring(7));
		user.put("userMobile", mobile);
		user.put("userEmail", "");
		user.put("userToken", "t" + mobile);
		user.put("password", PASSWORD);
		user.put("deviceId", "");
		StubServer.start(StubServer.DEFAULT_PORT).table("users").add(user);
		return mobile;
	}

	/** Logs in through LoginActivity with a mobile (or mail) and password; returns App.user when the screen closes. */
	public static UserInfo login(String name, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		Screens.click(login, R.id.login_btn);
		Wait.until(login::isFinishing);
		return App.user;
	}
}
