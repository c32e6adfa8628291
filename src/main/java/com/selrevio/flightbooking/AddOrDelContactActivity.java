/*
 * Shows a form for one contact's name, phone and email and, depending on the type passed in the
 * launching intent, adds a new contact or edits or deletes an existing one through ContactManager.
 * onCreate reads the type and, for edits, the PersonInfo passed as DATA, then initView picks which
 * buttons are shown and bindleData fills the fields. Saving first sends the phone number to a
 * phone-area lookup service, and only a "0000" reply from it leads on to addContact or
 * updateContact. Each service listener shows the app's loading indicator on Start and hides it on
 * Success or Failure; a "0000" result sets RESULT_OK with OPTION_RESULT true and finishes.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncAddContactService;
import com.norvavel.ule.api.travel.service.AsyncDeleteContactService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetPhoneAreaService;
import com.norvavel.ule.api.travel.service.AsyncUpdateContactService;
import com.norvavel.ule.common.base.domain.PhoneAreaViewModle;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.PersonInfo;
import com.selrevio.flightbooking.flight.ContactManager;
import com.selrevio.flightbooking.utils.UtilTools;

import java.util.regex.Pattern;

/**
 * 添加或编辑联系人的界面
 * 
 */
public class AddOrDelContactActivity extends BaseActivity implements View.OnClickListener {

	/** 操作类型的key,值为int */
	public static final String OPTION_TYPE = "optionType";
	/** 数据key,添加时不用穿 */
	public static final String DATA = "data";
	/** 操作是否成功的key,若成功，则finish前，intent会带一个值为true的键值对 */
	public static final String OPTION_RESULT = "optionResult";
	/** 操作成功的值是true */
	public static final boolean OPTION_SUCCESS = true;
	/** 添加的标示类型 */
	public static final int TYPE_ADD = 1;
	/** 修改或者删除的标示类型 */
	public static final int TYPE_EDIT_OR_DEL = 2;


	/**
	 * Operation type read from OPTION_TYPE; -1 means the extra was absent.
	 */
	private int mType;
	/**
	 * Contact being edited, set only in TYPE_EDIT_OR_DEL mode, where onCreate ensures it is
	 * non-null before any view is built; its fields are the baseline updateContact compares
	 * against and its personId identifies the record to update.
	 */
	private PersonInfo mData;

	private EditText mContactNameEdit;
	private EditText mContactPhoneEdit;
	private EditText mContactEmailEdit;
	private TextView mDelContactBtn;
	TextView saveContactBtn;
	TextView addContactBtn; //新增
	LinearLayout llSaveOrDel; // 保存 和 删除

	public String mRegular = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
	
	private final String TAG = "AddOrDelContactActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Only -1 is rejected below; every other value passes, and initView shows the add layout
		// for any value other than TYPE_EDIT_OR_DEL.
		mType = intent.getIntExtra(OPTION_TYPE, -1);
		if (mType == -1) {
			// 如果没有传类型则是错误的
			UleLog.error(TAG, "--------没有操作方法---------");
			// Returning right after finish skips setContentView and initView, so no view field is
			// looked up for a screen that is closing.
			finish();
			return;
		}
		if (mType == TYPE_EDIT_OR_DEL) {
			mData = (PersonInfo) intent.getSerializableExtra(DATA);
			if (mData == null) {
				// 如果数据为空并且不是添加操作，则错误
				UleLog.error(TAG, "--------没有操作数据---------");
				finish();
				return;
			}
		}

		setContentView(R.layout._addordel_contact_layout);

		// This title is replaced in initView by the mode-specific title.
		requestTitleBar().setTitle(R.string.add_contacts_title);

		// initView must run before bindleData, which writes into the EditText fields that initView
		// looks up.
		initView();
		bindleData();
	}

	private void initView() {
		mContactNameEdit = (EditText) findViewById(R.id.contactname_edit);
		mContactNameEdit.addTextChangedListener(mTextWatcher);
		mContactPhoneEdit = (EditText) findViewById(R.id.contactphone_edit);
		mContactPhoneEdit.addTextChangedListener(mTextWatcher);
		mContactEmailEdit = (EditText) findViewById(R.id.contactemail_edit);
		mContactEmailEdit.addTextChangedListener(mTextWatcher);
		mDelContactBtn = (TextView) findViewById(R.id.delcontact_btn_layout);
		saveContactBtn = (TextView) findViewById(R.id.save_contact_info);
		addContactBtn = (TextView) findViewById(R.id.save_add_contact_info);
		llSaveOrDel = (LinearLayout) findViewById(R.id.ll_edit_contact_info);
		mDelContactBtn.setOnClickListener(this);
		addContactBtn.setOnClickListener(this);
		saveContactBtn.setOnClickListener(this);

		// Edit mode shows the save and delete row and hides the add button; add mode does the
		// reverse.
		if (mType == TYPE_EDIT_OR_DEL) {
			llSaveOrDel.setVisibility(View.VISIBLE);
			addContactBtn.setVisibility(View.GONE);
			requestTitleBar().setTitle("编辑联系人");
		} else {
			llSaveOrDel.setVisibility(View.GONE);
			addContactBtn.setVisibility(View.VISIBLE);
			requestTitleBar().setTitle("新增联系人");
		}
	}

	private void bindleData() {

		// 判断是否是编辑,如果是编辑则绑定数据
		if (mType == TYPE_EDIT_OR_DEL) {
			if (mData != null) {
				mContactNameEdit.setText(mData.cstmName);
				mContactPhoneEdit.setText(mData.mobile);
				mContactEmailEdit.setText(mData.email);
			}
		}
	}

	@Override
	public void onClick(View v) {
		hideSoftInuputKeyboards();
		// The delete button is matched by reference and the two save buttons by id; both save
		// buttons take the same phone check path, which later dispatches on mType.
		if (v == mDelContactBtn) {
			// 删除按钮
			delContact();

		} else if (v.getId() == R.id.save_contact_info || v.getId() == R.id.save_add_contact_info) {
            String number = mContactPhoneEdit.getText().toString().trim();
            checkPhoneNumber(number,mType);
		}

	}

	/** 编辑联系人，信息未改变时直接结束 **/
	private void updateContact() {
		final String uName = mContactNameEdit.getText().toString().trim();
		final String phone = mContactPhoneEdit.getText().toString().trim();
		final String email = mContactEmailEdit.getText().toString().trim();
		// The comparison uses trimmed input, so adding only surrounding spaces counts as
		// unchanged; if a stored field is null, equals returns false and the update goes ahead.
		// This check runs before the empty checks, so an unchanged record finishes even with an
		// empty field.
		if (uName.equals(mData.cstmName) && phone.equals(mData.mobile) && email.equals(mData.email)) {
			// 若更改前后的数据一致，则不需修改，直接finish
			UleLog.error(TAG, "--------信息没改变--------");
			finish();
			return;
		}

		// Name and phone must be non-empty; email may be empty.
		if (TextUtils.isEmpty(uName)) {
			Toast.makeText(AddOrDelContactActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(AddOrDelContactActivity.this, "手机不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// A fresh PersonInfo carries the original personId together with the trimmed new values.
		PersonInfo info = new PersonInfo();
		info.personId = mData.personId;
		info.cstmName = uName;
		info.email = email;
		info.mobile = phone;
		ContactManager.getInstance().updateContact(info, uListener);
	}

	/** 添加联系人 **/
	private void addContact() {
		final String uName = mContactNameEdit.getText().toString().trim();
		final String phone = mContactPhoneEdit.getText().toString().trim();
		final String email = mContactEmailEdit.getText().toString().trim();
		// Checks run in order name, phone, email, and only the first failing one shows a toast; an
		// empty email skips the format check.
		if (TextUtils.isEmpty(uName)) {
			Toast.makeText(AddOrDelContactActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(AddOrDelContactActivity.this, "手机不能为空", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(email) && !Pattern.matches(mRegular, email)) {
			Toast.makeText(AddOrDelContactActivity.this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
		} else {
			PersonInfo info = new PersonInfo();
			info.cstmName = mContactNameEdit.getText().toString();
			info.mobile = mContactPhoneEdit.getText().toString();
			info.email = mContactEmailEdit.getText().toString();
			ContactManager.getInstance().addContact(info, listener);
		}
	}

	/** 删除联系人 **/
	private void delContact() {
		// Sends mData, which onCreate guarantees is non-null only in TYPE_EDIT_OR_DEL mode.
		ContactManager.getInstance().deleteContact(mData, dListener);
	}


	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Update result handler: a "0000" return code closes the screen with OPTION_RESULT, any other
	 * code or a network failure only shows a toast and keeps the form open so the user can try
	 * again.
	 */
	private AsyncUpdateContactService.UpdateContactServiceLinstener uListener = new AsyncUpdateContactService.UpdateContactServiceLinstener() {

		@Override
		public void Start(httptaskresult result) {
			((App) getApplicationContext()).startLoading(AddOrDelContactActivity.this);
		}

		@Override
		public void Success(httptaskresult result, ResultViewModle item) {
			((App) getApplicationContext()).endLoading();
			if (item.returnCode.equals("0000")) {
				Toast.makeText(AddOrDelContactActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra(OPTION_RESULT, OPTION_SUCCESS);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(AddOrDelContactActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void Failure(httptaskresult result) {
			((App) getApplicationContext()).endLoading();
			Toast.makeText(AddOrDelContactActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
		}
	};

	/**
	 * Add result handler, with the same success rule and result extras as the update handler.
	 */
	private AsyncAddContactService.AddContactServiceLinstener listener = new AsyncAddContactService.AddContactServiceLinstener() {

		@Override
		public void Start(httptaskresult result) {
			((App) getApplicationContext()).startLoading(AddOrDelContactActivity.this);
		}

		@Override
		public void Success(httptaskresult result, ResultViewModle item) {
			((App) getApplicationContext()).endLoading();

			if (item.returnCode.equals("0000")) {
				Toast.makeText(AddOrDelContactActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra(OPTION_RESULT, OPTION_SUCCESS);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(AddOrDelContactActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void Failure(httptaskresult result) {
			((App) getApplicationContext()).endLoading();
			Toast.makeText(AddOrDelContactActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
			UleLog.error(TAG, "----添加失败----");
		}
	};

	/**
	 * Delete result handler, with the same success rule and result extras as the update handler.
	 */
	private AsyncDeleteContactService.DeleteContactServiceLinstener dListener = new AsyncDeleteContactService.DeleteContactServiceLinstener() {

		@Override
		public void Start(httptaskresult result) {
			((App) getApplicationContext()).startLoading(AddOrDelContactActivity.this);
		}

		@Override
		public void Success(httptaskresult result, ResultViewModle item) {
			((App) getApplicationContext()).endLoading();
			if (item.returnCode.equals("0000")) {
				Toast.makeText(AddOrDelContactActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent();
				intent.putExtra(OPTION_RESULT, OPTION_SUCCESS);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				Toast.makeText(AddOrDelContactActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void Failure(httptaskresult result) {
			((App) getApplicationContext()).endLoading();
			Toast.makeText(AddOrDelContactActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
		}
	};

	
	
	/**
	 * Passed to the phone-area service constructor along with the global app, user and device
	 * settings.
	 */
	private String clmId = "AddOrDelContact";

	
	/**
	 * 判断手机号的接口
	 * @param number
	 * @param type
	 */
	private void checkPhoneNumber(String number,  final int type) {
		AsyncTravelGetPhoneAreaService service = new AsyncTravelGetPhoneAreaService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, clmId, 
				App.config.marketId, App.dev.deviceInfo.deviceinfojson(), number);
		
		service.setTravelGetPhoneAreaServiceLinstener( new AsyncTravelGetPhoneAreaService.TravelGetPhoneAreaServiceLinstener() {
			
			@Override
			public void Success(httptaskresult result, PhoneAreaViewModle item) {
				((App) getApplicationContext()).endLoading();
				// Any code other than "0000" stops here with a toast; on "0000" the type passed
				// in, which is mType, selects add or update, and any other type does nothing.
				if (!item.returnCode.equals("0000")) {
					UtilTools.openToast(AddOrDelContactActivity.this, "请输入正确的联系人手机号");
				} else {
					if (type == TYPE_ADD) {
						addContact();
					} else if (type == TYPE_EDIT_OR_DEL) {
						updateContact();
					}
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				((App) getApplicationContext()).startLoading(AddOrDelContactActivity.this);
			}
			
			// A failed lookup only hides the loading indicator, with no message, and neither add
			// nor update runs.
			@Override
			public void Failure(httptaskresult result) {
				((App) getApplicationContext()).endLoading();
			}
		});
		
		// Exceptions thrown while starting the request are printed and swallowed, leaving the form
		// as it was.
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
