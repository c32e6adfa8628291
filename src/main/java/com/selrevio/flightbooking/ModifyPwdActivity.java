/*
 * Lets a logged-in user change the password. The submit button validates the password fields, then
 * sends the old, new and confirm values with App.user.userMobile through the change-password
 * service. The service's Start and Failure callbacks show and hide the app's loading indicator.
 * Success closes the screen on return code "0000" and otherwise shows the server message.
 * checkInputData reads the input into oldPwd, newPwd and confirmPwd, so it must run before
 * goChangePwd sends them.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncTravelChangePwdService;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.selrevio.flightbooking.ui.GetValidateCodeButton;
import com.selrevio.flightbooking.utils.UtilTools;

/* 
 *   <p>Description:修改密码</p> 
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private App app;
    EditText editOldPwd;
    EditText editNewPwd;
    EditText editConfirmNewPwd;
    EditText editIdentifyingCode;
    GetValidateCodeButton btnGetValCode;// 获取验证码按钮
    TextView btnSubmit;// 提交按钮

    /**
     * Filled by checkInputData and read by goChangePwd; they keep the last submitted values.
     */
    String oldPwd;
    String newPwd;
    String confirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pwd_layout);
        app = (App) getApplication();
        initUI();
    }

    /* 
     * 初始化UI 
     */
    private void initUI() {
        requestTitleBar().setTitle("密码修改");// 动态设置标题
        editOldPwd = (EditText) findViewById(R.id.edit_origin_pwd);
        editNewPwd = (EditText) findViewById(R.id.edit_new_pwd);
        editConfirmNewPwd = (EditText) findViewById(R.id.edit_confirm_pwd);
        editIdentifyingCode = (EditText) findViewById(R.id.edit_identifying_code);
        btnGetValCode = (GetValidateCodeButton) findViewById(R.id.btn_get_identifying_code);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);// 提交按钮的单击事件
        // The code button gets this activity as its listener, but onClick acts only on the submit
        // button, so here its clicks just hide the keyboard.
        btnGetValCode.setOnClickListener(this); // 获取验证码按钮按钮的单击事件
    }

    @Override
    public void onClick(View v) {
        hideSoftInuputKeyboards();
        // The && short-circuit means checkInputData runs only for the submit button, and a failed
        // check stops before any request.
        if (v.getId() == R.id.btn_submit && checkInputData()) {

            // 联网发起申请
            goChangePwd();
        }
    }

    /* 
     * 检查输入是否合法 
     */
    private boolean checkInputData() {
        oldPwd = editOldPwd.getText().toString();
        // Rules: the old password must be non-empty, and the new and confirm entries need at least
        // 6 characters each, e.g. "12345" fails with change_pwd_hint. Values are taken untrimmed.
        if (oldPwd == null || oldPwd.length() == 0) {// 为空
            UtilTools.openToast(ModifyPwdActivity.this,
                    getString(R.string.change_pwd_please_input_old_pwd));
            return false;
        }

        newPwd = editNewPwd.getText().toString();
        if (newPwd == null || newPwd.length() < 6) {// 为空或者小于六位
            UtilTools.openToast(ModifyPwdActivity.this,
                    getString(R.string.change_pwd_hint));
            return false;
        }

        confirmPwd = editConfirmNewPwd.getText().toString();
        if (confirmPwd == null || confirmPwd.length() < 6) {// 为空或者小于六位
            UtilTools.openToast(ModifyPwdActivity.this,
                    getString(R.string.change_pwd_hint));
            return false;
        }

        return true;
    }

    /** 
     * 发起网络请求，修改密码 
     */
    private void goChangePwd() {
        // The mobile number comes from the current App.user. The empty string fills the service
        // argument between the old and new passwords.
        AsyncTravelChangePwdService asyncTravelChangePwdService = new AsyncTravelChangePwdService(
                App.config.SERVER_ULE, App.appinfo, App.user,
                App.dev.deviceInfo, "main",
                App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
                App.user.userMobile, oldPwd, "", newPwd, confirmPwd);
        asyncTravelChangePwdService
                .setTravelChangePwdServiceLinstener(new AsyncTravelChangePwdService.TravelChangePwdServiceLinstener() {

                    @Override
                    public void Success(httptaskresult result,
                            ResultViewModle item) {
                        app.endLoading();
                        // Only "0000" closes the screen. Other codes show returnMessage and keep
                        // the entered values for another try.
                        if (item.returnCode.equals("0000")) {
                            // 修改成功
                            UtilTools.openToast(ModifyPwdActivity.this,
                                    getString(R.string.change_pwd_success));
                            finish();

                        } else {
                            UtilTools.openToast(ModifyPwdActivity.this,
                                    item.returnMessage);
                        }

                    }

                    @Override
                    public void Start(httptaskresult result) {
                        app.startLoading(ModifyPwdActivity.this);
                    }

                    @Override
                    public void Failure(httptaskresult result) {
                        app.endLoading();
                        UtilTools.openToast(ModifyPwdActivity.this,
                                getString(R.string.err_network_err));
                    }

                });

        try {
            // Setup exceptions are printed and swallowed with no toast.
            asyncTravelChangePwdService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
