/*
 * Lists the user's saved travel contacts, fetched through ContactManager, in one of two modes
 * chosen by the MODE_TYPE extra. In pick mode, tapping a row returns that PersonInfo under
 * PICK_ONE and closes the screen; in review mode, tapping opens AddOrDelContactActivity for that
 * contact. Two buttons add contacts, either through AddOrDelContactActivity or by importing one
 * from the phone's address book. Every successful change calls queryContacts again, which reloads
 * the list through the shared query listener.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncAddContactService.AddContactServiceLinstener;
import com.norvavel.ule.api.travel.service.AsyncQueryContactService.QueryContactServiceLinstener;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.ContactViewModle;
import com.norvavel.ule.common.travel.domain.PersonInfo;
import com.selrevio.flightbooking.adapter.ContactInfoAdapter;
import com.selrevio.flightbooking.flight.ContactManager;
import com.selrevio.flightbooking.ui.ContactListItem;
import com.selrevio.flightbooking.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class AddContactsActivity extends BaseActivity implements
        OnClickListener
{
    /**
     * MODE_TYPE 启动此activity的模式类型
     * */
    public static final String MODE_TYPE = "modeType";
    /** 查看模式 =0 */
    public static final int TYPE_REVIEW = 0;
    /** 选择模式 =1 */
    public static final int TYPE_PICK = 1;
    /** 选择的出行人数据 */
    public static final String PICK_ONE = "pickOne";
    private LinearLayout mContactInputBtn;
    private LinearLayout mAddContactsBtn;
    private ListView mContactCheckListview;
    private ContactInfoAdapter mAdapter = null;
    private List<PersonInfo> list = null;
    /**
     * True only when the MODE_TYPE extra equals TYPE_PICK; a missing extra defaults to
     * TYPE_REVIEW.
     */
    private boolean mPickMode;
    /**
     * Starts as the "person_info" extra, used to preselect a row, and is later replaced by
     * whichever row is tapped.
     */
    private PersonInfo mPickData;
    private final String TAG = "AddContactsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contacts_layout);
        mPickMode = getIntent().getIntExtra(MODE_TYPE, TYPE_REVIEW) == TYPE_PICK;
        // Null when the caller passes no "person_info" extra, in which case no row is preselected
        // after loading.
        mPickData = (PersonInfo) getIntent().getSerializableExtra("person_info");

        TitleBar titlebar = requestTitleBar();
        titlebar.setTitle(mPickMode ? R.string.select_contact_title : R.string.add_contacts_title);

        initView();
        // Runs after initView because the query listener writes into list and mAdapter, which
        // initView creates.
        queryData();
    }

    private void queryData()
    {
        ContactManager.getInstance().queryContacts(listener);
    }

    private void initView()
    {
        if (mPickMode)
        {
        }
        mContactInputBtn = (LinearLayout) findViewById(R.id.contactinput_btn_layout);
        mAddContactsBtn = (LinearLayout) findViewById(R.id.addcontacts_btn_layout);
        mContactCheckListview = (ListView) findViewById(R.id.contact_check_listview);
        mContactCheckListview.setOnItemClickListener(mListItemChecked);
        mContactInputBtn.setOnClickListener(this);
        mAddContactsBtn.setOnClickListener(this);
        if (mPickMode)
        {
            mContactCheckListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
        // Created here, not left null, so the first successful query can call list.clear() safely.
        list = new ArrayList<PersonInfo>();
        mAdapter = new ContactInfoAdapter(this);
        mAdapter.setPickMode(mPickMode);
        mContactCheckListview.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v)
    {
        UleLog.debug(TAG, "onClick");
        // Request codes tie each launch to its branch in onActivityResult: 96 for the add screen,
        // 97 for the system picker, 98 for the edit screen opened from a row.
        switch (v.getId())
        {
            case R.id.contactinput_btn_layout:
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 97);

                break;
            case R.id.addcontacts_btn_layout:
                Bundle bundle = new Bundle();
                // optionType 1 opens AddOrDelContactActivity for a new contact; the row click
                // opens the same screen with optionType 2 and the tapped contact.
                bundle.putInt("optionType", 1);
                goActyForResult(AddOrDelContactActivity.class, 96, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 96:
                fromAddResult(resultCode, data);
                break;
            case 97:
                fromSystemContactResult(resultCode, data);
                break;
            case 98:
                fromEditOrDelete(resultCode, data);
                break;
            default:
                break;
        }
    }

    /** 从系统联系人返回 */
    private void fromSystemContactResult(int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            UleLog.debug(TAG, "fromSystemContactResult");
            PersonInfo personInfo = getContactInfo(data);
            // A picked contact is added only when it has both a name and a mobile number;
            // otherwise the pick is ignored without any message.
            if (personInfo != null && !TextUtils.isEmpty(personInfo.cstmName) && !TextUtils.isEmpty(personInfo.mobile))
            {
                ContactManager.getInstance().addContact(personInfo, addListener);
            }
        }
    }

    /** 从本地新增联系人界面返回 */
    private void fromAddResult(int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            // Assumes that a RESULT_OK reply carries an intent; the list is reloaded only when
            // that screen reports optionResult true.
            boolean optionResult = data.getBooleanExtra("optionResult", false);
            if (optionResult)
            {
                ContactManager.getInstance().queryContacts(listener);
            }
        }
    }

    /** 从编辑、删除联系人界面返回 */
    private void fromEditOrDelete(int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            boolean optionResult = data.getBooleanExtra("optionResult", false);
            if (optionResult)
            {
                ContactManager.getInstance().queryContacts(listener);
            }
        }
    }

    /**
     * Wraps the add request with the app-wide loading indicator, which must be ended on both
     * success and failure.
     */
    private AddContactServiceLinstener addListener = new AddContactServiceLinstener()
    {

        @Override
        public void Start(httptaskresult result)
        {
            ((App) getApplicationContext()).startLoading(AddContactsActivity.this);
        }

        @Override
        public void Success(httptaskresult result, ResultViewModle item)
        {
            ((App) getApplicationContext()).endLoading();
            // Only "0000" counts as success; after success the whole list is queried again instead
            // of appending the new entry locally.
            if (item.returnCode.equals("0000"))
            {
                Toast.makeText(AddContactsActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                ContactManager.getInstance().queryContacts(listener);
            }
            else
            {
                Toast.makeText(AddContactsActivity.this, "添加失败", Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void Failure(httptaskresult result)
        {
            ((App) getApplicationContext()).endLoading();
            Toast.makeText(AddContactsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            UleLog.error(TAG, "----添加失败----");
        }
    };

    /**
     * Reads the contact at the URI returned by the picker: its ID and display name from the first
     * row, then its first mobile-type phone number. Returns null when the cursor has no rows.
     * mobile stays unset when there is no mobile number, and email is always set to an empty
     * string.
     */
    protected PersonInfo getContactInfo(Intent data)
    {
        PersonInfo personInfo = null;
        ContentResolver reContentResolverol = getContentResolver();
        Uri contactData = data.getData();
        Cursor cursor = reContentResolverol.query(
                contactData,
                null,
                null,
                null,
                null);
        UleLog.error(TAG, "getContactInfo: " + cursor.getCount());
        if (cursor != null && cursor.moveToFirst())
        {
            personInfo = new PersonInfo();
            String contactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));// 取得联系人ID
            /** 取得联系人姓名 */
            String contactname = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            personInfo.cstmName = contactname;
            /** 取得电话号码 */
            int hasp = cursor.getInt(cursor
                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER is read twice, once as an int and once as a string compared with
            // "1", and both must agree. For example, "1" gives true and 1 > 0, so the phone lookup
            // runs; "0" skips it.
            Boolean hasPhoneNumber = Boolean.parseBoolean(cursor
                    .getString(cursor
                            .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))
                    .equalsIgnoreCase("1") ? "true" : "false");
            if (hasPhoneNumber && hasp > 0)
            {
                // The selection restricts rows to this contact's ID and to numbers of TYPE_MOBILE,
                // so home or work numbers are never used.
                Cursor phones = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = "
                                + contactId + " and "
                                + ContactsContract.CommonDataKinds.Phone.TYPE
                                + "=" + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                        null,
                        null);

                // The break makes this loop run at most once, so only the first matching number is
                // kept.
                while (phones.moveToFirst())
                {
                    // Spaces are stripped, so "555 0100" is stored as "5550100".
                    personInfo.mobile = phones
                            .getString(
                                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            .replace(" ", "");
                    break;
                }
                phones.close();
                phones = null;
            }

            cursor.close();
            cursor = null;
            personInfo.email = "";
            return personInfo;
        }
        return null;
    }

    private QueryContactServiceLinstener listener = new QueryContactServiceLinstener()
    {

        @Override
        public void Success(httptaskresult result, ContactViewModle item)
        {
            ((App) getApplicationContext()).endLoading();
            list.clear();
            if (item.returnCode.equals("0000"))
            {
                // The list object is replaced by the server's list, which the adapter then holds.
                list = item.personInfo;
                mAdapter.setData(list);
                if (mPickMode && mPickData != null)
                {// 初始化选择
                    // indexOf returns -1 when no element equals mPickData.
                    mAdapter.setSelectedItem(list.indexOf(mPickData));
                }
                UleLog.debug(TAG, "----查询联系人列表----成功----");
            }
            else
            {
                Toast.makeText(AddContactsActivity.this, item.returnMessage, Toast.LENGTH_SHORT)
                        .show();

            }
            // Runs whether or not the query succeeded, so the view redraws in both cases.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void Start(httptaskresult result)
        {
            UleLog.debug(TAG, "----开始查询联系人列表----");
            ((App) getApplicationContext()).startLoading(AddContactsActivity.this);
        }

        @Override
        public void Failure(httptaskresult result)
        {
            UleLog.debug(TAG, "----查询联系人列表----失败----result----" + result.Message);
            ((App) getApplicationContext()).endLoading();
            Toast.makeText(AddContactsActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
        }
    };

    private OnItemClickListener mListItemChecked = new OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            if (mPickMode)
            {
                // Relies on each row view's tag being its PersonInfo and on the row being a
                // ContactListItem.
                mPickData = (PersonInfo) view.getTag();
                ((ContactListItem) view).setIconResource(true);
                mAdapter.setSelectedItem(position);
                // The chosen contact goes back to the caller as a Serializable under PICK_ONE.
                Intent data = new Intent();
                data.putExtra(PICK_ONE, mPickData);
                setResult(Activity.RESULT_OK, data);
                finish();
                UleLog.debug(TAG, "----picked----name----" + mPickData.cstmName);
            }
            else
            {
                mPickData = (PersonInfo) view.getTag();
                Bundle bundle = new Bundle();
                bundle.putInt("optionType", 2);
                bundle.putSerializable("data", mPickData);
                // The reply arrives as request 98 and is handled by fromEditOrDelete, which
                // reloads the list when optionResult is true.
                goActyForResult(
                        AddOrDelContactActivity.class,
                        98,
                        bundle);
            }
        }

    };

}
