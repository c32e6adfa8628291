/*
 * Drives the sign-in screen with three paths: a username and password login, a guest login using
 * the device id, and links to registration and password recovery. The password login goes to a
 * mail or a mobile service depending on the username's shape. Each login path builds an async
 * service that shows the app's loading indicator on Start and hides it on Success or Failure. On
 * return code "0000" the path replaces App.user, starts the push device service, sets RESULT_OK
 * with a login_result_type extra and finishes. The validate methods fill usernameStr and pwdStr,
 * which the login calls then send, so validation must run first. The overridden finish() reports
 * result code 4 whenever isLogin() is false.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncTravelLoginByMailService;
import com.norvavel.ule.api.travel.service.AsyncTravelLoginByMobileService;
import com.norvavel.ule.api.travel.service.AsyncTravelRegisterOrLoginByDeviceService;
import com.norvavel.ule.common.base.domain.UserViewModle;
import com.selrevio.flightbooking.service.JPushDeviceInfoSevice;
import com.selrevio.flightbooking.ui.TitleBar;
import com.norvavel.pushmsg.pull.utils.DIdUtil;
import com.selrevio.flightbooking.utils.UtilTools;

/**
 * 
 * <p>
 * Description:登录界面</p>
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "LoginActivity";

    /**
     * Values sent back in the login_result_type extra: 100 for a username/password login and 101
     * for a device (guest) login. The same values go into the inherited LoginType field, and
     * MyInfoActivity checks for 100.
     */
    public static final int RESULT_TYPE_NORMAL = 100;
    public static final int RESULT_TYPE_DEVICE = 101;

    public static final int RESULT_TYPE_NO_LOGIN = -1;

    // 标记用户是点击“预定”还是“登录”而来
    public static final int TYPE_NORMAL = 0;
    /**
     * Read from the login_coming_type extra. TYPE_ORDER shows the username/password form and
     * TYPE_NORMAL hides it. A guest login shows a success toast only for TYPE_NORMAL.
     */
    public static final int TYPE_ORDER = 1;

    private View mLoginLayout;
    private TextView deviceLogin;
    private EditText mUsernameEdit;
    private EditText mPasswordEdit;
    /**
     * username holds the name remembered in shared preferences. usernameStr and pwdStr are filled
     * by the validate methods and then passed to the login services.
     */
    private String username, usernameStr, pwdStr;
    private App app;

    /**
     * Entry mode from the starting intent, separate from the inherited LoginType field that
     * records how a login succeeded.
     */
    public int loginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        app = (App) getApplication();

        // A missing extra gives 0, which is TYPE_NORMAL.
        loginType = (int) getIntent().getIntExtra("login_coming_type", 0);

        initUI();
    }

    /**
     * Sets the header, applies loginType to the form, wires all four buttons to onClick and
     * prefills the username.
     */
    private void initUI() {
        // 头部
        setHeader();
        // 普通登录view
        mLoginLayout = (View) findViewById(R.id.order_login_layout);
        // “游客”文本
        deviceLogin = (TextView) findViewById(R.id.non_member_booking);

        // Any other loginType keeps the text and visibility from the layout.
        if (loginType == TYPE_NORMAL) {
            deviceLogin.setText(R.string.non_member_login);
            mLoginLayout.setVisibility(View.GONE);
        } else if (loginType == TYPE_ORDER) {

            deviceLogin.setText(R.string.non_member_booking);
            mLoginLayout.setVisibility(View.VISIBLE);
        }
        // 编辑用户名、密码
        mUsernameEdit = (EditText) findViewById(R.id.username);
        mPasswordEdit = (EditText) findViewById(R.id.password);
        // 登录事件
        findViewById(R.id.login_btn).setOnClickListener(this);
        // 忘记密码事件
        findViewById(R.id.forget_btn).setOnClickListener(this);
        // 免费注册事件
        findViewById(R.id.register_btn).setOnClickListener(this);
        // 以游客身份游览事件
        deviceLogin.setOnClickListener(this);

        // Prefills the last username saved by a login-button press. The guest button removes this
        // key.
        username = app.getSharedPreferences("loginusername");
        if (username != null && !username.equals("")) {
            mUsernameEdit.setText(username);
        }

    }

    private void setHeader() {
        requestTitleBar().setTitle("用户登录");
        requestTitleBar().setOnBackClickListener(
                new TitleBar.onBackClickListener() {

                    @Override
                    public void onBackClick(View v) {
                        // Back from the title bar reports result code 4 without any login attempt.
                        notLoginBack();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Every click first hides the soft keyboard, including clicks that start a request.
        hideSoftInuputKeyboards();
        switch (v.getId()) {
        case R.id.forget_btn:
            forgetPwd();
            break;
        case R.id.register_btn:
            freeRegister();
            break;
        case R.id.login_btn:
            // The name is saved after login() returns, whatever its validation decided, so even an
            // invalid non-empty entry is remembered for the next visit.
            login();
            if (mUsernameEdit.getText().toString().length() > 0) {
                app.setSharedPreferences("loginusername",
                        mUsernameEdit.getText().toString());
            }

            break;
        case R.id.non_member_booking:
            // Clearing the remembered name means the next visit starts with an empty username
            // field. MyInfoActivity reads the same key when deciding on password change.
            app.removeSharedPreferences("loginusername");
            nonMemberBooking();
            break;
        }
    }

    /**
     * 免费注册
     * 
     */
    private void freeRegister() {
        Bundle data = new Bundle();
        data.putInt("register_coming_type", 0);
        // Request code 1 is handled in onActivityResult, which finishes this screen when the
        // register_result extra is true.
        goActyForResult(RegisterActivity.class, 1, data);
    }

    /**
     * 忘记密码
     * 
     */
    private void forgetPwd() {
        Log.d(TAG, "forgetPwd");
        // An empty name, or one without "@", opens RegisterActivity in mode 1 with request code
        // 17. A name containing "@" anywhere only gets a toast telling mail-registered users to
        // change the password on the web site.
        if (mUsernameEdit.getText().toString().equals("")
                || !mUsernameEdit.getText().toString().contains("@")) {
            Bundle data = new Bundle();
            data.putInt("register_coming_type", 1);
            goActyForResult(RegisterActivity.class, 17, data);
        } else {
            UtilTools.openToast(LoginActivity.this,
                    "由于您是邮箱注册用户，请登录邮乐网修改您的密码");
        }

    }

    /**
     * 非会员预订/游客登录
     * 
     */
    private void nonMemberBooking() {
        Log.d(TAG, "nonMemberBooking");

        loginOrRegisterByDevice();
    }

    /**
     * 登录
     * 
     */
    private void login() {
        int logintype = 0;
        if (validateEmail()) {
            // 邮件登录
            logintype = 1;
        } else if (validateTelNum()) {
            // 手机号登录
            logintype = 2;
        } else {
            UtilTools.openToast(LoginActivity.this, "请输入有效的手机号码或者邮箱");
            return;
        }
        // Example: "abc" fails validatePwd and is non-empty, so the too-short message from
        // resources shows. An empty or all-space entry trims to "" and gets the enter-password
        // toast instead.
        if (validatePwd()) {
            // 验证都通过
            doLogin(logintype);
        } else if (pwdStr != null && !pwdStr.equals("")) {
            UtilTools.openToast(
                    LoginActivity.this,
                    getString(R.string.register_please_input_pwd));
        } else {
            UtilTools.openToast(LoginActivity.this, "请输入登录密码");
        }
    }

    /**
     * 正式登录
     * 
     */
    private void doLogin(int logintype) {
        // logintype 1 calls the mail service and 2 the mobile service; any other value does
        // nothing. Exceptions thrown while setting up the call are printed and swallowed, so the
        // user sees no message.
        try {
            if (logintype == 1) {
                loginByMail();
            } else if (logintype == 2) {
                loginByMobile();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void loginByMail() {
        // usernameStr and pwdStr must already be set by login()'s validation; this method reads
        // them as they stand.
        AsyncTravelLoginByMailService loginByMailService = new AsyncTravelLoginByMailService(
                App.config.SERVER_ULE, App.appinfo, App.user,
                App.dev.deviceInfo, "main",
                App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
                usernameStr, pwdStr);

        loginByMailService
                .setTravelLoginByMailServiceLinstener(new AsyncTravelLoginByMailService.TravelLoginByMailServiceLinstener() {

                    @Override
                    public void Success(httptaskresult result,
                            UserViewModle item) {
                        app.endLoading();
                        // Only return code "0000" counts as success. Any other code shows the
                        // server's returnMessage and leaves the screen open for another try.
                        if (item.returnCode.equals("0000")) {
                            // isLogin is set before finish(), so the override below does not
                            // replace RESULT_OK with result code 4.
                            isLogin = true;
                            App.user = item.UserInfo;
                            JPushDeviceInfoSevice.startService(LoginActivity.this);
                            // Records the normal login type for other screens; MyInfoActivity
                            // offers password change only when this is 100.
                            LoginType = RESULT_TYPE_NORMAL;
                            // 如果是登录返回，就保存登录信息
                            app.saveLogin(App.user);

                            UtilTools.openToast(LoginActivity.this,
                                    getString(R.string.login_success));

                            // 设置返回码
                            Intent data = new Intent();
                            data.putExtra("login_result_type",
                                    RESULT_TYPE_NORMAL);
                            setResult(RESULT_OK, data);
                            finish();
                        } else {
                            UtilTools.openToast(LoginActivity.this,
                                    item.returnMessage);
                        }
                    }

                    @Override
                    public void Start(httptaskresult result) {
                        // Start and Failure bracket the request with the app's loading indicator.
                        // Success also ends it before checking the code.
                        app.startLoading(LoginActivity.this);
                    }

                    @Override
                    public void Failure(httptaskresult result) {
                        // On Failure the loading indicator is cleared, a generic network-error
                        // toast is shown and the screen stays open.
                        app.endLoading();
                        UtilTools.openToast(LoginActivity.this,
                                getString(R.string.err_network_err));
                    }

                });
        try {
            loginByMailService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    private void loginByMobile() {
        // Same flow as loginByMail, with the same fields, but through the mobile service.
        AsyncTravelLoginByMobileService loginByMobileService = new AsyncTravelLoginByMobileService(
                App.config.SERVER_ULE, App.appinfo, App.user,
                App.dev.deviceInfo, "main",
                App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
                usernameStr, pwdStr);
        loginByMobileService
                .setTravelLoginByMobileServiceLinstener(new AsyncTravelLoginByMobileService.TravelLoginByMobileServiceLinstener() {

                    @Override
                    public void Success(httptaskresult result,
                            UserViewModle item) {
                        app.endLoading();
                        if (item.returnCode.equals("0000")) {
                            isLogin = true;
                            App.user = item.UserInfo;
                            JPushDeviceInfoSevice.startService(LoginActivity.this);
                            LoginType = RESULT_TYPE_NORMAL;
                            // 如果是登录返回，就保存登录信息
                            app.saveLogin(App.user);
                            UtilTools.openToast(LoginActivity.this,
                                    getString(R.string.login_success));
                            // 设置返回码
                            Intent data = new Intent();
                            data.putExtra("login_result_type",
                                    RESULT_TYPE_NORMAL);
                            setResult(RESULT_OK, data);

                            finish();
                        } else {
                            UtilTools.openToast(LoginActivity.this,
                                    item.returnMessage);
                        }

                    }

                    @Override
                    public void Start(httptaskresult result) {
                        app.startLoading(LoginActivity.this);
                    }

                    @Override
                    public void Failure(httptaskresult result) {
                        app.endLoading();
                        UtilTools.openToast(LoginActivity.this,
                                getString(R.string.err_network_err));
                    }

                });

        try {
            loginByMobileService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用设备编码游客预定
     * 
     */
    private void loginOrRegisterByDevice() {
        // The device id from DIdUtil is the only credential sent; no username or password is read.
        String dId = DIdUtil.getInstance(this).getDId();
        AsyncTravelRegisterOrLoginByDeviceService loginByDeviceService = new AsyncTravelRegisterOrLoginByDeviceService(
                App.config.SERVER_ULE, App.appinfo, App.user,
                App.dev.deviceInfo, "main",
                App.config.marketId, App.dev.deviceInfo.deviceinfojson(), dId);
        loginByDeviceService
                .setTravelRegisterOrLoginByDeviceServiceLinstener(new AsyncTravelRegisterOrLoginByDeviceService.TravelRegisterOrLoginByDeviceServiceLinstener() {

                    @Override
                    public void Success(httptaskresult result,
                            UserViewModle item) {
                        app.endLoading();
                        if (item.returnCode.equals("0000")) {
                            isLogin = true;
                            App.user = item.UserInfo;
                            JPushDeviceInfoSevice.startService(LoginActivity.this);
                            // The toast shows only when the screen was opened as a plain login.
                            // From a booking the screen closes without it.
                            if (loginType == TYPE_NORMAL) {
                                UtilTools.openToast(LoginActivity.this,
                                        getString(R.string.login_success));
                            }

                            // Unlike the password logins, no saveLogin call is made; instead the
                            // has_log_in_by_device preference is set to "1" below.
                            LoginType = RESULT_TYPE_DEVICE;

                            // 设置返回码
                            Intent data = new Intent();
                            data.putExtra("login_result_type",
                                    RESULT_TYPE_DEVICE);
                            setResult(RESULT_OK, data);
                            // 如果是游客登录返回，就保存游客标记
                            app.setSharedPreferences(
                                    "has_log_in_by_device", "1");
                            // The guest flag is stored after setResult but before finish().
                            // isLogin was set first, so the override keeps RESULT_OK.
                            finish();
                        } else {
                            UtilTools.openToast(LoginActivity.this,
                                    item.returnMessage);
                        }
                    }

                    @Override
                    public void Start(httptaskresult result) {
                        app.startLoading(LoginActivity.this);
                    }

                    @Override
                    public void Failure(httptaskresult result) {
                        app.endLoading();
                        UtilTools.openToast(LoginActivity.this,
                                getString(R.string.err_network_err));
                    }
                });

        try {
            loginByDeviceService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验邮箱格式
     * 
     */
    private boolean validateEmail() {
        // Accepts any name whose first "@" is past index 0: "a@b" (index 1) passes, while "@b"
        // (index 0) and "ab" (index -1) fail. Nothing after the "@" is checked.
        usernameStr = mUsernameEdit.getText().toString();
        if (usernameStr != null) {
            int index = usernameStr.indexOf("@");
            if (index > 0)
                // 如果确实是email
                return true;
            else
                // "@"不存在或位于首位
                return false;
        }
        return false;

    }

    /**
     * 校验手机号码
     * 
     */
    private boolean validateTelNum() {
        // Only the length is checked, so any 11-character string, digits or not, passes. login()
        // calls this only after validateEmail has failed.
        usernameStr = mUsernameEdit.getText().toString();
        if (usernameStr != null) {
            if (usernameStr.length() == 11) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * 校验登录密码
     * 
     */
    private boolean validatePwd() {
        // The password is trimmed before its length is checked and before it is sent, so "  abc123
        // " becomes "abc123" and passes the 6-character minimum. usernameStr is not trimmed.
        pwdStr = mPasswordEdit.getText().toString().trim();
        if (pwdStr != null) {
            if (pwdStr.length() >= 6)
                return true;
            return false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is registration and 17 is password recovery. Each closes this screen only
        // on RESULT_OK with its boolean extra true; other outcomes leave it open.
        switch (requestCode) {
        case 1:
            if (resultCode == RESULT_OK && data != null) {
                // 免费注册成功
                boolean result = data
                        .getBooleanExtra("register_result", false);
                if (result) {
                    finish();
                }
            }
            break;
        case 17:
            if (resultCode == RESULT_OK && data != null) {
                // 找回密码成功
                boolean result = data.getBooleanExtra("find_pwd_result", false);
                if (result) {
                    finish();
                }

            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void finish() {
        // Any exit while isLogin() is false, including after registration or recovery succeeds,
        // reports result code 4 with an empty intent.
        if (!isLogin()) {
            Intent data = new Intent();
            setResult(4, data);
        }
        super.finish();
    }

    /**
     * 未登录并点击返回键
     */
    private void notLoginBack() {
        // Reports code 4 even when isLogin() is true, since finish() only overwrites the result
        // when it is false.
        Intent data = new Intent();
        setResult(4, data);
        finish();
    }
}
