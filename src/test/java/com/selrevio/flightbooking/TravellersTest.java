package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.norvavel.ule.common.base.domain.UserInfo;
import com.selrevio.flightbooking.adapter.TravelPeopleInfoAdapter;

import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.Wait;

/**
 * 常用旅客。新账号经登录页登录；首页 → 我的 → 个人中心第 04 行打开 AddTravelpeopleActivity（mode_type 0），
 * 选人的模式从订单页所发的 Intent（mode_type 1、2）打开。
 */
@RunWith(RobolectricTestRunner.class)
public class TravellersTest {

	private StubServer server;

	@Before
	public void logIn() throws Exception {
		server = StubServer.start(StubServer.DEFAULT_PORT);
		Accounts.login();
		App.selectedFlyers.clear();
	}

	@After
	public void logOut() {
		App.user = new UserInfo();
		BaseActivity.isLogin = false;
	}

	private AddTravelpeopleActivity open(int mode) throws Exception {
		AddTravelpeopleActivity list;
		if (mode == AddTravelpeopleActivity.TYPE_FROM_PERSONAL) { // 首页 → 我的 → 常用旅客
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			Screens.click(home, R.id.uc_layout);
			IndividualActivity centre = Screens.next(home);
			Screens.click(centre, R.id.row_04);
			list = Screens.next(centre);
		} else {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), AddTravelpeopleActivity.class).putExtra("mode_type", mode);
			list = Robolectric.buildActivity(AddTravelpeopleActivity.class, i).setup().get();
		}
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	private static TravelPeopleInfoAdapter adapter(AddTravelpeopleActivity list) {
		return (TravelPeopleInfoAdapter) ((ListView) list.findViewById(R.id.travelpeople_check_listview)).getAdapter();
	}

	private static List<String> names(AddTravelpeopleActivity list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < adapter(list).getCount(); i++)
			out.add(adapter(list).getList().get(i).cstmName);
		return out;
	}

	private static void tapRow(AddTravelpeopleActivity list, int row) {
		ListView lv = (ListView) list.findViewById(R.id.travelpeople_check_listview);
		adapter(list).getView(row, null, lv).findViewById(R.id.ll_people_info).performClick();
		Screens.idle();
	}

	private static void fill(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		Screens.idle();
	}

	private AddOrDelTravelpeopleActivity add(AddTravelpeopleActivity list, String name, String idNo) throws Exception {
		Screens.click(list, R.id.addtravelpeople_btn_relative);
		AddOrDelTravelpeopleActivity t = Screens.next(list);
		fill(t, R.id.edit_flyer_name, name);
		fill(t, R.id.edit_ID_number, idNo);
		return t;
	}

	/** 保存或删除，等它关闭并把结果交回列表，再等列表变成 expected */
	private void done(AddTravelpeopleActivity list, AddOrDelTravelpeopleActivity t, int button, String... expected)
			throws Exception {
		Screens.click(t, button);
		Wait.until(t::isFinishing);
		Screens.returnResult(list, t);
		Wait.until(() -> names(list).equals(Arrays.asList(expected)));
	}

	private List<Map<String, String>> stored() {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> r : server.table("boarding"))
			if (r.get("usrId").equals(App.user.userID))
				rows.add(r);
		return rows;
	}

	@Test
	public void addTwoEditOneDeleteTheOtherAndTheListShowsWhatIsLeft() throws Exception {
		AddTravelpeopleActivity list = open(0);
		AddOrDelTravelpeopleActivity t = add(list, "张伟", "110101199003071233");
		assertEquals("1990/03/07", Screens.text(t, R.id.edit_flyer_birth)); // 生日由证件号码读出
		fill(t, R.id.edit_flyer_mobile, "13800101234");
		done(list, t, R.id.save_add_flyer_info, "张伟");
		done(list, add(list, "李强", "310104198511204516"), R.id.save_add_flyer_info, "张伟", "李强");

		tapRow(list, 0);
		t = Screens.next(list);
		assertEquals("张伟", Screens.text(t, R.id.edit_flyer_name));
		fill(t, R.id.edit_flyer_name, "张伟明");
		done(list, t, R.id.save_flyer_info, "张伟明", "李强");

		tapRow(list, 1);
		done(list, Screens.next(list), R.id.del_flyer_info, "张伟明");

		List<Map<String, String>> rows = stored();
		assertEquals(1, rows.size());
		Map<String, String> r = rows.get(0);
		assertEquals(Arrays.asList("张伟明", "01", "01", "110101199003071233", "1", "1990/03/07", "13800101234"),
				Arrays.asList(r.get("cstmName"), r.get("type"), r.get("certType"), r.get("certNo"), r.get("gender"),
						r.get("birthDate"), r.get("mobile")));
	}

	@Test
	public void aRefreshTheServerRefusesLeavesNoRowOnScreen() throws Exception {
		AddTravelpeopleActivity list = open(0);
		done(list, add(list, "张伟", "110101199003071233"), R.id.save_add_flyer_info, "张伟");
		ListView lv = (ListView) list.findViewById(R.id.travelpeople_check_listview);
		assertEquals(1, lv.getChildCount());
		StubServer.Handler boarding = server.on("/travel/person/getBoarding.do", f -> StubServer.fail("9999", "系统繁忙"));
		try {
			done(list, add(list, "李强", "310104198511204516"), R.id.save_add_flyer_info);
			assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
			Screens.idle();
			assertEquals(0, lv.getChildCount());
		} finally {
			server.on("/travel/person/getBoarding.do", boarding);
		}
	}

	@Test
	public void inOrderModeATickedTravellerIsReturnedToTheOrder() throws Exception {
		AddTravelpeopleActivity list = open(AddTravelpeopleActivity.TYPE_FROM_ORDER);
		AddOrDelTravelpeopleActivity t = add(list, "王yan", "11010519491231002X");
		Screens.click(t, R.id.save_add_flyer_info);
		// 女性号码而性别仍是默认的“男”：先问是否保存
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("证件信息与其他信息不符，是否保存？", ((TextView) ask.findViewById(R.id.dialog_message)).getText().toString());
		ask.findViewById(R.id.left_button).performClick();
		Wait.until(t::isFinishing);
		Screens.returnResult(list, t);
		Wait.until(() -> names(list).equals(Arrays.asList("王yan")));

		tapRow(list, 0);
		Screens.click(list, R.id.right_icon);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals(1, App.selectedFlyers.size());
		assertEquals("11010519491231002X", App.selectedFlyers.get(0).certNo);
	}

	@Test
	public void inHotelModeTheGuestsNamedOnTheOrderStayTicked() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AddTravelpeopleActivity.class)
				.putExtra("mode_type", AddTravelpeopleActivity.TYPE_FROM_HOTEL).putExtra("hotel_room_num", 1)
				.putStringArrayListExtra("resultNameList", new ArrayList<>(Arrays.asList("李强")));
		AddTravelpeopleActivity list = Robolectric.buildActivity(AddTravelpeopleActivity.class, i).setup().get();
		done(list, add(list, "李强", "310104198511204516"), R.id.save_add_flyer_info, "李强");

		Screens.click(list, R.id.right_icon);
		assertTrue(list.isFinishing());
		assertEquals(Arrays.asList("李强"),
				shadowOf(list).getResultIntent().getStringArrayListExtra(AddTravelpeopleActivity.HOTEL_RESULT));
	}

	@Test
	public void aWrongIdNumberOrAnEmptyNameIsRefused() throws Exception {
		AddTravelpeopleActivity list = open(0);
		AddOrDelTravelpeopleActivity t = add(list, "", "110101199003071233");
		Screens.click(t, R.id.save_add_flyer_info);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

		fill(t, R.id.edit_flyer_mobile, "10000000000"); // 没有这个号段
		Wait.until(() -> "请正确输入手机号码".equals(ShadowToast.getTextOfLatestToast()));
		fill(t, R.id.edit_flyer_name, "张伟");
		ShadowToast.reset();
		Screens.click(t, R.id.save_add_flyer_info);
		assertEquals("请正确输入手机号码", ShadowToast.getTextOfLatestToast());
		fill(t, R.id.edit_flyer_mobile, "");

		fill(t, R.id.edit_ID_number, "110101199003071234"); // 校验码错
		assertEquals("请正确输入身份证号码", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		Screens.click(t, R.id.save_add_flyer_info);
		assertEquals("请正确输入身份证号码", ShadowToast.getTextOfLatestToast());

		fill(t, R.id.edit_ID_number, "110101199003071233");
		fill(t, R.id.edit_flyer_name, "Zhang Wei");
		Screens.click(t, R.id.save_add_flyer_info);
		assertEquals("请正确输入姓名", ShadowToast.getTextOfLatestToast());
		Screens.click(t, R.id.tpnameRule_btn_layout);
		assertEquals("姓名填写规则", Screens.text(Screens.next(t), R.id.title));

		// 成人的号码不能买儿童票
		fill(t, R.id.edit_flyer_name, "张伟");
		Screens.click(t, R.id.edit_flyer_type);
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list);
		types.getAdapter().getView(1, null, types).findViewById(R.id.dialog_linearlayout).performClick();
		assertEquals("儿童票(2周岁至12周岁)", Screens.text(t, R.id.edit_flyer_type));
		Screens.click(t, R.id.save_add_flyer_info);
		assertEquals("您输入的证件号码与旅客类型不符，请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(t.isFinishing());
		assertTrue(stored().isEmpty());
	}
}
