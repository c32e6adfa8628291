/*
 * Shows the current App.user's name, mobile and email, and lets the name be edited in place. The
 * password-change screen is offered only to users who logged in the normal way with a remembered
 * username lacking "@". The name editor toggles between SHOW_STATE and EDIT_STATE through
 * editOrConfirmImg: the first click swaps the label for a prefilled text box. The second click
 * returns to SHOW_STATE and calls modifyUsrName, whose outcomes redraw through showNameState.
 * onResume also calls showNameState, so the label follows App.user.userName each time the screen
 * returns.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.AsyncShoppingModifyUsrService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.selrevio.flightbooking.utils.UtilTools;

public class MyInfoActivity extends BaseActivity {
	/**
	 * nameState is only ever assigned one of these constants, so the reference comparisons below
	 * match them.
	 */
	public final static String EDIT_STATE = "0";
	public final static String CONFIRM_STATE = "1";
	public final static String SHOW_STATE = "2";
	TextView cellPhone;
	TextView email;
	TextView changePwd;
	EditText editUserName; // 用户昵称
	TextView showUserName; // 显示云端用户昵称
	ImageView editOrConfirmImg; // 编辑或者确认按钮
	String nameState; // 用户昵称编辑，确定以及展现标准
	View diliver01;
	View diliver02;

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == editOrConfirmImg) {// 点击编辑或者确认按钮
				// Entering edit mode fills the text box with the current name, moves the cursor to
				// the end and shows the green check icon.
				if (nameState == SHOW_STATE) {// 展现状态点击，编辑
					editUserName.setVisibility(View.VISIBLE);
					showUserName.setVisibility(View.GONE);
					editUserName.requestFocus();
					editUserName
							.setText(App.user.userName);
					moveCursor(editUserName);
					editOrConfirmImg.setImageResource(R.drawable.icon_right_green);
					nameState = EDIT_STATE;
				} else if (nameState == EDIT_STATE) {// 编辑状态点击，确认
					// nameState goes back to SHOW_STATE before the request, so each showNameState
					// call inside modifyUsrName draws the label view, even when the name is
					// rejected or the request fails.
					nameState = SHOW_STATE;
					modifyUsrName();
				}
			} else if (v == changePwd) {// 点击修改密码按钮
				String username = app
						.getSharedPreferences("loginusername");
				// Same rule as the visibility check in findCompenents: logged in, LoginType 100
				// (LoginActivity.RESULT_TYPE_NORMAL), and a remembered username without "@".
				if (isLogin() && LoginType == 100
						&& !username.contains("@")) {// 单击事件被允许，同时符合：已登录且以普通方式登录且不是邮箱注册
					goActy(ModifyPwdActivity.class);
				} else {
					UtilTools.openToast(MyInfoActivity.this,
							R.string.change_pwd_prompt);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_info_layout);
		findCompenents();
	}

	private void findCompenents() {
		requestTitleBar().setTitle(R.string.my_info_title);
		editUserName = (EditText) findViewById(R.id.edit_user_name);
		showUserName = (TextView) findViewById(R.id.show_user_name);
		cellPhone = (TextView) findViewById(R.id.cell_phone);
		email = (TextView) findViewById(R.id.email);
		changePwd = (TextView) findViewById(R.id.change_pwd);
		editOrConfirmImg = (ImageView) findViewById(R.id.btn_edit_or_confirm);
		diliver01 = (View) findViewById(R.id.change_pwd_diliver_01);
		diliver02 = (View) findViewById(R.id.change_pwd_diliver_02);
		changePwd.setOnClickListener(onClickListener);
		editOrConfirmImg.setOnClickListener(onClickListener);

		nameState = SHOW_STATE;
		showUserName.setText(App.user.userName);
		// 显示用户手机号码
		cellPhone.setText(App.user.userMobile);
		// 显示用户邮箱地址
		email.setText(App.user.userEmail);
		// 用户名
		String username = app
				.getSharedPreferences("loginusername");
		// 是否为以普通方式登录且不是邮箱登录，对修改密码按钮进行隐藏
		if (isLogin() && LoginType == 100 && !username.contains("@")) {
			// A guest login (LoginType 101) or a username with "@" hides the password link and
			// both divider views around it.
			changePwd.setVisibility(View.VISIBLE);
			diliver01.setVisibility(View.VISIBLE);
			diliver02.setVisibility(View.VISIBLE);
		} else {
			changePwd.setVisibility(View.GONE);
			diliver01.setVisibility(View.GONE);
			diliver02.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from App.user each time the screen returns, so the label shows App.user.userName
		// as it stands.
		showNameState();
	}

	public void showNameState() {
		if (nameState == SHOW_STATE) {
			editUserName.setVisibility(View.GONE);
			showUserName.setVisibility(View.VISIBLE);
			showUserName.setText(App.user.userName);
			editOrConfirmImg.setImageResource(R.drawable.icon_edit);
		} else if (nameState == EDIT_STATE) {
			editUserName.setVisibility(View.VISIBLE);
			showUserName.setVisibility(View.GONE);
			editUserName.requestFocus();
			editUserName.setText(App.user.userName);

			moveCursor(editUserName);
			// On resume in edit mode the icon is icon_return_red, while entering edit mode by
			// click sets icon_right_green.
			editOrConfirmImg.setImageResource(R.drawable.icon_return_red);
		} else if (nameState == CONFIRM_STATE) {
		}
	}

	/**
	 * 移动光标到最后一位
	 * 
	 */
	private void moveCursor(EditText editText) {
		Editable etext = editText.getText();
		// Empty text skips the call and keeps the default cursor.
		if (etext.length() >= 1)
			Selection.setSelection(etext, etext.length());
	}

	/**
	 * 联网修改用户昵称
	 * 
	 */
	private void modifyUsrName() {
		final String name = editUserName.getText().toString();

		// Empty input shows a toast and returns to the label with no request. Input whose trimmed
		// value equals the current name, e.g. "Tom " against "Tom", also skips the request.
		// Otherwise the untrimmed text is sent.
		if (TextUtils.isEmpty(name)) {
			app.openToast(MyInfoActivity.this, "请您输入正确的昵称");
			showNameState();
		} else if (name.trim().equals(App.user.userName)) {
			showNameState();
		} else {
			// The same name string fills both of the last two arguments, alongside
			// App.user.userID.
			AsyncShoppingModifyUsrService modifyUsrService = new AsyncShoppingModifyUsrService(
					App.config.SERVER_ULE, App.appinfo, App.user,
					App.dev.deviceInfo, "PERSONAL_CENTER",
					App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
					App.user.userID, name, name);
			modifyUsrService
					.setModifyUsrServiceLinstener(new AsyncShoppingModifyUsrService.ModifyUsrServiceLinstener() {

						@Override
						public void Success(httptaskresult result,
								ResultViewModle item) {
							app.endLoading();
							if (item != null) {
								app.openToast(MyInfoActivity.this,
										item.returnMessage);
								// App.user.userName changes only on "0000", and the server message
								// is shown either way. A null item leaves the views as they are
								// after the loading indicator ends.
								if (item.returnCode.equals("0000")) {
									App.user.userName = name;
								}
								showNameState();
							}

						}

						@Override
						public void Start(httptaskresult result) {
							app.startLoading(MyInfoActivity.this);
						}

						@Override
						public void Failure(httptaskresult result) {
							app.endLoading();
							// A failure shows no toast and redraws the label with the unchanged
							// name.
							showNameState();
						}
					});

			try {
				modifyUsrService.getData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
