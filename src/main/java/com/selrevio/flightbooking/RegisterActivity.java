/*
 * Drives one screen that either registers a new account by mobile number or resets a forgotten
 * password. The mode is read once in onCreate from the "register_coming_type" intent extra and
 * kept in coming_type, and later branches read it. onCreate shows or hides the user-name and
 * agreement rows for that mode, then setLinstener wires the buttons. The code button sends the
 * typed number to the mode's code request; a successful reply disables the button and starts one
 * ReadSms that fills the code field. The submit button runs checkDataInput, which copies the
 * fields into mobileNumber, validateCode, pwd and confirmPwd before goRegister or goChangePwd
 * reads them, and a successful password change goes on to loginByMobile. Each request shows the
 * app's loading indicator on Start and ends it on Success or Failure.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.service.AsyncHasRegistByMobileService;
import com.norvavel.ule.api.travel.service.AsyncGetCodeTravelFindPwdService;
import com.norvavel.ule.api.travel.service.AsyncGetCodeTravelRegisterService;
import com.norvavel.ule.api.travel.service.AsyncTravelChangePwdService;
import com.norvavel.ule.api.travel.service.AsyncTravelLoginByMobileService;
import com.norvavel.ule.api.travel.service.AsyncTravelRegisterByMobileService;
import com.norvavel.ule.common.base.domain.HasRegistModle;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UserViewModle;
import com.selrevio.flightbooking.service.JPushDeviceInfoSevice;
import com.selrevio.flightbooking.ui.GetValidateCodeButton;
import com.selrevio.flightbooking.ui.UleCheckBox;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.util.ReadSms;
import com.selrevio.flightbooking.utils.UtilTools;

/**
 * 
 *@explain 注册界面/找回密码界面
 */
public class RegisterActivity extends BaseActivity {
	/**
	 * 注册界面
	 */
	public static final int FOR_REGISTER = 0;
	/**
	 * 找回密码界面
	 */
	public static final int FOR_GET_PWD = 1;
	/**
	 * Application object cast from getApplication() in onCreate; used to show and end the loading
	 * indicator, read the saved login name and save a login.
	 */
	private App app;

	/**
	 * Holds FOR_REGISTER or FOR_GET_PWD. Any other value matches no case in the switches, so the
	 * layout keeps its defaults and both buttons do nothing beyond their input checks.
	 */
	private int coming_type;//注册或者找回密码
	private EditText mobileInput;//手机号
	private EditText validateCodeInput;//验证码
	private GetValidateCodeButton getValidateCode;//获取验证码按钮
	private EditText pwdInput;//密码
	private EditText confirmPwdInput;//确认密码
	private EditText userNameCNInput;//用户名
	private TextView goRegister;//去注册
	private TextView changePwdPrompt;//找回密码提示
	private TextView pwdNameText;//密码文字，用于找回密码的时候，控制显示为“新密码”
	private LinearLayout userNameLayout;//用户名父视图
	private RelativeLayout register_agreement_layout;//勾选的父视图
	private UleCheckBox register_check;//勾选复选框，同意注册协议
	private TextView register_agreement;//查看注册协议
	
	/**
	 * These four are filled by checkDataInput (mobileNumber also by the code button) and read by
	 * the request methods; they stay null until then.
	 */
	private String mobileNumber;//手机号码的输入值
	private String validateCode;//验证码的输入值
	private String pwd;//密码的输入值
	private String confirmPwd;//确认密码的输入值
	
	/**
	 * Created at most once, on the first successful code request; later requests reuse the same
	 * reader and listener.
	 */
	private ReadSms readSms;//读取短信验证码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app= ((App)getApplication());
		requestTitleBar().setTitle(R.string.register_title);
		setContentView(R.layout.register_layout);
		
		// FOR_REGISTER applies when the extra is absent.
		coming_type=getIntent().getIntExtra("register_coming_type", FOR_REGISTER);
		
		mobileInput=(EditText) findViewById(R.id.register_mobile_input);
		validateCodeInput=(EditText) findViewById(R.id.register_validate_code_input);
		getValidateCode=(GetValidateCodeButton) findViewById(R.id.register_get_validate_code);
		pwdInput=(EditText) findViewById(R.id.register_password_input);
		confirmPwdInput=(EditText) findViewById(R.id.register_confirm_password_input);
		goRegister=(TextView) findViewById(R.id.register_go_register);
		pwdNameText=(TextView) findViewById(R.id.pwd_name);
		changePwdPrompt=(TextView) findViewById(R.id.get_pwd_promot);
		userNameCNInput=(EditText) findViewById(R.id.register_username_input);
		userNameLayout=(LinearLayout) findViewById(R.id.register_username_layout);
		register_agreement_layout=(RelativeLayout) findViewById(R.id.register_agreement_layout);
		register_check=(UleCheckBox) findViewById(R.id.register_check);
		// The agreement box starts checked, so registration goes ahead without a tap unless the
		// user unchecks it.
		register_check.setChecked(true);
		register_agreement=(TextView) findViewById(R.id.register_agreement);
		
		switch(coming_type){
		case FOR_REGISTER://注册
			changePwdPrompt.setVisibility(View.GONE);
			pwdNameText.setText("密码");
			requestTitleBar().setTitle("用户注册");
			userNameLayout.setVisibility(View.VISIBLE);
			register_agreement_layout.setVisibility(View.VISIBLE);
			goRegister.setText("注   册");
			break;
		case FOR_GET_PWD://找回密码
			changePwdPrompt.setVisibility(View.VISIBLE);
			pwdNameText.setText("新密码");
			requestTitleBar().setTitle("找回密码");
			userNameLayout.setVisibility(View.GONE);
			register_agreement_layout.setVisibility(View.GONE);
			goRegister.setText("提   交");
			// The field is prefilled only when the saved login name is exactly 11 digits, e.g. a
			// stored mobile number; a name with letters or another length leaves it empty.
			String userName=app.getSharedPreferences("loginusername");
			if(userName!=null&&!userName.equals("")){
				if(userName.matches("^[0-9]*$")&&userName.length()==11){
					mobileInput.setText(app.getSharedPreferences("loginusername"));
				}
			}
			break;
		}
		// Listeners are bound only after coming_type is set, since setLinstener branches on it.
		setLinstener();
	}
	
	/**
	 * 
	 *@explain 绑定点击事件
	 */
	private void setLinstener(){
		//复选框
		register_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The custom check box is toggled by hand here; the submit handler reads
				// getCheckedState before registering.
				if(register_check.getCheckedState()){
					register_check.setChecked(false);
				}else{
					register_check.setChecked(true);
				}
			}
		});
		
		//注册协议
		register_agreement.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("register_agreement");
				goActy(RegisterAgreementActivity.class);
			}
		});
		
		//手机号监听器
		if(coming_type==FOR_REGISTER){
			// In register mode only: each time the text changes and is exactly 11 characters long,
			// the server is asked whether the number is taken. Replacing a digit at length 11 asks
			// again; other lengths send nothing.
			mobileInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(s.length()==11){
						hasRegistByMobile(String.valueOf(s));
					}
				}
			});
		}else{
			mobileInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}
		
		//获取验证码按钮
		getValidateCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInuputKeyboards();
				// The number is re-read from the field on each tap, so the request uses what is
				// shown now. Only the length is checked here: exactly 11 characters, digits or
				// not.
				mobileNumber=mobileInput.getText().toString();
				
				if(mobileNumber!=null&&mobileNumber.length()==11){
					switch(coming_type){
					case FOR_REGISTER:
						goGetValidateCodeForRegister();
						break;
					case FOR_GET_PWD:
						goGetValidateCodeForFindPwd();
						break;
					}
				}else{
					UtilTools.openToast(RegisterActivity.this,getString(R.string.register_please_input_right_number));
				}
			}
		});
		
		//点击注册
		goRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftInuputKeyboards();
				// checkDataInput must run first, because it fills mobileNumber, validateCode, pwd
				// and confirmPwd, which goRegister and goChangePwd read.
				if(checkDataInput()){
					switch(coming_type){
					case FOR_REGISTER:
						// The agreement state matters only in register mode; in find-password mode
						// its row is hidden and not read.
						if(register_check.getCheckedState()){
							goRegister();
						}else{
							showToast("请勾选并同意注册协议");
						}
						break;
					case FOR_GET_PWD:
						goChangePwd();
						break;
					}
				}
			}
		});
	}
	
	//判断手机号是否已经注册
	private void hasRegistByMobile(String mobile){
		// Sends the given number with the shared App settings; an exception from getData is
		// printed and otherwise ignored.
		AsyncHasRegistByMobileService service=new AsyncHasRegistByMobileService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, 
				"main", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), mobile);
		service.setHasRegistByMobileLinstener(new AsyncHasRegistByMobileService.hasRegistByMobileLinstener() {
			@Override
			public void Success(httptaskresult result, HasRegistModle item) {
				app.endLoading();
				// Only a returnCode of "0000" with hasRegist "1" opens the dialog; any other reply
				// does nothing more.
				if(item.returnCode.equals("0000")){
					if(item.hasRegist!=null&&item.hasRegist.equals("1")){
						showIsRegisterDialog();
					}
				}
			}
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(RegisterActivity.this);
			}
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(RegisterActivity.this,getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 
	 *@explain 找回密码，修改密码
	 */
	private void goChangePwd(){
		// Sends mobileNumber, an empty fifth argument, validateCode, pwd and confirmPwd as
		// checkDataInput last filled them.
		AsyncTravelChangePwdService service=new AsyncTravelChangePwdService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				"main", App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
				mobileNumber, "", validateCode, pwd, confirmPwd);
		service.setTravelChangePwdServiceLinstener(new AsyncTravelChangePwdService.TravelChangePwdServiceLinstener() {
			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				app.endLoading();
				// On success a login follows at once with the typed number and password;
				// loginByMobile finishes this activity on every reply it gets.
				if(item.returnCode.equals("0000")){
					UtilTools.openToast(RegisterActivity.this,getString(R.string.change_pwd_success));
					//调登陆接口自动登陆
					loginByMobile();
				}else{
					UtilTools.openToast(RegisterActivity.this,item.returnMessage);
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(RegisterActivity.this);
			}
			
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(RegisterActivity.this,getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//找回密码获取验证码
	private void goGetValidateCodeForFindPwd(){
		AsyncGetCodeTravelFindPwdService service=new AsyncGetCodeTravelFindPwdService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, 
				"main", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), mobileNumber);
		service.setGetCodeForFindPwdServiceLinstener(new AsyncGetCodeTravelFindPwdService.GetCodeForFindPwdServiceLinstener() {
			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				app.endLoading();
				if(item.returnCode.equals("0000")){
					// A successful send disables the code button and starts the SMS reader once;
					// the reader writes any code it gets into the code field.
					getValidateCode.setDisable();
					if(readSms==null){
						readSms=new ReadSms(RegisterActivity.this);
						readSms.read();
						readSms.setCodeListener(new ReadSms.IGetCode() {

							@Override
							public void getCode(String code) {
								validateCodeInput.setText(""+code);
							}
						});
					}
					UtilTools.openToast(RegisterActivity.this,getString(R.string.code_request_send_ok));
				}else{
					UtilTools.openToast(RegisterActivity.this,item.returnMessage);
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(RegisterActivity.this);
			}
			
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(RegisterActivity.this,getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//注册获取验证码
	private void goGetValidateCodeForRegister(){
		// Same flow as the find-password code request, against the register code service.
		AsyncGetCodeTravelRegisterService service=new AsyncGetCodeTravelRegisterService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo,
				"main", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), mobileNumber);
		service.setGetCodeTravelRegisterLinstener(new AsyncGetCodeTravelRegisterService.GetCodeTravelRegisterServiceLinstener() {
			@Override
			public void Success(httptaskresult result, ResultViewModle item) {
				app.endLoading();
				if(item.returnCode.equals("0000")){
					getValidateCode.setDisable();
					if(readSms==null){
						readSms=new ReadSms(RegisterActivity.this);
						readSms.read();
						readSms.setCodeListener(new ReadSms.IGetCode() {

							@Override
							public void getCode(String code) {
								validateCodeInput.setText(code);
							}
						});
					}
					UtilTools.openToast(RegisterActivity.this,getString(R.string.code_request_send_ok));
				}else{
					UtilTools.openToast(RegisterActivity.this,item.returnMessage);
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(RegisterActivity.this);
			}
			
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(RegisterActivity.this,getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//执行注册
	private void goRegister(){
		// The user name field is read and trimmed here, since checkDataInput does not look at it;
		// the last two arguments are passed as they stand.
		AsyncTravelRegisterByMobileService service=new AsyncTravelRegisterByMobileService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, 
				"main", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), 
				mobileNumber, pwd, confirmPwd, validateCode, userNameCNInput.getText().toString().trim(), "1","");
		service.setTravelRegisterByMobileServiceLinstener(new AsyncTravelRegisterByMobileService.TravelRegisterByMobileServiceLinstener() {
			@Override
			public void Success(httptaskresult result, UserViewModle item) {
				app.endLoading();
				if(item.returnCode.equals("0000")){
					// On success the returned UserInfo becomes App.user and isLogin is set, and
					// the caller gets RESULT_OK with "register_result" true. Unlike loginByMobile,
					// this path does not call app.saveLogin.
					isLogin=true;
					App.user=item.UserInfo;
					JPushDeviceInfoSevice.startService(RegisterActivity.this);
					Intent data=new Intent();
					data.putExtra("register_result", true);
					setResult(Activity.RESULT_OK, data);
					
					UtilTools.openToast(RegisterActivity.this,getString(R.string.register_success));
					finish();
				}else{
					UtilTools.openToast(RegisterActivity.this,item.returnMessage);
				}
			}
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(RegisterActivity.this);
			}
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(RegisterActivity.this,getString(R.string.err_network_err));
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断数据是否填写正确，通过提示利用Toast提示用户
	 * @return
	 */
	private boolean checkDataInput(){
		// Stops at the first bad field with that field's toast and returns false; e.g. a
		// 5-character code fails at the code check whatever the passwords are. Limits: number at
		// least 11 characters, code at least 6, each password 6 to 20.
		boolean result=false;
		
		mobileNumber=mobileInput.getText().toString();
		if(mobileNumber==null||mobileNumber.length()<11){
			UtilTools.openToast(this,getString(R.string.register_please_input_right_number));
			return result;
		}
		
		validateCode=validateCodeInput.getText().toString();
		if(validateCode==null||validateCode.length()<6){
			UtilTools.openToast(this,getString(R.string.register_please_input_right_validate_code));
			return result;
		}
		
		pwd=pwdInput.getText().toString();
		if(pwd==null||pwd.length()<6||pwd.length()>20){
			UtilTools.openToast(this,getString(R.string.register_please_input_pwd));
			return result;
		}
		
		confirmPwd=confirmPwdInput.getText().toString();
		// The confirm field gets the same 6 to 20 length rule and the same toast as the password
		// field.
		if(confirmPwd==null||confirmPwd.length()<6||confirmPwd.length()>20){
			UtilTools.openToast(this,getString(R.string.register_please_input_pwd));
			return result;
		}
		
		result=true;
		return result;
	}
	
	/**
	 * 
	 *@explain 找回密码后重新登陆
	 */
	private void loginByMobile(){
		// Logs in with the current field values, trimmed, and uses the confirm-password field as
		// the password; checkDataInput already passed these before goChangePwd ran.
		AsyncTravelLoginByMobileService service=new AsyncTravelLoginByMobileService(
				App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, 
				"main", App.config.marketId, App.dev.deviceInfo.deviceinfojson(), 
				mobileInput.getText().toString().trim(),confirmPwdInput.getText().toString().trim());
		service.setTravelLoginByMobileServiceLinstener(new AsyncTravelLoginByMobileService.TravelLoginByMobileServiceLinstener() {
			@Override
			public void Success(httptaskresult result, UserViewModle item) {
				app.endLoading();
				if(item.returnCode.equals("0000")){
					isLogin=true;
					App.user=item.UserInfo;
					// Sets BaseActivity.LoginType and saves the user through app.saveLogin before
					// returning RESULT_OK with "find_pwd_result" true.
					BaseActivity.LoginType = 100;
					app.saveLogin(App.user);
					JPushDeviceInfoSevice.startService(RegisterActivity.this);
					
					Intent data=new Intent();
					data.putExtra("find_pwd_result", true);
					setResult(Activity.RESULT_OK, data);
					finish();
				}else{
					// A rejected login still closes the screen after the toast, with no result
					// set, so the caller sees RESULT_CANCELED; Failure below does the same.
					UtilTools.openToast(RegisterActivity.this,item.returnMessage);
					finish();
				}
			}
			
			@Override
			public void Start(httptaskresult result) {
				app.startLoading(RegisterActivity.this);
			}
			
			@Override
			public void Failure(httptaskresult result) {
				app.endLoading();
				UtilTools.openToast(RegisterActivity.this,getString(R.string.err_network_err));
				finish();
			}
		});
		try {
			service.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showIsRegisterDialog(){
		// The left button (确定) closes the dialog and finishes this activity; the right button (取消)
		// only closes the dialog, so the user can change the number.
		final DoubleButtonDialog dialog=new DoubleButtonDialog(this, "确定", "取消");
		dialog.setTitleString("提示");
		dialog.setMessageString("该手机号已注册，是否跳转到登陆界面");
		dialog.setLeftButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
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
}
