/*
 * Runs the splash screen's startup chain, with each step reported back as a message to mHandler.
 * The chain uses the cached device UUID or fetches one, then reports device info, then fetches the
 * update index. It then opens HomeActivity, or shows an optional or forced update dialog. Every
 * network step has a success and a failure path that both move the chain forward. A failed UUID
 * fetch skips device reporting and goes straight to checkUpdate. Listener callbacks only post
 * message codes, so each next step runs on the thread that owns mHandler.
 */
package com.selrevio.flightbooking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncTravelGetIndexService;
import com.norvavel.ule.api.travel.service.AsyncTravelGetUUIDService;
import com.norvavel.ule.api.travel.service.AsyncTravelStoreDeviceService;
import com.norvavel.ule.common.base.domain.IndexItem;
import com.norvavel.ule.common.base.domain.IndexViewModleV4;
import com.norvavel.ule.common.base.domain.ResultViewModle;
import com.norvavel.ule.common.base.domain.UleUUIDView;
import com.norvavel.ule.log.UleMobileLog;
import com.selrevio.flightbooking.net.download.DownloadNotifier;
import com.selrevio.flightbooking.net.download.DownloadState;
import com.selrevio.flightbooking.net.download.UleDownloadManager;
import com.selrevio.flightbooking.service.JPushDeviceInfoSevice;
import com.selrevio.flightbooking.ui.dialog.DoubleButtonDialog;
import com.selrevio.flightbooking.ui.dialog.ForceUpdateDialog;
import com.selrevio.flightbooking.utils.UtilTools;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class LoadingActivity extends Activity {

    /**
     * 1000 * 20 gives 20 000 milliseconds, the delay used for the MSG_SYS_DELAY message posted in
     * onCreate.
     */
    public static final int DELAY_MESSAGE_SEC = (1000 * 20);

    private static final String TAG = "LoadingActivity";
    private static final int MSG_GET_UUID_SUCCESS = 1;

    private static final int MSG_GET_UUID_FAILURE = 2;

    private static final int MSG_UPDATE_FINISH = 33;

    private static final int MSG_STORE_DEVICE_SUCCESS = 17;

    private static final int MSG_STORE_DEVICE_FAILURE = 18;

    private static final int MSG_SYS_DELAY = 49;

    /**
     * Passed as the log id argument to each of the three network services below.
     */
    private String clmId = "main";// 上报日志ID

    private App app;
    private ImageView loadingView;

    private DoubleButtonDialog normalUpdateDialog;

    private ForceUpdateDialog forceUpdateDialog;

    /**
     * Read once in onCreate and used only by backgroundMachine to fit the splash bitmap to the
     * display.
     */
    private int screenHeight;
    private int screenWidth;


    /**
     * Created during Activity construction with the no-argument Handler constructor, so it is
     * bound to the main thread's looper. Messages posted from network callbacks are therefore
     * handled on the UI thread. Both store-device outcomes and the UUID failure converge on
     * checkUpdate, so a failure in an earlier step never stops the chain.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GET_UUID_SUCCESS:
                    storeDevice();// 上报设备信息到服务器
                    break;
                case MSG_UPDATE_FINISH:
                    goHome();
                    break;
                case MSG_GET_UUID_FAILURE:
                    checkUpdate();// 检测更新到服务器
                    break;
                case MSG_STORE_DEVICE_SUCCESS:
                    checkUpdate();// 检测更新到服务器
                    break;
                case MSG_STORE_DEVICE_FAILURE:
                    checkUpdate();// 检测更新到服务器
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // App.user must already be non-null here because both UleMobileLog calls below read
        // App.user.userID.
        app = (App) getApplication();
        MobclickAgent.updateOnlineConfig(this);
        MobclickAgent.setDefaultReportPolicy(this, 6);
        MobclickAgent.onError(this);

        setContentView(R.layout.loading_layout);

        UleMobileLog.onDevice(this, App.user.userID, // 用户名
                app.getSessionID(), // sessionID
                "", // 用户uuid
                "", // 用户手机
                app.getcachedUUID(), // 设备uuid
                null, // 地理位置
                false);// debug

        String uuid = app.getcachedUUID();

        // A cached, non-empty UUID skips the network fetch. Posting the success message, rather
        // than calling storeDevice directly, defers device reporting until after onCreate returns.
        if (uuid != null && !uuid.equals("")) {
            mHandler.obtainMessage(MSG_GET_UUID_SUCCESS).sendToTarget();

        } else {
            getUUIDFromNet();
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        loadingView = (ImageView) findViewById(R.id.loading_view);
        mHandler.sendEmptyMessageDelayed(MSG_SYS_DELAY, DELAY_MESSAGE_SEC);

        // JPush
        JPushInterface.init(app);
        // The registration id can be null or empty, so the device-info service is started only
        // when a non-empty id is present.
        app.jPushId = JPushInterface.getRegistrationID(this);

        UleLog.error(TAG, "Jpush注册id = " + app.jPushId);

        if (app.jPushId != null && !app.jPushId.equals("")) {
            JPushDeviceInfoSevice.startService(this);
        }

        UleMobileLog.onLaunch(this, App.user.userID, // 用户名
                app.getSessionID(), "");
    }

    /**
     * The isFinishing guard keeps HomeActivity from being launched after the activity has already
     * called finish(), for example after the force-update dialog was cancelled.
     */
    private void goHome() {
        if (!isFinishing()) {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Scales the raw loading_bg image to cover the screen and centre-crops it to exactly
     * screenWidth x screenHeight. For example, on a 1080x1920 screen an 800x1000 image scales to
     * 1536x1920, since 1920*800/1000 = 1536 >= 1080. It is then cropped from x = (1536-1080)/2 =
     * 228. A 400x1000 image gives 768 < 1080, so the else branch scales it to 1080x2700 and keeps
     * the top 1920 rows. The integer division truncates.
     */
    private Bitmap backgroundMachine() {
        Bitmap orgBmp = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.loading_bg));
        int orgBmpWidth = orgBmp.getWidth();
        int orgBmpHeight = orgBmp.getHeight();
        Bitmap ret;
        // 根据屏幕高度放大图片
        if (screenHeight * orgBmpWidth / orgBmpHeight >= screenWidth) {
            int scaleWidth = screenHeight * orgBmpWidth / orgBmpHeight;
            Bitmap temp = Bitmap.createScaledBitmap(orgBmp, scaleWidth, screenHeight, true);
            ret = Bitmap.createBitmap(temp, (scaleWidth - screenWidth) / 2, 0, screenWidth, screenHeight);
        } else {
            // 根据屏幕宽度放大图片
            int scaleHeight = screenWidth * orgBmpHeight / orgBmpWidth;
            Bitmap temp = Bitmap.createScaledBitmap(orgBmp, screenWidth, scaleHeight, true);
            ret = Bitmap.createBitmap(temp, 0, 0, screenWidth, screenHeight);
        }
        return ret;

    }

    /**
     * @param @return 是否登陆
     * @return boolean 返回类型
     * @Title: isLogin
     * @Description: (如果保存了userID,就返回true)
     */
    private boolean isLogin() {
        // All four conditions must hold; the null checks come first so that equals is never called
        // on a null user or id.
        return BaseActivity.isLogin && (App.user != null) && (App.user.userID != null) && !App.user.userID.equals("");
    }

    /**
     * 从网络获取UUId
     */
    private void getUUIDFromNet() {
        // Gives, for example, "android101" when marketId is "101".
        final String clientID = "android" + App.config.marketId;

        AsyncTravelGetUUIDService update = new AsyncTravelGetUUIDService(App.config.SERVER_ULE, App.appinfo, App.user,
                App.dev.deviceInfo, clmId, // 上报日志ID，线上为main
                App.config.marketId, App.dev.deviceInfo.deviceinfojson(), clientID);

        update.setTravelGetUUIDServiceLinstener(new AsyncTravelGetUUIDService.TravelGetUUIDServiceLinstener() {

            @Override
            public void Success(httptaskresult url, UleUUIDView item) {

                // Only return code "0000" counts as success. The UUID is written both to shared
                // preferences and to the App instance, so the later getcachedUUID calls in
                // storeDevice and appendClientInfo see it.
                if (item.returnCode.equals("0000")) {

                    // 保存UUID至sp
                    app.setSharedPreferences("UUID", item.UUID);
                    app.setUUID(item.UUID);
                    mHandler.obtainMessage(MSG_GET_UUID_SUCCESS).sendToTarget();
                } else {

                    mHandler.obtainMessage(MSG_GET_UUID_FAILURE).sendToTarget();
                }

            }

            @Override
            public void Start(httptaskresult url) {

            }

            @Override
            public void Failure(httptaskresult url) {

                mHandler.obtainMessage(MSG_GET_UUID_FAILURE).sendToTarget();
            }
        });

        // An exception thrown while starting the request is mapped to the failure message, so the
        // chain still continues to checkUpdate.
        try {
            update.getData();
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.obtainMessage(MSG_GET_UUID_FAILURE).sendToTarget();
        }
    }

    // 上报设备信息到服务器
    private void storeDevice() {
        // The cached UUID is sent twice, as both the device token and the uuid field.
        final String device_token = app.getcachedUUID();
        final String uuid = device_token;
        final String device_type = "android_yzsl";
        final String version = String.valueOf(App.packageinfo.versionCode);
        String push_flag = app.getSharedPreferences("open_push_key");
        // When no push preference has been saved, it is reported as "1".
        if (push_flag == null || push_flag.equals("")) {
            push_flag = "1";
        }

        AsyncTravelStoreDeviceService store = new AsyncTravelStoreDeviceService(App.config.SERVER_ULE, App.appinfo,
                App.user, App.dev.deviceInfo, clmId, // 上报日志ID，线上为main
                App.config.marketId, App.dev.deviceInfo.deviceinfojson(), device_token, App.user.userID, uuid,
                device_type, version, push_flag);

        store.setTravelStoreDeviceServiceLinstener(new AsyncTravelStoreDeviceService.TravelStoreDeviceServiceLinstener() {

            @Override
            public void Success(httptaskresult url, ResultViewModle item) {
                if (item.returnCode.equals("0000")) {
                    mHandler.obtainMessage(MSG_STORE_DEVICE_SUCCESS).sendToTarget();
                } else {
                    mHandler.obtainMessage(MSG_STORE_DEVICE_FAILURE).sendToTarget();
                }

            }

            @Override
            public void Start(httptaskresult url) {

            }

            @Override
            public void Failure(httptaskresult url) {
                mHandler.obtainMessage(MSG_STORE_DEVICE_FAILURE).sendToTarget();
            }
        });

        try {
            store.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkUpdate() {

        AsyncTravelGetIndexService update = new AsyncTravelGetIndexService(App.config.SERVER_ULE, App.appinfo,
                App.user, App.dev.deviceInfo, clmId, // 上报日志ID，线上为main
                App.config.marketId, App.dev.deviceInfo.deviceinfojson(), App.config.UPDATE_KEY);

        update.setTravelGetIndexServiceLinstener(new AsyncTravelGetIndexService.TravelGetIndexServiceLinstener() {

            @Override
            public void Success(httptaskresult url, IndexViewModleV4 item) {
                // An index is processed only when the code is "0000" and the list is non-empty.
                // Any other result, a failure or a thrown exception goes straight to the home
                // screen.
                if (item.returnCode.equals("0000") && item.indexInfo != null && item.indexInfo.size() > 0) {
                    updateDataProcess(item.indexInfo);// 检查更新处理

                } else {
                    mHandler.obtainMessage(MSG_UPDATE_FINISH).sendToTarget();
                }

            }

            @Override
            public void Start(httptaskresult url) {

            }

            @Override
            public void Failure(httptaskresult url) {
                mHandler.obtainMessage(MSG_UPDATE_FINISH).sendToTarget();
            }
        });

        try {
            update.getData();
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.obtainMessage(MSG_UPDATE_FINISH).sendToTarget();
        }
    }

    /**
     * 处理服务器上报的版本信息
     */
    private void updateDataProcess(List<IndexItem> data) {

        String marketId = App.config.marketId;// 获取客户端市场号

        for (int i = 0; i < data.size(); i++) {

            IndexItem item = data.get(i);

            // The first entry whose attribute3 equals this client's market id is used and the scan
            // stops. Later matching entries are ignored.
            if (item.attribute3.equals(marketId)) {// 找到本市场号所对应的更新信息
                update(item);
                return;
            }
        }

        // 如果没有找到更新信息则直接进入程序主界面
        mHandler.obtainMessage(MSG_UPDATE_FINISH).sendToTarget();
    }

    /**
     * 检查是否需要自动更新
     */
    private void update(IndexItem item) {
        // attribute1 must be a decimal integer string, because Integer.valueOf throws
        // NumberFormatException otherwise.
        int indexVersionCode = Integer.valueOf(item.attribute1);// 索引中的版本号

        // For example, an index version of 12 against an installed versionCode of 11 prompts an
        // update. An equal or lower index version goes home.
        if (indexVersionCode > App.packageinfo.versionCode) {// 如果程序版本小于索引版本，提示更新

            // Only the exact value "0" means optional; any other attribute4 value triggers the
            // forced flow.
            if (item.attribute4.equals("0")) {// 非强制更新
                normalUpdate(item);

            } else {// 强制更新
                forceUpdate(item);

            }

        } else {
            // 不提示更新，直接进入程序主界面
            mHandler.obtainMessage(MSG_UPDATE_FINISH).sendToTarget();
        }

    }

    /**
     * 提示用户有版本更新，由用户选择是否升级
     */
    private void normalUpdate(final IndexItem item) {
        // Both buttons post MSG_UPDATE_FINISH, so the app always continues to the home screen.
        // Choosing to update starts a download reported through a DownloadNotifier, and only then
        // moves on.
        normalUpdateDialog = new DoubleButtonDialog(this, "更新", "下次");
        normalUpdateDialog.setTitleString("更新提示");
        normalUpdateDialog.setMessageString(updateMessageFormat(item.attribute2));// 版本更新日志
        normalUpdateDialog.setLeftButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

            @Override
            public void onClick(View view) {
                UleDownloadManager manager = new UleDownloadManager();
                manager.download(appendClientInfo(item.attribute5), // url
                        new DownloadNotifier(LoadingActivity.this));
                mHandler.obtainMessage(MSG_UPDATE_FINISH).sendToTarget();
            }
        });

        normalUpdateDialog.setRightButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

            @Override
            public void onClick(View view) {
                mHandler.obtainMessage(MSG_UPDATE_FINISH).sendToTarget();
            }
        });

        normalUpdateDialog.show();
    }

    /**
     * 强制更新处理，由用户决定要不要进行强制更新
     */
    private void forceUpdate(final IndexItem item) {

        // The listener reads the forceUpdateDialog field, which is assigned below before show().
        // The download only starts from the dialog's button, so the field is set whenever these
        // callbacks fire.
        final DownloadNotifier forceUpdateNotifier = new DownloadNotifier(this);

        forceUpdateNotifier.setOnDownLoadEventListener(new DownloadNotifier.OnDownLoadEventListener() {

            @Override
            public void OnStart(DownloadState event) {
                forceUpdateDialog.setProgress(0);
            }

            @Override
            public void OnReady(DownloadState event) {
                forceUpdateDialog.setProgress(0);
            }

            @Override
            public void OnProgress(DownloadState state) {

                long total = state.getTotal();
                long current = state.getCurrent();

                // The product is computed in long before casting. For example, current 512 of
                // total 2048 gives 25. A total of 0 or less yields 0 and avoids dividing by zero.
                int percent = total > 0 ? (int) (100 * current / total) : 0;
                forceUpdateDialog.setProgress(percent);

            }

            /**
             * 下载失败，按钮改为退出程序
             */
            @Override
            public void OnError(DownloadState event) {
                forceUpdateDialog.setButtonString("更新下载失败");
                forceUpdateDialog.setButtonEnable(true);
                // The button is re-enabled and rewired to close the dialog and finish the
                // activity. A forced update that fails to download therefore never reaches the
                // home screen.
                forceUpdateDialog.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

                    @Override
                    public void onClick(View view) {

                        // 点击按钮退出程序
                        forceUpdateDialog.dismiss();
                        finish();
                    }
                });
            }

            /**
             * 自动调起安装程序
             */
            @Override
            public void OnComplete(final DownloadState state) {

                forceUpdateDialog.setButtonString("下载完成");
                forceUpdateDialog.setButtonEnable(true);
                // The button is rewired to install as well, so the user can start the installer
                // again if they leave it.
                forceUpdateDialog.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

                    @Override
                    public void onClick(View view) {
                        installUpdate(state);
                    }
                });

                installUpdate(state);// 安装程序不点按钮，直接调起安装

            }

        });
        // 构造强制更新dialog
        forceUpdateDialog = new ForceUpdateDialog(this, "更新");
        forceUpdateDialog.setTitleString("更新提示");
        forceUpdateDialog.setMessageString(updateMessageFormat(item.attribute2));// 版本更新日志
        forceUpdateDialog.setButtonClickLinstener(new DoubleButtonDialog.OnDialogButtonClick() {

            @Override
            public void onClick(View view) {
                forceUpdateDialog.setButtonString("更新中...");
                forceUpdateDialog.setButtonEnable(false);

                UleDownloadManager manager = new UleDownloadManager();
                manager.download(appendClientInfo(item.attribute5), // url
                        forceUpdateNotifier);// 下载更新
            }
        });
        // Cancelling the forced dialog finishes the activity without going home.
        forceUpdateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        forceUpdateDialog.show();
    }

    /**
     * 安装应用程序
     *
     * @param state
     */
    private void installUpdate(DownloadState state) {
        // The download path is passed through UtilTools.filepathformat before being parsed into
        // the Uri handed to the installer.
        String path = state.getPath();

        path = UtilTools.filepathformat(path);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(path), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK starts the system package installer in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);// 调起Android系统安装行为
    }

    /**
     * 格式化升级日志信息
     *
     * @param input
     * @return
     */
    private String updateMessageFormat(String input) {

        StringBuilder result = new StringBuilder();
        // The text is split on "##" and each segment gets its own line. For example, "a##b"
        // becomes "a\nb\n". Trailing empty segments are dropped by String.split.
        String inputs[] = input.split("##");

        for (int i = 0; i < inputs.length; i++) {
            result.append(inputs[i]).append("\n");
        }

        return result.toString();
    }

    private String appendClientInfo(String url) {

        StringBuilder builder = new StringBuilder();

        if (url.indexOf("?") >= 0)
            builder.append(url).append("&");
        else
            builder.append(url).append("?");

        builder.append("&").append("marketId=").append(App.config.marketId);
        builder.append("&").append("type=").append("2");
        builder.append("&").append("oldVersion=").append(App.packageinfo.versionName);
        builder.append("&").append("uuid=").append(app.getcachedUUID());

        return builder.toString();
    }


    /**
     * Opens LoginActivity from the given context.
     */
    public static void backLoginByDevice(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
