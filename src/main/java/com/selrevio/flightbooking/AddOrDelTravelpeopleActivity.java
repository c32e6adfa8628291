/*
 * Runs the screen for adding a new frequent flyer or editing and deleting an existing one,
 * depending on the mode integer in the launch extras. Fields hold three selection indexes
 * (passenger type, certificate type, gender) and a birth date as year, zero-based month and day.
 * Dialogs, the ID-number watcher and the date picker change these fields. On save, checkTPData
 * validates the form and compares it with what the 18-digit ID number implies, then
 * goAddOrUpdateFlyersAPI maps the indexes to service codes and calls the add or update service.
 * Delete calls the delete service; each successful service call returns RESULT_OK and closes the
 * screen.
 */
package com.selrevio.flightbooking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncAddClientService;
import com.norvavel.ule.api.travel.service.AsyncDeleteClientService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetPhoneAreaService;
import com.norvavel.ule.api.travel.service.AsyncUpdateClientService;
import com.norvavel.ule.common.base.domain.PhoneAreaViewModle;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.travel.domain.ClientInfo;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.ItemSelectDialog;
import com.selrevio.flightbooking.ui.dialog.SingleButtonDialog;
import com.selrevio.flightbooking.utils.DateUtils;
import com.selrevio.flightbooking.utils.EditTextUtils;
import com.selrevio.flightbooking.utils.IDCardUtils;
import com.selrevio.flightbooking.utils.IdcardValidator;
import com.selrevio.flightbooking.utils.UtilTools;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class AddOrDelTravelpeopleActivity extends BaseActivity implements android.view.View.OnClickListener{
	public static final String TAG = "AddOrDelTravelpeopleActivity";
	
	/**
	 * 修改常旅客
	 */
	public static final int PERSONINFO_ITEM_PICK = 2;
	/**
	 * 新增常旅客
	 */
	public static final int ADDTP_PICK = 1;
	/**
	 * Read from the MODE_TYPE extra in onCreate; either PERSONINFO_ITEM_PICK (edit) or ADDTP_PICK
	 * (add) decides which buttons show and which service save calls.
	 */
	public int pick_type;
	public static final String  MODE_TYPE ="modeType";
	public static final String CLIENTSINGLE = "ClientSingle";
	private TitleBar titlebar;
	private EditText editFlyerName;
	private TextView selectIDType;
	private EditText editIDNumber;
	private TextView selectGender;
	private TextView selectFlyerBirth;
	private TextView saveFlyerInfo;
	private TextView delFlyerInfo;
	private TextView saveAddFlyerInfo;
	private LinearLayout llSaveEditFlyerInfo;
	private TextView selectFlyerType;
	/**
	 * list holds the passenger types, list1 the certificate types and list3 the genders; usertype,
	 * idtype and sextype are indexes into these lists, so they must stay in range of the current
	 * contents.
	 */
	private List<String> list;
	private List<String> list1;
	private List<String> list3;
	//联系人 乘机人对象
	private ClientInfo clientInfo;
	/**
	 * Ids for the managed-dialog API: showDialog builds a dialog through onCreateDialog and
	 * refreshes it through onPrepareDialog each time it is shown.
	 */
	private final int TPTICKETMODEL_DIALOGID = 1;
	private final int TPTCREDENTIALSMODEL_DIALOGID = 2;
	private final int TPSEX_DIALOGID = 3;
	private final int TPTIME_DIALOGID = 4;
	/**
	 * 0 adult, 1 child, 2 infant; these match the order of list and the codes "01" to "03" sent to
	 * the server.
	 */
	private int usertype;
	private int idtype;
	private int sextype;
	/**
	 * Date for the picker and the birth field; mMonth is zero-based like Calendar.MONTH. It starts
	 * as today and is replaced by a parsed birth date when one is available.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private EditText editFlyerMobile;
	private String Name;
	private String birthDay;
	private String Number;
	private String Mobile;
	/**
	 * getBirth returns null for a number it cannot read a birth date from, and several checks
	 * treat that null as an invalid ID number.
	 */
	private IdcardValidator validator = new IdcardValidator();	
	/**
	 * Set only by the asynchronous phone-area lookup, so it reflects the most recent finished
	 * lookup. A save made before that lookup returns sees the earlier value.
	 */
	private boolean phoneNumberErr = false;
	private ImageView tpNameRule;
	//身份证号码错误
	private boolean idNumberError = false;
	
	//是否提示 儿童身份证
	private boolean idChildWarning = false;
	//是否提示 婴儿身份证
	private boolean idBabyWarning = false;
	/** 提示 儿童需成人陪伴*/
    private SingleButtonDialog adultLessDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The launch intent must carry extras, because getExtras is read without a null check.
		// getVaules runs before findViews because it only sets index fields, while fillDataToViews
		// needs both the views and those indexes.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addordel_travelpeople_layout);
		
		//获取启动的参数
		Bundle b = getIntent().getExtras();
		//要编辑的常旅客类型
		pick_type = b.getInt(MODE_TYPE);
		//创建一个标题
		titlebar =requestTitleBar();
		
		/**
		 * 如果修改联系人
		 */
		if (pick_type == PERSONINFO_ITEM_PICK) {
			//获取传过来的常旅客对象
			clientInfo = (ClientInfo) b.getSerializable(CLIENTSINGLE);
			//初始化 常旅客信息
			getVaules();
			titlebar.setTitle(R.string.edit_frequent_flyer);
		}else{
			/**
			 * 添加常旅客
			 */
			titlebar.setTitle(R.string.add_frequent_flyer);
		}	
		//获取组件对象
		findViews();
		//初始界面数据
		fillDataToViews();
	}
	
	/**
	 * Caches the views and attaches listeners. The ID watcher is attached here, before
	 * fillDataToViews fills the ID field in edit mode, so a loaded 18-digit number also sets the
	 * ID-derived fields used in checkTPData.
	 */
	private void findViews() {
		editFlyerName = (EditText) findViewById(R.id.edit_flyer_name);
		editFlyerMobile = (EditText) findViewById(R.id.edit_flyer_mobile);
		// Limits the mobile field using the bounds 0 and 11; the mobile watcher below triggers a
		// server check only at exactly 11 characters.
		EditTextUtils.controlPhoneInputLength(editFlyerMobile, 0, 11);
		selectIDType = (TextView) findViewById(R.id.edit_ID_type);
		editIDNumber = (EditText) findViewById(R.id.edit_ID_number);
		selectGender = (TextView) findViewById(R.id.edit_gender);
		selectFlyerType = (TextView) findViewById(R.id.edit_flyer_type);
		selectFlyerType = (TextView) findViewById(R.id.edit_flyer_type);
		selectFlyerBirth = (TextView) findViewById(R.id.edit_flyer_birth);
		
		saveFlyerInfo = (TextView) findViewById(R.id.save_flyer_info);
		delFlyerInfo = (TextView) findViewById(R.id.del_flyer_info);
		llSaveEditFlyerInfo = (LinearLayout) findViewById(R.id.ll_edit_flyer_info);
		
		saveAddFlyerInfo = (TextView) findViewById(R.id.save_add_flyer_info);
		tpNameRule = (ImageView) findViewById(R.id.tpnameRule_btn_layout);
		
		// The focus listener validates the name whenever focus changes and the name field no
		// longer has focus.
		editFlyerName.setOnFocusChangeListener(mOnFocusChangeListener);
		editIDNumber.addTextChangedListener(mTextWatcher);
		EditTextUtils.controlInputChinese(editIDNumber);
		selectIDType.setOnClickListener(this);
		selectGender.setOnClickListener(this);
		selectFlyerType.setOnClickListener(this);
		selectFlyerBirth.setOnClickListener(this);
		
		
		saveFlyerInfo.setOnClickListener(this);
		delFlyerInfo.setOnClickListener(this);
		saveAddFlyerInfo.setOnClickListener(this);
		tpNameRule.setOnClickListener(this);
	}
	
	/**
	 * Builds the three option lists and shows the current selection in each field. In edit mode it
	 * also loads the stored values and hides the add button; in add mode it resets all indexes to
	 * index 0.
	 */
	private void fillDataToViews() {
		// 获取当前时间
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		
		list = new ArrayList<String>();
		list.add("成人票(>12周岁)");
		list.add("儿童票(2周岁至12周岁)");
		list.add("婴儿票(14天至2周岁)");
		
		list1 = new ArrayList<String>();
		list1.add("身份证");
		list1.add("护     照");
		list1.add("其     他");
		
		list3 = new ArrayList<String>();
		list3.add("男");
		list3.add("女");
		
		/**
		 * 联系人编辑模式
		 */
		if (pick_type == PERSONINFO_ITEM_PICK) {
			// The certificate list depends on passenger type: adults get three options, while
			// children and infants get two (ID card or birth date). It is rebuilt here so the
			// idtype set by getVaules indexes the right list.
			if(usertype == 0){
				list1.clear();
				list1.add("身份证");
				list1.add("护     照");
				list1.add("其     他");
			}else if(usertype == 1){
				list1.clear();
				list1.add("身份证");
				list1.add("出生年月");
			}else if(usertype == 2){
				list1.clear();
				list1.add("身份证");
				list1.add("出生年月");
			}
			
			// If getVaules matched none of the codes, the indexes keep their default 0, so these
			// lookups show the first option.
			selectFlyerType.setText(list.get(usertype));
			selectIDType.setText(list1.get(idtype));
			selectGender.setText(list3.get(sextype));
			editIDNumber.setText(clientInfo.certNo);
			selectFlyerBirth.setText(clientInfo.birthDate);
			editFlyerName.setText(clientInfo.cstmName);
			editFlyerMobile.setText(clientInfo.mobile);
			
			llSaveEditFlyerInfo.setVisibility(View.VISIBLE);
			saveAddFlyerInfo.setVisibility(View.GONE);
			// The stored birth date is parsed as yyyy/MM/dd to seed the date picker. If parsing
			// fails, the picker keeps today's date and the text field still shows the raw stored
			// string.
			String birthday = clientInfo.birthDate;
			System.out.println("clientInfo.birthDate==" + clientInfo.birthDate);
			Date birthdate = null;
			try {
				birthdate = new SimpleDateFormat("yyyy/MM/dd").parse(birthday);
				System.out.println("birthdate==" + birthdate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (birthdate != null) {
				GregorianCalendar currentDay = new GregorianCalendar();
				currentDay.setTime(birthdate);
				int tempmYear = currentDay.get(Calendar.YEAR);
				int tempmMonth = currentDay.get(Calendar.MONTH);
				int tempmDay = currentDay.get(Calendar.DAY_OF_MONTH);
				mYear = tempmYear;
				mMonth = tempmMonth;
				mDay = tempmDay;
			}
		} else if (pick_type == ADDTP_PICK) {
			/**
			 * 添加联系人
			 */
			idtype = 0; // 身份证
			sextype = 0; // 男
			usertype = 0; // 成人票
			selectFlyerType.setText(list.get(usertype));
			selectIDType.setText(list1.get(idtype));
			selectGender.setText(list3.get(sextype));
			
			llSaveEditFlyerInfo.setVisibility(View.GONE);
			saveAddFlyerInfo.setVisibility(View.VISIBLE);
			
			
		}
		// Added after the edit-mode setText, so loading an existing mobile number does not trigger
		// a lookup. Later typing does trigger one.
		editFlyerMobile.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String phoneNumber = editFlyerMobile.getText().toString();
				// Only a full 11-character number is sent; each time the text reaches that length,
				// another lookup is started.
				if(phoneNumber.length() == 11)
				{
					checkPhoneNumber(phoneNumber);
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	

	@Override
    public void onClick(View v) {
		//隐藏 输入法
		hideSoftInuputKeyboards();
        // The keyboard is hidden first so that a dialog or new screen does not open under it.
        // Delete in add mode has nothing to remove, so it just closes the screen.
        switch (v.getId()) {
        case R.id.edit_flyer_type:
        	showDialog(TPTICKETMODEL_DIALOGID);
            break;
        case R.id.tpnameRule_btn_layout:
        	goActy(TPNameRule.class);
        	break;
        case R.id.edit_ID_type:
            showDialog(TPTCREDENTIALSMODEL_DIALOGID);
            break;
        case R.id.edit_gender:
            showDialog(TPSEX_DIALOGID);
            break;
        case R.id.edit_flyer_birth:
            showDialog(TPTIME_DIALOGID);
            break;
        case R.id.del_flyer_info:
        	//调用删除常旅客接口
        	if(pick_type == PERSONINFO_ITEM_PICK){
        		// delClient reads clientInfo.personId, which is set only in edit mode.
        		delClient();
        	}else{
        		finish();
        	}
            
            break;
		default:
			break;
        }
        // Both save buttons go through the same path outside the switch. checkTPData returns false
        // both when a check fails and when it posts the mismatch confirmation, whose OK button
        // calls goAddOrUpdateFlyersAPI itself.
        if ( R.id.save_flyer_info == v.getId() || v.getId() == R.id.save_add_flyer_info) {
      	
			if (checkTPData()) {
				goAddOrUpdateFlyersAPI();
			}
		}
	}
	/**
	 * Converts the selection indexes to service codes and sends the form text to updateClient in
	 * edit mode or addClient in add mode. The ID number is upper-cased so a trailing letter is
	 * sent in one case.
	 */
	void goAddOrUpdateFlyersAPI() {
		// 证件类型：身份证 01、其他 03；第二种证件在成人票时为 04，否则为 02
		String  certType="";
		String ticketType="";
		 // Maps usertype to the ticket code; for example, index 1 (child) becomes "02". An index
		 // outside 0 to 2 would leave the code empty.
		 switch (usertype) {
	        case 0:
	        	ticketType = "01";
	            break;
	        case 1:
	        	ticketType = "02";
	    		break;
	        case 2:
	        	ticketType = "03";
	    		break;
	        }
		 switch (idtype) {
        case 0:
        	if(ticketType.equals("01")){
        		certType = "01";
        	}else{
        		certType = "01";
        	}
            break;
        // Example: index 1 with an adult ticket sends "04", while the same index for a child or
        // infant (where list1 item 1 is the birth-date option) sends "02".
        case 1:
        	if(ticketType.equals("01")){
        		certType = "04";
        	}else{
        		certType = "02";
        	}
        	
    		break;
        case 2:
        	certType = "03";
    		break;
        }
		 
		 // 性别：1 男，2 女
		 String sex;
		 if(sextype == 0){
			 sex = "1";
		 }else{
			 sex = "2";
		 }
		 
			String phoneNum = editFlyerMobile.getText().toString();
			// A non-empty mobile number blocks saving while the last lookup flagged it. An empty
			// number skips that check, so the mobile field is optional.
			if (ValueUtils.isStrNotEmpty(phoneNum)) {
				if (!phoneNumberErr) {
					if (pick_type == PERSONINFO_ITEM_PICK) {
						updateClient(editFlyerName.getText().toString(),
								sex, ticketType,
								selectFlyerBirth.getText().toString(),
								certType, editIDNumber
										.getText().toString().toUpperCase(),
								editFlyerMobile.getText().toString());
					} else if (pick_type == ADDTP_PICK) {
						addClient(editFlyerName.getText().toString(),
								sex, ticketType,
								selectFlyerBirth.getText().toString(),
								certType,
								editIDNumber.getText()
														.toString()
														.toUpperCase(),
								editFlyerMobile.getText().toString());
					}
				}else{
					UtilTools.openToast(this, "请正确输入手机号码");
				}
				
			}else{
				if (pick_type == PERSONINFO_ITEM_PICK) {
					updateClient(editFlyerName.getText().toString(),
							sex, ticketType,
							selectFlyerBirth.getText().toString(),
							certType, editIDNumber
									.getText().toString().toUpperCase(),
							editFlyerMobile.getText().toString());
				} else if (pick_type == ADDTP_PICK) {
					addClient(editFlyerName.getText().toString(),
							sex, ticketType,
							selectFlyerBirth.getText().toString(),
							certType,
							editIDNumber.getText()
													.toString()
													.toUpperCase(),
							editFlyerMobile.getText().toString());
				}
			}		
	}
	/**
	 * 初始化常旅客信息
	 */
	private void getVaules() {
		//0 成人票 1 儿童票 2婴儿票
		if (clientInfo.type.equals("01")) {
			// Inverse of the ticket mapping in goAddOrUpdateFlyersAPI; an unknown type leaves
			// usertype at its current value.
			usertype = 0;
		} else if (clientInfo.type.equals("02")) {
			usertype = 1;
		}else if (clientInfo.type.equals("03")) {
			usertype = 2;
		}

		//具体见dialog
		if(usertype == 0){
			// Certificate codes are read by passenger type because "02" is a second option only
			// for children and infants, while adults use "04". For example, an adult with "04"
			// gets idtype 1 (passport).
			if (clientInfo.certType.equals("01")) {
				idtype = 0;
			} else if (clientInfo.certType.equals("04")) {
				idtype = 1;
			}else if (clientInfo.certType.equals("03")) {
				idtype = 2;
			}
		}else{
			if (clientInfo.certType.equals("01")) {
				idtype = 0;
			} else if (clientInfo.certType.equals("02")) {
				idtype = 1;
			}
		}
		
		// Gender codes "1" and "2" map to list3 indexes 0 and 1; other values leave sextype
		// unchanged.
		if (clientInfo.gender.equals("1")) {
			sextype = 0;
		} else if (clientInfo.gender.equals("2")) {
			sextype = 1;
		}
	}	
	/**
	 * 动态绑定数据
	 */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        // Managed dialogs are created once and reused, so the default highlight is reset here on
        // every show to match the current index.
        super.onPrepareDialog(id, dialog);
        switch (id) {
        case TPTICKETMODEL_DIALOGID:
        	if(dialog != null){
        		((ItemSelectDialog) dialog).setDefaultSelect(usertype);
        	}
            break;

        case TPTCREDENTIALSMODEL_DIALOGID:
        	if(dialog != null){
        		((ItemSelectDialog) dialog).setDefaultSelect(idtype);
        	}
        	break;         
        }
    }
	/**
	 * 动态显示dialog
	 */
    @Override
    protected Dialog onCreateDialog(int id) {
        // The three list dialogs are built in the switch; a dialog that is still null afterwards
        // is either the date picker or left to the superclass.
        Dialog dialog = null;
        ItemSelectDialog itemDialog;
        switch (id) {
        case TPTICKETMODEL_DIALOGID:
        	itemDialog = new ItemSelectDialog(AddOrDelTravelpeopleActivity.this,
					R.style.dialog_style2, "旅客类型", list,
					new ItemSelectDialog.setPositionText() {
						public void setTextString(String text, int positon) {
							selectFlyerType.setText(text);
							usertype = positon;	
		                	// Changing passenger type rebuilds list1 in place. Children and
		                	// infants get the two-item list and the adult-accompaniment notice.
		                	if(usertype == 0){
		                		list1.clear();
		        				list1.add("身份证");
		        				list1.add("护     照");
		        				list1.add("其     他");
		    				}else if(usertype == 1){
		    					list1.clear();
		        				list1.add("身份证");
		        				list1.add("出生年月");
		        				showAdultLessDialog();
		    				}else if(usertype == 2){
		    					list1.clear();
		        				list1.add("身份证");
		        				list1.add("出生年月");
		        				showAdultLessDialog();
		    				}
		                	//重新设置成身份证
		                	idtype = 0 ;
		                	// idtype is reset to 0 because index 0 is the ID card in every variant
		                	// of list1, so it stays valid after the list shrinks to two items.
		                	selectIDType.setText("身份证");
						}
					});
        	// The default selection is set from the current index at creation time;
        	// onPrepareDialog repeats this for later shows.
        	itemDialog.setDefaultSelect(usertype);
        	dialog = itemDialog;
            break;

        case TPTCREDENTIALSMODEL_DIALOGID:
        	itemDialog = new ItemSelectDialog(AddOrDelTravelpeopleActivity.this,
					R.style.dialog_style2, "证件类型", list1,
					new ItemSelectDialog.setPositionText() {
						@Override
						public void setTextString(String text, int positon) {
							selectIDType.setText(text);
							idtype = positon;
						}
					});
			dialog = itemDialog;
        	itemDialog.setDefaultSelect(idtype);
        	break;
        case TPSEX_DIALOGID:
        	itemDialog = new ItemSelectDialog(AddOrDelTravelpeopleActivity.this,
					R.style.dialog_style2, "性别", list3,
					new ItemSelectDialog.setPositionText() {
						@Override
						public void setTextString(String text, int positon) {
							selectGender.setText(text);
							sextype = positon;
						}
					});
			dialog = itemDialog;
        	itemDialog.setDefaultSelect(sextype);
            break;
        }
        // The date picker starts from mYear/mMonth/mDay, so it opens on the stored or ID-derived
        // birth date when one was set before its first show.
        if (dialog == null) {
            switch (id) {
            case TPTIME_DIALOGID:
                dialog = new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
            }
        }
        return dialog;
    }
	/**
	 * 失去焦点时校验姓名与15位身份证号码
	 */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
   	 
  	     @Override
         public void onFocusChange(View v, boolean hasFocus) {
    	 // Checks the name on every focus change while the name field is unfocused and not empty.
    	 // An invalid name only shows a toast and does not block typing.
    	 if(!editFlyerName.hasFocus())
    	 {
    		 if(editFlyerName.getText().toString().length() > 0)
    		 {
    			 String tempname = editFlyerName.getText().toString();
					if (!IDCardUtils.checkTPName(tempname)) {
						showToast("请正确输入姓名");
					} 
				
    		 }
    		 
    	 }
  		  if(v == editIDNumber && !hasFocus && idtype == 0)
  		  {
  	
  	    		 String text = editIDNumber.getText().toString().toUpperCase();
  	    		 if(text.length() < 15)
  	    		 {
			    			showToast("请正确输入身份证号码");
			    			return;
					    
  	    		 }
  	    		 else if(text.length() == 15)
  	    		 {
			    		   Date birthdata = validator.getBirth(text);
					       if(birthdata != null)
						   {
							GregorianCalendar currentDay = new GregorianCalendar();
							currentDay.setTime(birthdata);
							int tempmYear = currentDay.get(Calendar.YEAR);
							int tempmMonth = currentDay.get(Calendar.MONTH);
							int tempmDay = currentDay.get(Calendar.DAY_OF_MONTH);
							if (checkTPTime("", tempmYear, tempmMonth, tempmDay)) {
								mYear = tempmYear;
								mMonth = tempmMonth;
								mDay = tempmDay;
								updateDateDisplay();
							}else {
			    				showToast("请正确输入身份证号码");
			    				return;
							}
								
						}else {
		    				showToast("请正确输入身份证号码");
	    				
						}
  	    		 }
  	    		 
  		  }
  	     }
    	
    };
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {


		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Runs only when the certificate type is the ID card. At 18 characters it derives the
			// birth date, gender and implied passenger type. At 16 or 17 characters it checks the
			// partial birth digits, and above 18 it reports an error.
			if (idtype == 0) {
				if (s.length() > 0) {
					// A complete number updates the birth field only when getBirth succeeds and
					// the date is not in the future. The values stored in the ...FromID fields are
					// what checkTPData later compares with the user's selections.
					if (s.length() == 18) {
						Date birthdata = validator.getBirth(s.toString());
						if (birthdata != null) {
							GregorianCalendar currentDay = new GregorianCalendar();
							currentDay.setTime(birthdata);
							int tempmYear = currentDay.get(Calendar.YEAR);
							int tempmMonth = currentDay.get(Calendar.MONTH);
							int tempmDay = currentDay
									.get(Calendar.DAY_OF_MONTH);
							if (checkTPTime("", tempmYear, tempmMonth,
									tempmDay)) {
								mYear = tempmYear;
								mMonth = tempmMonth;
								mDay = tempmDay;
								updateDateDisplay();
								/**
								 * 用于验证 证件信息是否与其他信息相符
								 */
								sextypeFromID = IDCardUtils.checkSexByID(String
										.valueOf(s).trim());
								yearFromID = tempmYear;
								MonthFromID = tempmMonth;
								dayFromID = tempmDay;
								tickettypeFromID = usertype;
								// Characters 6 to 13 are the eight birth digits used here. A
								// betweenDate result below 2 implies infant; for example 5 implies
								// child, and 13 implies adult. The upper bound 12 is inclusive for
								// child.
								if(DateUtils.betweenDate(s.toString().substring(6, 14), null, 2) < 2)
								{
									tickettypeFromID = 2;
								}else if(DateUtils.betweenDate(s.toString().substring(6, 14), null, 2) <= 12)
								{
									tickettypeFromID = 1;
								}else
								{
									tickettypeFromID = 0;
								}

							} else {
								showToast("请正确输入身份证号码");
							}
						} else {
							showToast("请正确输入身份证号码");
						}
					} else if(s.length() > 15 && s.length() < 18) {
						String birthday = s.toString().substring(6, 14);
						if(isDigit(birthday))
						{
							if (!checkTPTime(birthday, 0, 0, 0)) {
								showToast("请正确输入身份证号码");
							}
						}
						

					} else if(s.toString().length() > 18)
					{
						showToast("请正确输入身份证号码");
					}

				}
			}
			
		}

		
	};

	/**
	 * 根据出生日期与当前日期的年龄差检查是否与旅客类型相符
	 * 
	 * @param birthday
	 * @throws ParseException
	 */
	private void checkYear(String birthday) throws ParseException {
		// Sets idNumberError when the birth date does not fit the selected passenger type. Adult
		// needs a mode-2 result of at least 12, child needs it in [2, 12), and infant needs a
		// mode-0 result of at least 14 and a mode-2 result below 2. It does not show messages;
		// checkTPData reports the flag.
		String nowdate = DateUtils.getNowDate()[1];
		System.out.println("birthday=" + birthday);
		System.out.println("nowdate=" + nowdate);
		if (usertype == 0) { // 成人票
			System.out.println("成人daysBetween=="
					+ DateUtils.betweenDate(birthday, nowdate, 2));
			// Example: a mode-2 result of 11 with an adult ticket sets the error. The same 11 with
			// a child ticket clears it.
			if (DateUtils.betweenDate(birthday, nowdate, 2) < 12) { // 将年限与当前年限对比
				idNumberError = true;
			} else {
				idNumberError = false;
			}
		} else if (usertype == 1) { // 儿童票
			System.out.println("儿童daysBetween=="
					+ DateUtils.betweenDate(birthday, nowdate, 2));
			if (DateUtils.betweenDate(birthday, nowdate, 2) < 12
					&& DateUtils.betweenDate(birthday, nowdate, 2) >= 2) {
				idNumberError = false;
			} else {
				idNumberError = true;
			}
		} else if (usertype == 2) { // 婴儿票
			System.out.println("儿童daysBetween==days=="
					+ DateUtils.betweenDate(birthday, nowdate, 0));
			System.out.println("儿童daysBetween==years=="
					+ DateUtils.betweenDate(birthday, nowdate, 2));
			// Infant is the only type that also uses mode 0. Its lower bound of 14 matches the
			// infant option text in list.
			if (DateUtils.betweenDate(birthday, nowdate, 0) < 14
					|| DateUtils.betweenDate(birthday, nowdate, 2) >= 2) {
				idNumberError = true;
				System.out.println("idNumberError = true");
			} else {
				idNumberError = false;
				System.out.println("idNumberError = false");
			}
		}

	}

	// 用于日历的时间显示
	private void updateDateDisplay() {
		// Formats the stored date as year/MM/dd with zero padding. For example, mMonth 2 and mDay
		// 5 give the suffix /03/05, because the zero-based month is increased by one. This format
		// is what checkTPData strips the slashes from.
		selectFlyerBirth.setText(new StringBuilder().append(mYear).append("/")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("/").append((mDay < 10) ? "0" + mDay : mDay));

	}

	/**
	 * True only when the whole string is one or more ASCII digits; an empty string returns false.
	 */
	public boolean isDigit(String strNum) {
		Pattern pattern = Pattern.compile("[0-9]{1,}");
		Matcher matcher = pattern.matcher((CharSequence) strNum);
		return matcher.matches();
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// A picked date later than today is rejected with a toast, and the previous date is
			// kept.
			if (checkTPTime("", year, monthOfYear, dayOfMonth)) {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
				updateDateDisplay();
				
			} else {
				showToast("请正确输入出生日期");
			}
		}
	};

	/**
	 * Expected values taken from the last complete 18-digit ID number. checkTPData compares them
	 * with the current selections; they stay 0 until such a number has been entered.
	 */
	int tickettypeFromID; // 用来标识 用户输入证件号码时 如果输入的是成人票，但年龄却是未成年人的

	int sextypeFromID; // 用来标识 用户输入证件号码时，其中的性别标识

	int yearFromID;
	int MonthFromID;
	int dayFromID;

	private boolean checkTPTime(String birthday, int year, int month, int day) {
		// An 8-character birthday string is parsed as yyyyMMdd and replaces the year, month and
		// day arguments; if parsing throws, the passed values are kept. Otherwise the arguments
		// are used as given, with a zero-based month.
		if ((birthday != null) && (birthday.length() == 8)) {
			try {
				year = Integer.valueOf(birthday.substring(0, 4)).intValue();
				month = Integer.valueOf(birthday.substring(4, 6)).intValue();
				day = Integer.valueOf(birthday.substring(6, 8)).intValue();
			} catch (Exception e) {

			}
		}

		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH);
		int d = c.get(Calendar.DAY_OF_MONTH);

		// Compares year, then month, then day against today, so the first difference decides the
		// result. Returns false only for a date after today; today itself returns true.
		if (year > y) {
			return false;
		} else if (year < y) {
			return true;
		} else {
			if (month > m) {
				return false;
			} else if (month < m) {
				return true;
			} else {
				if (day > d) {
					return false;
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * 检查填入的数据
	 */
	private boolean checkTPData() {
		// Captures the form text first; the passenger-type age check runs before the ordered
		// checks so its flag is ready. The first failing check shows a toast and returns false,
		// and true is returned only when every check passes.
		Name = editFlyerName.getText().toString();
		birthDay = selectFlyerBirth.getText().toString();
		Number = editIDNumber.getText().toString();
		try {
			/**
			 * 解决 身份证与证件类型不符问题
			 */
			if ((idtype == 0) && (Number.length() == 18)) {
				// An 18-digit ID card supplies its own birth digits. Otherwise the displayed date
				// with slashes removed (yyyyMMdd) is used. A ParseException is only printed,
				// leaving idNumberError at its previous value.
				checkYear(Number.substring(6, 14));
			} else {
				checkYear(birthDay.replace("/", "").trim());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (Name.length() <= 0) {
			showToast("请输入姓名");
		} else if (selectGender.getText().toString().length() <= 0) {
			showToast("请选择性别");
		} else if (selectFlyerType.getText().toString().length() <= 0) {
			showToast("请选择购买类型");
		} else if (birthDay.length() <= 0) {
			showToast("请选择出生日期");
		} else if (selectIDType.getText().toString().length() <= 0) {
			showToast("请选择证件类型");
		} else if (Number.length() <= 0) {
			showToast("请输入证件号码");
		} else if (!IDCardUtils.checkTPName(Name)) {
			showToast("请正确输入姓名");
		} else if ((idtype == 0) && (validator.getBirth(Number.toUpperCase()) == null)) {
			showToast("请正确输入身份证号码");
		} else if (!checkTPTime("", mYear, mMonth, mDay)) {
			showToast("请正确输入出生日期");
		} else if ((idtype == 1) && ((usertype == 1 || usertype == 2)) && !(Number.trim().equals(birthDay.replace("/", "").trim()))) {
			showToast("购买儿童票证件号码必须与生日统一,格式为:yyyymmdd,例如:20100101");
		} else if (idNumberError) {
			showToast("您输入的证件号码与旅客类型不符，请重新输入");
		} else if ((idtype == 0)
				&&
				(!((usertype == tickettypeFromID) && (sextype == sextypeFromID)
						&& (mYear == yearFromID) && (mMonth == MonthFromID) && (mDay == dayFromID)))) {
			// Reached when an ID-card entry disagrees with the ID-derived type, gender or birth
			// date. The confirmation is posted to the view's queue and shown after this click is
			// handled. Choosing OK saves through goAddOrUpdateFlyersAPI without re-running these
			// checks.
			delFlyerInfo.post(new Runnable() {
				@Override
				public void run() {
					final DoubleButtonDialog dialog = new DoubleButtonDialog(
							AddOrDelTravelpeopleActivity.this, "确定", "取消");
					dialog.setTitleString("温馨提示");
					dialog.setMessageString("证件信息与其他信息不符，是否保存？");
					dialog.setLeftButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							goAddOrUpdateFlyersAPI();
						}
					});
					dialog.setRightButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					dialog.show();
				}
			});

		}else{
			return true;
		}
		return false;
	}
	
		/**
		 * 新增常旅客
		 * 
		 * @param cstm_name
		 * @param gender
		 * @param type
		 * @param birth_date
		 * @param cert_type
		 * @param cert_no
		 * @param mobile
		 */
	public void addClient(String cstm_name,
			String gender, String type,
			String birth_date, String cert_type,
			String cert_no,String mobile) {
		// Sends a new frequent flyer for the current user. The screen closes with RESULT_OK only
		// when the return code is "0000". Any other code only hides the loading indicator and
		// leaves the screen open without a message.
		UleLog.debug(TAG, "----addClient----");

		AsyncAddClientService addClient = new AsyncAddClientService(App.config.SERVER_ULE,
				App.appinfo, App.user, App.dev.deviceInfo,
				"", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				App.user.userID, cstm_name, gender, type, birth_date, cert_type,cert_no,mobile);

		addClient.setAddClientServiceLinstener(new AsyncAddClientService.AddClientServiceLinstener() {

			public void Success(httptaskresult result, ResultViewModle item) {
				
				((App)getApplicationContext()).endLoading();
				UleLog.debug(TAG, "----增加乘机人结束----");


				// 收到Success的通知后
				if (item.returnCode.equals("0000")) {

					UleLog.debug(TAG, "----增加乘机人成功----");
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}

			public void Start(httptaskresult result) {
				UleLog.debug(TAG, "----增加乘机人开始----");
				((App)getApplicationContext()).startLoading(AddOrDelTravelpeopleActivity.this);
			}

			public void Failure(httptaskresult result) {
				UleLog.debug(TAG,
						"----增加乘机人----失败----result----" + result.Message);
				((App)getApplicationContext()).endLoading();
				showToast("增加乘机人失败");
			}
		});

		// Exceptions thrown when starting the request are printed and not shown to the user, so
		// the screen stays as it was.
		try {
			addClient.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	

	public void updateClient(String cstm_name,  String gender,
			 String type, String birth_date,
			 String cert_type, String cert_no,String mobile) {

				// Same flow as addClient, except that clientInfo.personId identifies the record to
				// change, so this must only run in edit mode.
				AsyncUpdateClientService updateClient = new AsyncUpdateClientService(
						App.config.SERVER_ULE, App.appinfo, App.user,
						App.dev.deviceInfo, "", App.config.marketId,
						App.dev.deviceInfo.deviceinfojson(), App.user.userID,
						cstm_name, "", mobile, clientInfo.personId,gender,
						type, birth_date,
						cert_type,
						cert_no);

				updateClient
						.setUpdateClientServiceLinstener(new AsyncUpdateClientService.UpdateClientServiceLinstener() {

							public void Success(httptaskresult result,
									ResultViewModle item) {
								((App)getApplicationContext()).endLoading();
								UleLog.debug(TAG, "----修改乘机人结束----");

								// 收到Success的通知后
								if (item.returnCode.equals("0000")) {
									UleLog.debug(TAG, "----修改乘机人成功----");
									Intent intent = new Intent();
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							}

							public void Start(httptaskresult result) {
								UleLog.debug(TAG, "----修改乘机人开始----");
								((App)getApplicationContext()).startLoading(AddOrDelTravelpeopleActivity.this);
							}

							public void Failure(httptaskresult result) {
								UleLog.debug(TAG,
										"----修改乘机人----失败----result----"
												+ result.Message);
								((App)getApplicationContext()).endLoading();	
								showToast("修改乘机人失败");
							}
						});

				try {
					updateClient.getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
	}

	public void delClient() {
		// Deletes clientInfo.personId for the current user. On a "0000" result it also removes the
		// flyer from the application-wide selectedFlyers list, matching by ClientInfo equality, so
		// a deleted flyer is no longer selected elsewhere.
		AsyncDeleteClientService delClient = new AsyncDeleteClientService(
				App.config.SERVER_ULE, App.appinfo, App.user,
				App.dev.deviceInfo, "", App.config.marketId,
				App.dev.deviceInfo.deviceinfojson(), clientInfo.personId,
				App.user.userID);

		delClient
				.setAsyncDeleteClientServiceLinstener(new AsyncDeleteClientService.AsyncDeleteClientServiceLinstener() {

					public void Success(httptaskresult result,
							ResultViewModle item) {
						((App)getApplicationContext()).endLoading();
						UleLog.debug(TAG, "----删除乘机人结束----");

						// 收到Success的通知后
						if (item.returnCode.equals("0000")) {
							UleLog.debug(TAG, "----删除乘机人成功----");
							//从选中联系人中删除
							if(App.selectedFlyers.contains(clientInfo)){
								App.selectedFlyers.remove(clientInfo);
								
								
							}
							Intent intent = new Intent();
							setResult(Activity.RESULT_OK, intent);
							finish();
						}
					}

					public void Start(httptaskresult result) {
						UleLog.debug(TAG, "----删除乘机人开始----");
						((App)getApplicationContext()).startLoading(AddOrDelTravelpeopleActivity.this);
					}

					public void Failure(httptaskresult result) {
						UleLog.debug(TAG,
								"----删除乘机人----失败----result----"
										+ result.Message);
						((App)getApplicationContext()).endLoading();	
						showToast( "删除乘机人失败");
					}
				});

		try {
			delClient.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	
	private void checkPhoneNumber(String number) {
		// Sends the 11-digit number for a phone-area lookup; a non-"0000" reply marks the number
		// as wrong. A request failure only hides the loading indicator and leaves phoneNumberErr
		// unchanged.
		AsyncTravelGetPhoneAreaService service = new AsyncTravelGetPhoneAreaService(App.config.SERVER_ULE,App.appinfo,App.user,
				App.dev.deviceInfo, "", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),number);
		service.setTravelGetPhoneAreaServiceLinstener(new AsyncTravelGetPhoneAreaService.TravelGetPhoneAreaServiceLinstener() {
			
			@Override
			public void Success(httptaskresult result, PhoneAreaViewModle item) {
				app.endLoading();
				if(!item.returnCode.equals("0000"))
				{
					UtilTools.openToast(AddOrDelTravelpeopleActivity.this, "请正确输入手机号码");
					phoneNumberErr = true;
				}else{
					phoneNumberErr = false;
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(AddOrDelTravelpeopleActivity.this);
			}
			
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
			}
		});
		
		
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 提示儿童需有成人陪伴
	 */
	private void showAdultLessDialog() {
		// The notice dialog is built on first use and reused afterwards, so choosing child or
		// infant again shows the same instance.
		if (adultLessDialog == null) {
			adultLessDialog = new SingleButtonDialog(this, "确定");
			adultLessDialog.setTitleString("温馨提示");
			adultLessDialog.setMessageString("请您确认儿童有成人陪伴，无成人陪伴的儿童只能直接向航空公司预订。");
			adultLessDialog
					.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

						@Override
						public void onClick(View v) {
						}
					});
		}
		adultLessDialog.show();
	}

}
