package com.selrevio.flightbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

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
import com.norvavel.ule.common.travel.domain.PersonInfo;

import stubserver.StubServer;
import testsupport.Accounts;
import testsupport.Screens;
import testsupport.Wait;

/**
 * 常用联系人。新账号经登录页登录；首页 → 我的 → 个人中心第 05 行打开 AddContactsActivity（modeType 0），
 * 选人的模式从订单页所发的 Intent（modeType 1）打开。
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

	@Before
	public void logIn() throws Exception {
		StubServer.start(StubServer.DEFAULT_PORT);
		Accounts.login();
	}

	@After
	public void logOut() {
		App.user = new UserInfo();
		BaseActivity.isLogin = false;
	}

	private AddContactsActivity open(int mode) throws Exception {
		AddContactsActivity list;
		if (mode == AddContactsActivity.TYPE_REVIEW) { // 首页 → 我的 → 常用联系人
			HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
			Screens.click(home, R.id.uc_layout);
			IndividualActivity centre = Screens.next(home);
			Screens.click(centre, R.id.row_05);
			list = Screens.next(centre);
		} else {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), AddContactsActivity.class).putExtra("modeType", mode);
			list = Robolectric.buildActivity(AddContactsActivity.class, i).setup().get();
		}
		Wait.until(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		return list;
	}

	private static List<String> shown(AddContactsActivity list) {
		ListAdapter a = ((ListView) list.findViewById(R.id.contact_check_listview)).getAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < a.getCount(); i++)
			out.add(((PersonInfo) a.getItem(i)).cstmName + " " + ((PersonInfo) a.getItem(i)).mobile);
		return out;
	}

	private static void tapRow(AddContactsActivity list, int row) {
		ListView lv = (ListView) list.findViewById(R.id.contact_check_listview);
		View v = lv.getAdapter().getView(row, null, lv);
		lv.performItemClick(v, row, row);
		Screens.idle();
	}

	private static void fill(Activity a, String name, String phone) {
		((EditText) a.findViewById(R.id.contactname_edit)).setText(name);
		((EditText) a.findViewById(R.id.contactphone_edit)).setText(phone);
	}

	private AddOrDelContactActivity add(AddContactsActivity list, String name, String phone) throws Exception {
		Screens.click(list, R.id.addcontacts_btn_layout);
		AddOrDelContactActivity c = Screens.next(list);
		fill(c, name, phone);
		return c;
	}

	/** 保存或删除，等它关闭并把结果交回列表，再等列表变成 expected */
	private void done(AddContactsActivity list, AddOrDelContactActivity c, int button, String... expected)
			throws Exception {
		Screens.click(c, button);
		Wait.until(c::isFinishing);
		Screens.returnResult(list, c);
		Wait.until(() -> shown(list).equals(Arrays.asList(expected)));
	}

	@Test
	public void addTwoEditOneDeleteTheOtherAndTheListShowsWhatIsLeft() throws Exception {
		AddContactsActivity list = open(AddContactsActivity.TYPE_REVIEW);
		done(list, add(list, "陈静", "13902101111"), R.id.save_add_contact_info, "陈静 13902101111");
		done(list, add(list, "刘洋", "18602002222"), R.id.save_add_contact_info, "陈静 13902101111", "刘洋 18602002222");

		tapRow(list, 0);
		AddOrDelContactActivity c = Screens.next(list);
		assertEquals("13902101111", Screens.text(c, R.id.contactphone_edit));
		fill(c, "陈静", "13305712222");
		((EditText) c.findViewById(R.id.contactemail_edit)).setText("chen+trip@example.com");
		done(list, c, R.id.save_contact_info, "陈静 13305712222", "刘洋 18602002222");
		ListView lv = (ListView) list.findViewById(R.id.contact_check_listview);
		assertEquals("chen+trip@example.com", ((PersonInfo) lv.getAdapter().getItem(0)).email);

		tapRow(list, 1);
		done(list, Screens.next(list), R.id.delcontact_btn_layout, "陈静 13305712222");
	}

	@Test
	public void aContactImportedFromThePhoneBookIsAdded() throws Exception {
		ProviderInfo info = new ProviderInfo();
		info.authority = ContactsContract.AUTHORITY;
		Robolectric.buildContentProvider(PhoneBook.class).create(info);
		AddContactsActivity list = open(AddContactsActivity.TYPE_REVIEW);

		Screens.click(list, R.id.contactinput_btn_layout);
		Intent pick = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(list).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "7")));
		Wait.until(() -> shown(list).equals(Arrays.asList("赵六 13800105566")));
	}

	@Test
	public void inPickModeTheTappedContactIsReturned() throws Exception {
		AddContactsActivity list = open(AddContactsActivity.TYPE_PICK);
		done(list, add(list, "孙莉", "15928001234"), R.id.save_add_contact_info, "孙莉 15928001234");

		tapRow(list, 0);
		assertTrue(list.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		PersonInfo picked = (PersonInfo) shadowOf(list).getResultIntent().getSerializableExtra(AddContactsActivity.PICK_ONE);
		assertEquals("孙莉", picked.cstmName);
	}

	@Test
	public void aWrongPhoneOrAnEmptyNameIsRefused() throws Exception {
		AddContactsActivity list = open(AddContactsActivity.TYPE_REVIEW);
		AddOrDelContactActivity c = add(list, "周敏", "1390210");
		Screens.click(c, R.id.save_add_contact_info);
		Wait.until(() -> "请输入正确的联系人手机号".equals(ShadowToast.getTextOfLatestToast()));

		fill(c, "", "13902103333");
		Screens.click(c, R.id.save_add_contact_info);
		Wait.until(() -> "姓名不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(c.isFinishing());
		assertTrue(shown(list).isEmpty());
	}

	/** 通讯录：一个联系人和他的手机号 */
	public static class PhoneBook extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			if (uri.getPathSegments().get(0).equals("contacts")) {
				MatrixCursor c = new MatrixCursor(new String[] { Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER });
				c.addRow(new Object[] { 7, "赵六", 1 });
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { Phone.NUMBER });
			c.addRow(new Object[] { "138 0010 5566" });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
