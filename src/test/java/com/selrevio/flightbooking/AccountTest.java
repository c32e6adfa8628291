package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norvavel.ule.common.base.domain.UserInfo;
import com.selrevio.flightbooking.service.JPushDeviceInfoSevice;

import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.Wait;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private StubServer server;
	private LoginActivity login;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		Screens.idle();
	}

	/** The last code the stand-in "sent by SMS" to a mobile. */
	private String smsCode(String mobile) {
		String code = null;
		for (Map<String, String> row : server.table("sms"))
			if (row.get("mobile").equals(mobile))
				code = row.get("code");
		return code;
	}

	private Map<String, String> user(String mobile) {
		for (Map<String, String> row : server.table("users"))
			if (mobile.equals(row.get("userMobile")))
				return row;
		return null;
	}

	private static void waitToast(String text) throws InterruptedException {
		Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Personal centre → log in → register: asks for the code, fills the form, sends it. */
	private RegisterActivity fillRegister(IndividualActivity centre, String mobile, String pwd, String confirm)
			throws Exception {
		Screens.click(centre, R.id.no_login_tip);
		login = Screens.next(centre);
		Screens.click(login, R.id.register_btn);
		RegisterActivity register = Screens.next(login);
		type(register, R.id.register_mobile_input, mobile);
		Screens.click(register, R.id.register_get_validate_code);
		Wait.until(() -> smsCode(mobile) != null);
		waitToast("验证码已发送");
		type(register, R.id.register_validate_code_input, smsCode(mobile));
		type(register, R.id.register_password_input, pwd);
		type(register, R.id.register_confirm_password_input, confirm);
		type(register, R.id.register_username_input, "新用户" + mobile.substring(7));
		return register;
	}

	@Test
	public void registerANewMobileWithTheSmsCodeLogsInAndLogOutLogsOut() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.click(home, R.id.uc_layout);
		IndividualActivity centre = Screens.next(home);
		assertEquals(View.VISIBLE, centre.findViewById(R.id.no_login_tip).getVisibility());
		String mobile = Accounts.newMobile();
		RegisterActivity register = fillRegister(centre, mobile, "abc12345", "abc12345");

		Screens.click(register, R.id.register_agreement);
		Activity agreement = Screens.next(register);
		assertEquals(RegisterAgreementActivity.class, agreement.getClass());

		Screens.click(register, R.id.register_go_register);
		Wait.until(register::isFinishing);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(register).getResultIntent().getBooleanExtra("register_result", false));
		assertEquals("abc12345", user(mobile).get("password"));
		assertEquals(mobile, App.user.userMobile);
		assertEquals("新用户" + mobile.substring(7), App.user.userName);

		Screens.returnResult(login, register);
		assertTrue(login.isFinishing());
		Screens.returnResult(centre, login);
		assertEquals(View.VISIBLE, centre.findViewById(R.id.btn_logout).getVisibility());
		assertEquals(App.user.userName, Screens.text(centre, R.id.user_name));
		Wait.until(() -> App.user.userIconUrl.endsWith("/pic/user.png"));

		Screens.click(centre, R.id.btn_logout);
		assertEquals("", App.user.userID);
		assertFalse(centre.isLogin());
		assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.no_login_tip).getVisibility());
		assertEquals("", ((App) centre.getApplication()).getSharedPreferences("loginUser"));
		assertEquals(LoginActivity.class.getName(),
				shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void loginByMobileIsSavedAndTellsTheCaller() throws Exception {
		UserInfo made = Accounts.login();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		BaseActivity.isLogin = false;
		App.user = new UserInfo();
		type(login, R.id.username, made.userMobile);
		type(login, R.id.password, Accounts.PASSWORD);
		Screens.click(login, R.id.login_btn);
		Wait.until(login::isFinishing);

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(made.userID, App.user.userID);
		assertTrue(login.isLogin());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(LoginActivity.RESULT_TYPE_NORMAL,
				shadowOf(login).getResultIntent().getIntExtra("login_result_type", 0));
		App app = (App) login.getApplication();
		assertEquals(made.userMobile, app.getSharedPreferences("loginusername"));
		assertTrue(app.getSharedPreferences("loginUser").length() > 0);
		List<Intent> started = shadowOf(app).getAllStartedServices();
		assertEquals(JPushDeviceInfoSevice.class.getName(),
				started.get(started.size() - 1).getComponent().getClassName());
	}

	@Test
	public void loginByAccountUsesTheMailLogin() throws Exception {
		UserInfo user = Accounts.login("linxiao@mail.example", "lx2015go");
		assertEquals("10001", user.userID);
		assertEquals("林晓", user.userName);
	}

	@Test
	public void visitorBookingLogsInByTheDeviceId() throws Exception {
		Intent intent = new Intent().putExtra("login_coming_type", LoginActivity.TYPE_ORDER);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		assertEquals("非会员预订", Screens.text(login, R.id.non_member_booking));
		Screens.click(login, R.id.non_member_booking);
		Wait.until(login::isFinishing);

		assertEquals(LoginActivity.RESULT_TYPE_DEVICE,
				shadowOf(login).getResultIntent().getIntExtra("login_result_type", 0));
		assertEquals("游客", App.user.userName);
		assertEquals("1", ((App) login.getApplication()).getSharedPreferences("has_log_in_by_device"));
		String visitor = App.user.userID;

		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("游客登录", Screens.text(again, R.id.non_member_booking));
		Screens.click(again, R.id.non_member_booking);
		Wait.until(again::isFinishing);
		assertEquals(visitor, App.user.userID);
	}

	@Test
	public void findPasswordWithTheSmsCodeSetsItAndLogsIn() throws Exception {
		UserInfo made = Accounts.login();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.click(login, R.id.forget_btn);
		RegisterActivity find = Screens.next(login);
		assertEquals("提   交", Screens.text(find, R.id.register_go_register));
		assertEquals(made.userMobile, Screens.text(find, R.id.register_mobile_input));
		Screens.click(find, R.id.register_get_validate_code);
		Wait.until(() -> smsCode(made.userMobile) != null);
		type(find, R.id.register_validate_code_input, smsCode(made.userMobile));
		type(find, R.id.register_password_input, "found777");
		type(find, R.id.register_confirm_password_input, "found777");
		Screens.click(find, R.id.register_go_register);
		Wait.until(find::isFinishing);

		assertTrue(shadowOf(find).getResultIntent().getBooleanExtra("find_pwd_result", false));
		assertEquals("found777", user(made.userMobile).get("password"));
		assertEquals(made.userID, App.user.userID);
	}

	@Test
	public void changedPasswordTakesEffectOnTheNextLogin() throws Exception {
		UserInfo made = Accounts.login();
		IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Screens.click(centre, R.id.row_07);
		MyInfoActivity info = Screens.next(centre);
		assertEquals(made.userMobile, Screens.text(info, R.id.cell_phone));
		Screens.click(info, R.id.change_pwd);
		ModifyPwdActivity modify = Screens.next(info);
		type(modify, R.id.edit_origin_pwd, Accounts.PASSWORD);
		type(modify, R.id.edit_new_pwd, "newpass88");
		type(modify, R.id.edit_confirm_pwd, "newpass88");
		Screens.click(modify, R.id.btn_submit);
		Wait.until(modify::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		centre.logOut();
		LoginActivity old = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(old, R.id.username, made.userMobile);
		type(old, R.id.password, Accounts.PASSWORD);
		Screens.click(old, R.id.login_btn);
		waitToast("用户名或密码错误");
		assertFalse(old.isFinishing());
		assertEquals(made.userID, Accounts.login(made.userMobile, "newpass88").userID);
	}

	@Test
	public void changedNicknameShowsInThePersonalCentre() throws Exception {
		UserInfo made = Accounts.login();
		IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Screens.click(centre, R.id.user_name);
		MyInfoActivity info = Screens.next(centre);
		Screens.click(info, R.id.btn_edit_or_confirm);
		type(info, R.id.edit_user_name, "飞鸟" + made.userMobile.substring(7));
		Screens.click(info, R.id.btn_edit_or_confirm);
		waitToast("修改成功");
		assertEquals("飞鸟" + made.userMobile.substring(7), Screens.text(info, R.id.show_user_name));
		assertEquals("飞鸟" + made.userMobile.substring(7), user(made.userMobile).get("userName"));

		info.finish();
		centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Wait.until(() -> App.user.userIconUrl.endsWith("/pic/user.png"));
		assertEquals("飞鸟" + made.userMobile.substring(7), Screens.text(centre, R.id.user_name));
	}

	@Test
	public void feedbackIsStoredOnTheServer() throws Exception {
		UserInfo made = Accounts.login();
		IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		Screens.click(centre, R.id.row_08);
		FeedbackActivity feedback = Screens.next(centre);
		assertEquals(made.userMobile, Screens.text(feedback, R.id.edit_feedback_mobile));
		String text = "希望增加行李额查询 " + made.userMobile;
		type(feedback, R.id.edit_feedback_info, text);
		Screens.click(feedback, R.id.btn_submit);
		Wait.until(feedback::isFinishing);

		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> rows = server.table("suggest");
		Map<String, String> row = rows.get(rows.size() - 1);
		assertEquals(text, row.get("questionInfo"));
		assertEquals(made.userID, row.get("userID"));
		assertEquals(made.userMobile, row.get("mobileNumber"));
	}

	// ---- refusals and the screens' own checks

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		UserInfo made = Accounts.login();
		App.user = new UserInfo();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, made.userMobile);
		type(login, R.id.password, "wrong-pass");
		Screens.click(login, R.id.login_btn);
		waitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		assertEquals("", App.user.userID);

		type(login, R.id.username, Accounts.newMobile());
		Screens.click(login, R.id.login_btn);
		waitToast("用户不存在");
	}

	@Test
	public void wrongCodeOrMismatchedPasswordsAreRefusedByTheServer() throws Exception {
		IndividualActivity centre = Robolectric.buildActivity(IndividualActivity.class).setup().get();
		String mobile = Accounts.newMobile();
		RegisterActivity register = fillRegister(centre, mobile, "abc12345", "abc12399");
		Screens.click(register, R.id.register_go_register);
		waitToast("两次输入的密码不一致");

		String code = smsCode(mobile);
		type(register, R.id.register_confirm_password_input, "abc12345");
		type(register, R.id.register_validate_code_input, code.equals("000000") ? "111111" : "000000");
		Screens.click(register, R.id.register_go_register);
		waitToast("验证码错误");
		assertFalse(register.isFinishing());
		assertEquals(null, user(mobile));
	}

	@Test
	public void screensCheckTheirInputsBeforeSending() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.username, "1391234");
		Screens.click(login, R.id.login_btn);
		assertEquals("请输入有效的手机号码或者邮箱", ShadowToast.getTextOfLatestToast());
		type(login, R.id.username, "13912345678");
		Screens.click(login, R.id.login_btn);
		assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.password, "123");
		Screens.click(login, R.id.login_btn);
		assertEquals("请输入6-20位密码", ShadowToast.getTextOfLatestToast());

		Screens.click(login, R.id.register_btn);
		RegisterActivity register = Screens.next(login);
		Screens.click(register, R.id.register_go_register);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_mobile_input, "13912345678");
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
		Dialog registered = ShadowDialog.getLatestDialog();
		assertEquals("该手机号已注册，是否跳转到登陆界面",
				((TextView) registered.findViewById(R.id.dialog_message)).getText().toString());
		Screens.click(register, R.id.register_go_register);
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());

		ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
		Screens.click(modify, R.id.btn_submit);
		assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
		type(modify, R.id.edit_origin_pwd, "oldpass1");
		type(modify, R.id.edit_new_pwd, "123");
		Screens.click(modify, R.id.btn_submit);
		assertEquals("新密码不能少于6位", ShadowToast.getTextOfLatestToast());

		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		Screens.click(feedback, R.id.btn_submit);
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.edit_feedback_info, "建议");
		Screens.click(feedback, R.id.btn_submit);
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageGetsTheLoginCookieAndPointsPageOpens() throws Exception {
		UserInfo made = Accounts.login();
		android.os.Bundle web = new android.os.Bundle();
		web.putString("load_url", "http://www.shop.example/trip/webapp/index.html");
		web.putString("needLogin", "true");
		Intent intent = new Intent().putExtra("web_bundle", web);
		Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		Wait.until(() -> String.valueOf(android.webkit.CookieManager.getInstance().getCookie("shop.example"))
				.contains("mall_cookie=" + made.userToken));

		Activity points = Robolectric.buildActivity(PointInfoActivity.class).setup().get();
		assertTrue(Screens.texts(points.getWindow().getDecorView()).get(0).startsWith("积分说明"));
	}
}
