/*
 * Runs a background Android service that polls a push server and shows the returned messages as
 * system notifications. At start it reads ids from an asset file and the manifest, settles on a
 * uid, and shows or schedules any messages already waiting in the shared static list. It then
 * starts a background poll whose reply sets the delay until the next poll, which an alarm
 * broadcast triggers. Messages whose show time is still ahead go out later through alarm
 * broadcasts to the same receiver. Network type changes and stop broadcasts end the service, and
 * onDestroy starts it again unless the never-restart flag was saved.
 */
package com.norvavel.pushmsg.pull;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norvavel.pushmsg.pull.entity.PushMsgInfo;
import com.norvavel.pushmsg.pull.entity.PushMsgTypes;
import com.norvavel.pushmsg.pull.entity.PushMsgValue;
import com.norvavel.pushmsg.pull.utils.DIdUtil;
import com.norvavel.pushmsg.pull.utils.TomPushMsgLog;
import com.norvavel.pushmsg.pull.utils.TomPushMsgTools;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Started-only service; all of its state lives in this instance except the static message list,
 * uid and icon id, which outlive it in the same process.
 */
public class TomPushMsgService extends Service {
    static final String TAG = "MsgPushInfoService";

    public static final String VERSION = "1.2.8";
    private static final String VERSION_CODE = "2012102312";

    public static final String ACTION_STOP_SERVICE = "action_stop_service";
    public static final String PARAM_STOP_MODE = "param_stop_mode";
    public static final String STOP_MODE_NEVER_RESTART = "stop_mode_never_restart";
    public static final String STOP_NEVER_RESTART = "stop_never_restart";

    public static final String PUSHMSGURL = "http://push.example/cogame/v04/op.jsp";
    AlarmManager alarmMgr;
    PendingIntent cycleIntent;
    NotificationManager notificationManager;

    private static final int NETWORK_STATE_NONE = 0;
    private static final int NETWORK_STATE_WIFI = 1;
    private static final int NETWORK_STATE_MOBILE = 2;

    /**
     * Page types for a message; showMsg only treats MSGPUSH_PAGETYPE_PAGE differently, by adding
     * PAGE_PARAM to the tap broadcast.
     */
    public static final int MSGPUSH_PAGETYPE_NORMAL = 0;
    public static final int MSGPUSH_PAGETYPE_PAGE = 1;
    public static final int MSGPUSH_PAGETYPE_URL = 2;
    public static final int MSGPUSH_PAGETYPE_DOWNLOAD = 3;
    public static final int MSGPUSH_PAGETYPE_APP = 4;

    static final int MSGPUSH_UIDERROR = 0x97009701;// 无账号
    static final int MSGPUSH_MSGTYPE_UPDATE = 1;// 更新
    static final int MSGPUSH_MSGTYPE_MESSAGE_NOTICE = 2;// 公告
    static final int MSGPUSH_MSGTYPE_MESSAGE_PRIVATE = 3;// 私信
    static final int MSGPUSH_MSGINFOERROR = 0x97009702;// 消息解析失败
    static final int MSGPUSH_EXECUTESUCCESS = 0x97009703;// 执行消息体成功

    /**
     * Extra keys for the broadcast sent when a notification is tapped, so a receiver can tell
     * which app, user, ids and message the tap came from.
     */
    public static final String PUSHMSG_PACKAGENAME = "pushmsg_packagename";
    public static final String G_ID = "tompushmsggid";
    public static final String Q_ID = "tompushmsgqid";
    public static final String PARTNER_ID = "tompushmsgpartnerid";
    public static final String PUSH_ID = "tompushmsgid";
    public static final String PUSH_TYPE = "tompushmsgtype";
    public static final String PAGE_INFO = "pageinfo";
    public static final String PAGE_NAME = "pagename";
    public static final String PAGE_PARAM = "tompushmsgpageparam";
    public static final String PAGE_MSG_ID = "tompushmsgpagemsgid";

    private static final String ACTION_SHOW_MSG = "action_show_msg";
    /**
     * Messages waiting to be shown, shared by every instance; showMsgs walks it on each start, and
     * showMsg removes an entry once its notification is posted.
     */
    public static List<PushMsgValue> msgValues = new ArrayList<PushMsgValue>();
    private static final String PARAM_SHOW_MSG = "param_show_msg";

    public static final String MSGPUSHINFO_PREFS_MESSAGE_UID = "msgpushuid";

    /**
     * Static, so a value set by one instance is still there after a restart in the same process,
     * and it stays unchanged when properties_idfrom is neither "1" nor "2".
     */
    static String uid = "";

    /**
     * Drawable id looked up by getResField; 0 means the lookup found nothing and showMsg uses the
     * platform chat icon instead.
     */
    static int TOMMSGPUSH_NOTIFY_ICON_RESOURCE;

    // 获得当前网络状态
    private int prevNetworkState = NETWORK_STATE_NONE;
    /**
     * Both hold NETWORK_STATE_* values; networkReceiver compares them to spot a change in
     * connection type and then copies current into prev.
     */
    private int currentNetworkState = NETWORK_STATE_NONE;

    /**
     * Preference keys holding the last seen version of notice and private messages, saved as
     * messages are handled and sent back on the next poll.
     */
    static final String MSGPUSHINFO_PREFS_MESSAGE_NOTICE = "msgnoticeinfovsn";
    static final String MSGPUSHINFO_PREFS_MESSAGE_PRIVATE = "msgprivateinfovsn";
    static final String MSGPUSHINFO_PREFS = "tommsgpushinfo";
    /**
     * Version string sent with each poll, rebuilt from scratch in every doInBackground run.
     */
    String reqMsgVsn;

    /**
     * Filled by readProperties; they stay "" if the asset file cannot be opened.
     */
    String properties_partnerid = "";
    String properties_qid = "";
    String properties_gid = "";
    String properties_idfrom = "";

    /**
     * Request and response object for the latest poll, replaced on every run of doInBackground.
     */
    PushMsgInfo pushMsgInfo;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run here, before onStart, because onStart chooses how to get the uid from
        // properties_idfrom.
        readProperties();
        // Sets the static icon id before any notification can be posted.
        getResField(TomPushMsgService.this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        TomPushMsgLog.d("onCreate hashCode = " + hashCode());
        TomPushMsgLog.d("onCreate Version = " + VERSION + "_" + VERSION_CODE);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes end the service through networkReceiver, and onDestroy then starts
        // it again.
        registerReceiver(networkReceiver, intentFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CYCLE_MSG);
        filter.addAction(ACTION_SHOW_MSG);
        // One receiver handles both the poll-cycle alarm and the delayed show alarms, telling them
        // apart by action.
        registerReceiver(alarmReceiver, filter);

        IntentFilter exitFilter = new IntentFilter();
        exitFilter.addAction(ACTION_STOP_SERVICE);
        // Lets other components stop the service with ACTION_STOP_SERVICE.
        registerReceiver(exitReceiver, exitFilter);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        SharedPreferences sp = getSharedPreferences(getPackageName(), 0);
        SharedPreferences.Editor editor = sp.edit();
        // Clears the never-restart flag, so any explicit start cancels an earlier stop that asked
        // for no restart.
        editor.putBoolean(STOP_NEVER_RESTART, false);
        editor.commit();
        try {
            TomPushMsgLog.d("onStart properties_idfrom = " + properties_idfrom);
            // "1" takes the uid from DIdUtil; "2" takes it from the starting intent, falling back
            // to the saved value; any other value keeps the static uid as it is.
            if ("1".equals(properties_idfrom)) {
                uid = DIdUtil.getInstance(this.getApplicationContext()).getDId();
            } else if ("2".equals(properties_idfrom)) {
                try {
                    // If the system restarts the service with a null intent, this call throws, the
                    // inner catch absorbs it, and uid is then read from preferences.
                    uid = intent.getStringExtra("tompushmsguid");
                    TomPushMsgLog.d("onStart from app uid = " + uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The string "null" is rejected along with an empty value, so a caller that passed
                // a stringified null does not overwrite the saved uid.
                if (!TextUtils.isEmpty(uid) && !"null".equals(uid)) {
                    // preference 保存uid
                    SharedPreferences spInfo = getSharedPreferences(MSGPUSHINFO_PREFS, 0);
                    String spUid = spInfo.getString(MSGPUSHINFO_PREFS_MESSAGE_UID, "");
                    if (!uid.equals(spUid)) {
                        SharedPreferences.Editor editor2 = spInfo.edit();
                        editor2.putString(MSGPUSHINFO_PREFS_MESSAGE_UID, uid);
                        editor2.commit();
                    }
                } else {
                    // preference 取uid
                    uid = getSharedPreferences(MSGPUSHINFO_PREFS, 0).getString(MSGPUSHINFO_PREFS_MESSAGE_UID, "");
                    if (TextUtils.isEmpty(uid)) {
                        // Placeholder used when no uid was passed in and none was saved earlier.
                        uid = "kong_uid";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        TomPushMsgLog.d("onStart uid = " + uid);
        TomPushMsgLog.d("onStart hashCode = " + hashCode());
        // Handles messages already queued before the new poll begins, so they are not held back by
        // the network request.
        showMsgs();
        getNetworkState();
        msgCycleTaskAlarm = new MsgCycleTaskAlarm();
        // A new poll task is started on every onStart.
        msgCycleTaskAlarm.execute();
    }

    private static final String ACTION_CYCLE_MSG = "action_cycle_msg";

    /**
     * Every show alarm set by this instance, kept so onDestroy can cancel them.
     */
    List<PendingIntent> showIntents = new ArrayList<PendingIntent>();

    /**
     * Copies the list before walking it because showMsg removes the entries it posts; scheduled
     * entries stay in msgValues, so a later start schedules them again.
     */
    private void showMsgs() {
        try {
            TomPushMsgLog.d("msgValues:size:" + msgValues.size());
            if (msgValues.size() <= 0)
                return;
            // showMsg 会从 msgValues 中移除，遍历副本
            for (PushMsgValue msgValue : new ArrayList<PushMsgValue>(msgValues)) {
                // Saves the message version before the time check, so even an expired message
                // advances the version reported on the next poll.
                if (MSGPUSH_MSGTYPE_MESSAGE_NOTICE == msgValue.msgType) {
                    // 保存公告信息版本
                    getSharedPreferences(MSGPUSHINFO_PREFS, 0).edit()
                            .putString(TomPushMsgService.MSGPUSHINFO_PREFS_MESSAGE_NOTICE, msgValue.pushMsgVsn).commit();
                } else if (MSGPUSH_MSGTYPE_MESSAGE_PRIVATE == msgValue.msgType) {
                    // 保存私信信息版本
                    getSharedPreferences(MSGPUSHINFO_PREFS, 0).edit()
                            .putString(TomPushMsgService.MSGPUSHINFO_PREFS_MESSAGE_PRIVATE, msgValue.pushMsgVsn).commit();
                }
                // An unparseable time becomes 0; an end time of 0 makes cTime < eTime false, so
                // the message is skipped as expired.
                long sTime = StringToLong(msgValue.pushMsgShowViewTime);
                long eTime = StringToLong(msgValue.pushMsgeTime);
                long cTime = System.currentTimeMillis();
                // Three cases: past the end time (skipped), before the show time (alarm set), or
                // inside the window (shown now).
                if (cTime < eTime) {
                    if (cTime < sTime) {
                        long sleeps = sTime - cTime;
                        TomPushMsgLog.d("msg show sleep duration:" + String.valueOf(sleeps));

                        Intent intent = new Intent(ACTION_SHOW_MSG);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(PARAM_SHOW_MSG, msgValue);
                        intent.putExtras(bundle);
                        // alarmReceiver ignores intents whose package is not this app, so the
                        // package must be set here or the alarm would do nothing.
                        intent.setPackage(getPackageName());
                        // The message id is the request code, so a later schedule for the same id
                        // matches this PendingIntent and, with FLAG_UPDATE_CURRENT, replaces its
                        // extras.
                        int requestCode = msgValue.pushMsgID;
                        PendingIntent showIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode,
                                intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        showIntents.add(showIntent);
                        // The wall-clock gap is moved onto the elapsed-realtime clock that
                        // ELAPSED_REALTIME_WAKEUP uses; a show time 90000 ms ahead gives
                        // elapsedRealtime() + 90000.
                        long triggerAtTime = SystemClock.elapsedRealtime() + sleeps;
                        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, showIntent);
                    } else {
                        // Shown now because the show time has already passed but the end time has
                        // not.
                        showMsg(msgValue);
                        TomPushMsgLog.d("msg show sleep duration:" + String.valueOf(0));
                    }
                } else {
                    TomPushMsgLog.d("current time after end time can't notify");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts one message as a notification whose tap sends a broadcast with the message and ids,
     * then drops the message from msgValues; a null message does nothing, and any failure is only
     * logged.
     */
    private void showMsg(PushMsgValue msgValue) {
        if (msgValue != null) {
            try {
                // Uses the app's own drawable when getResField found one, and the platform chat
                // icon otherwise.
                int iconRes = android.R.drawable.stat_notify_chat;
                if (0 != TomPushMsgService.TOMMSGPUSH_NOTIFY_ICON_RESOURCE) {
                    iconRes = TomPushMsgService.TOMMSGPUSH_NOTIFY_ICON_RESOURCE;
                }
                Notification notification = new Notification(iconRes, msgValue.pushMsgContent,
                        System.currentTimeMillis());
                // Auto-cancel removes the notification once it is tapped; sound, lights and
                // vibration use the device defaults.
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                notification.defaults = Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_LIGHTS;
                notification.defaults |= Notification.DEFAULT_VIBRATE;

                int pageType = msgValue.pushMsgePageType;

                final String action2app = "com.norvavel.pushmsg.pull.notify2app";
                // Tapping sends this broadcast action rather than opening an activity directly, so
                // whatever handles the action decides what to open.
                Intent i = new Intent(action2app);
                String pageInfo = msgValue.pushMsgePageInfo;
                // Only the PAGE case adds anything; every other page type, including unknown ones,
                // sends just the common extras below.
                switch (pageType) {
                case MSGPUSH_PAGETYPE_NORMAL:
                    break;
                case MSGPUSH_PAGETYPE_PAGE:
                    i.putExtra(PAGE_PARAM, msgValue.pushMsgePageInfoParam);
                    break;
                case MSGPUSH_PAGETYPE_URL:
                    break;
                case MSGPUSH_PAGETYPE_DOWNLOAD:
                    break;
                case MSGPUSH_PAGETYPE_APP:
                    break;
                default:

                    break;
                }
                i.putExtra(PUSHMSG_PACKAGENAME, getPackageName());// 包名
                i.putExtra(PAGE_INFO, pageInfo);// 地址
                i.putExtra(MSGPUSHINFO_PREFS_MESSAGE_UID, uid);// uid
                i.putExtra(G_ID, properties_gid);// 游戏Id
                i.putExtra(Q_ID, properties_qid);// 渠道Id
                i.putExtra(PARTNER_ID, properties_partnerid);// 合作Id
                i.putExtra(PUSH_ID, msgValue.pushMsgID);
                i.putExtra(PUSH_TYPE, pageType);
                int requestCode = msgValue.pushMsgID;
                // Request code is the message id, tying the tap broadcast to this message.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(TomPushMsgService.this, requestCode, i, 0);
                notification.setLatestEventInfo(TomPushMsgService.this, msgValue.pushMsgTitle, msgValue.pushMsgContent,
                        pendingIntent);
                // The message id is also the notification id, so a later message with the same id
                // replaces the one on screen.
                notificationManager.notify(msgValue.pushMsgID, notification);
                try {
                    // Removes the message only after notify succeeded, so a failure above leaves
                    // it queued for the next showMsgs.
                    if (msgValues.contains(msgValue)) {
                        msgValues.remove(msgValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    TomPushMsgLog.d("notify msg :" + msgValue.pushMsgTitle + msgValue.pushMsgContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds,
     * returning 0 if parsing throws ParseException.
     */
    public static long StringToLong(String dateStr) {
        SimpleDateFormat sdf = null;
        Date sDate = null;
        long dd = 0;
        try {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A new SimpleDateFormat is made on each call, so calls from the main thread and the
            // poll thread share no formatter.
            sDate = sdf.parse(dateStr);
            dd = sDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dd;
    }

    /**
     * Records the connection type at start into prevNetworkState, the baseline that
     * networkReceiver compares later changes against.
     */
    private void getNetworkState() {
        try {
            // 获得网络连接服务
            ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                // An available connection that is neither Wi-Fi nor mobile leaves prevNetworkState
                // at its previous value.
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    prevNetworkState = NETWORK_STATE_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    prevNetworkState = NETWORK_STATE_MOBILE;
                }
            } else {
                prevNetworkState = NETWORK_STATE_NONE;
            }
            TomPushMsgLog.d("getNetworkState:" + prevNetworkState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads ids from the tompushmsg.properties asset and the channel from manifest meta-data; if
     * opening or reading the asset throws, the fields keep their previous values.
     */
    public void readProperties() {
        Properties properties = new Properties();
        try {
            InputStream inputStream = getAssets().open("tompushmsg.properties");
            properties.load(inputStream);
            // Missing keys fall back to "00", "1" and "1", so uid comes from DIdUtil unless the
            // file sets idfrom.
            properties_partnerid = properties.getProperty("tompushmsgpartnerid", "00");
            properties_gid = properties.getProperty("tompushmsggid", "1");
            properties_idfrom = properties.getProperty("tompushmsgidfrom", "1");
            ApplicationInfo appInfo = null;
            try {
                appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (null != appInfo && null != appInfo.metaData) {
                // String.valueOf turns a missing "channel" entry into the text "null". The lookup
                // sits after the asset load, so it is skipped when the asset cannot be read.
                properties_qid = String.valueOf(appInfo.metaData.get("channel"));
            }
            if (null != inputStream) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取资源ID
     * 
     * @param context
     */
    private static void getResField(Context context) {
        // getIdentifier gives 0 when no drawable has this name; an exception leaves the previous
        // static value in place.
        try {
            // 图标
            TomPushMsgService.TOMMSGPUSH_NOTIFY_ICON_RESOURCE = context.getResources().getIdentifier(
                    "tompushmsg_notify_icon", "drawable", context.getPackageName());
        } catch (Exception e) {
        }
    }

    /**
     * One poll cycle: builds the request, calls the server, reads the next delay and handles
     * returned messages on the background thread, then onPostExecute sets the alarm for the next
     * cycle.
     */
    class MsgCycleTaskAlarm extends AsyncTask<String, String, Long> {
        @Override
        protected Long doInBackground(String... params) {
            long result = -1;
            try {
                String appVersionCode_VersionName = "";
                try {
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
                    appVersionCode_VersionName = packageInfo.versionCode + "_" + packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Example: versionCode 12, versionName "1.0", saved notice version "5" and private
                // version "7" give "1,12_1.0|2,5|3,7".
                reqMsgVsn = "1," + appVersionCode_VersionName;
                String message_Notice_Vsn = getSharedPreferences(MSGPUSHINFO_PREFS, 0).getString(
                        MSGPUSHINFO_PREFS_MESSAGE_NOTICE, "");
                // A version that is blank after trimming is left out of the string.
                if (message_Notice_Vsn.trim().length() != 0) {
                    reqMsgVsn = reqMsgVsn + "|" + MSGPUSH_MSGTYPE_MESSAGE_NOTICE + "," + message_Notice_Vsn;
                }
                String message_Private_Vsn = getSharedPreferences(MSGPUSHINFO_PREFS, 0).getString(
                        MSGPUSHINFO_PREFS_MESSAGE_PRIVATE, "");
                if (message_Private_Vsn.trim().length() != 0) {
                    reqMsgVsn = reqMsgVsn + "|" + MSGPUSH_MSGTYPE_MESSAGE_PRIVATE + "," + message_Private_Vsn;
                }
                pushMsgInfo = new PushMsgInfo(TomPushMsgService.this, uid, reqMsgVsn, properties_partnerid,
                        properties_qid, properties_gid);
                TomPushMsgLog.d("getMsgPushInfo : toString : " + pushMsgInfo);
                // reqTime and pushMsgTypesList are read from this same object once the call
                // returns; an exception here is only logged, and those reads still follow.
                TomPushMsgTools.httpExec(TomPushMsgService.this, PUSHMSGURL, pushMsgInfo);

            } catch (Exception e) {
                e.printStackTrace();
            }

            publishProgress();
            try {
                if (!TextUtils.isEmpty(pushMsgInfo.reqTime)) {
                    // reqTime is the next poll delay in milliseconds, as shown by its use in
                    // onPostExecute; an empty or non-numeric value leaves result at -1.
                    result = Long.valueOf(pushMsgInfo.reqTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result == -1) {
                // Falls back to one hour (1 * 60 * 60 * 1000 = 3600000 ms); this also replaces a
                // reqTime of "-1", so -1 is never returned from here.
                result = 1 * 60 * 60 * 1000;
            }

            // Same version saving and show-or-schedule logic as showMsgs, applied to the messages
            // in this reply; they are shown or scheduled directly and not added to msgValues.
            List<PushMsgTypes> list = pushMsgInfo.pushMsgTypesList;
            if (null != list && list.size() > 0) {
                TomPushMsgLog.d("list.size():" + list.size());
                for (PushMsgTypes pushMsgTypes : list) {
                    if (null != pushMsgTypes) {
                        if (null != pushMsgTypes.pushMsgValueList && pushMsgTypes.pushMsgValueList.size() > 0) {
                            TomPushMsgLog.d("pushMsgValueList.size():" + pushMsgTypes.pushMsgValueList.size());
                            for (PushMsgValue msgValue : pushMsgTypes.pushMsgValueList) {
                                if (MSGPUSH_MSGTYPE_MESSAGE_NOTICE == msgValue.msgType) {
                                    // 保存公告信息版本
                                    getSharedPreferences(MSGPUSHINFO_PREFS, 0).edit()
                                            .putString(MSGPUSHINFO_PREFS_MESSAGE_NOTICE, msgValue.pushMsgVsn).commit();
                                } else if (MSGPUSH_MSGTYPE_MESSAGE_PRIVATE == msgValue.msgType) {
                                    // 保存私信信息版本
                                    getSharedPreferences(MSGPUSHINFO_PREFS, 0).edit()
                                            .putString(MSGPUSHINFO_PREFS_MESSAGE_PRIVATE, msgValue.pushMsgVsn)
                                            .commit();
                                }
                                long sTime = StringToLong(msgValue.pushMsgShowViewTime);
                                long eTime = StringToLong(msgValue.pushMsgeTime);
                                long cTime = System.currentTimeMillis();
                                if (cTime < eTime) {
                                    if (cTime < sTime) {
                                        long sleeps = sTime - cTime;
                                        TomPushMsgLog.d("msg show sleep duration:" + String.valueOf(sleeps));

                                        Intent intent = new Intent(ACTION_SHOW_MSG);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable(PARAM_SHOW_MSG, msgValue);
                                        intent.putExtras(bundle);
                                        intent.setPackage(getPackageName());
                                        int requestCode = msgValue.pushMsgID;
                                        PendingIntent showIntent = PendingIntent.getBroadcast(getApplicationContext(),
                                                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        showIntents.add(showIntent);
                                        long triggerAtTime = SystemClock.elapsedRealtime() + sleeps;
                                        alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, showIntent);
                                    } else {
                                        showMsg(msgValue);
                                        TomPushMsgLog.d("msg show sleep duration:" + String.valueOf(0));
                                    }
                                } else {
                                    TomPushMsgLog.d("current time after end time can't notify");
                                }

                            }

                        }
                    }
                }
            }

            return result;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            TomPushMsgLog.d("onCancelled");
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            TomPushMsgLog.d("onPostExecute");

            // doInBackground turns -1 into one hour, so a task that returns a value always reaches
            // this branch; a cancelled task never gets here.
            if (result != -1) {
                Intent intent = new Intent(ACTION_CYCLE_MSG);
                intent.setPackage(getPackageName());
                // A fixed request code of 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so
                // each new set replaces the pending cycle alarm and only one is ever waiting.
                int requestCode = 0;
                cycleIntent = PendingIntent.getBroadcast(getApplicationContext(), requestCode, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // Example: reqTime "600000" sets the next poll 10 minutes from now on the elapsed
                // clock; a reqTime of 0 fires it at once.
                long triggerAtTime = SystemClock.elapsedRealtime() + result;
                alarmMgr.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtTime, cycleIntent);
            }
        }
    }

    /**
     * The latest poll task, checked by alarmReceiver so a new cycle can cancel one still running.
     */
    MsgCycleTaskAlarm msgCycleTaskAlarm;
    /**
     * Handles alarms set by this service: a cycle alarm starts a new poll, and a show alarm posts
     * the message carried in its extras.
     */
    BroadcastReceiver alarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String packageName = intent.getPackage();
            TomPushMsgLog.d("alarmReceiver:" + action);
            TomPushMsgLog.d("alarmReceiver:" + packageName);
            // Only intents whose package was explicitly set to this app are acted on; a broadcast
            // with no package gives null here and is ignored.
            if (getPackageName().equals(packageName)) {
                if (ACTION_CYCLE_MSG.equals(action)) {
                    // Cancelling the running task means its onPostExecute never runs, so only the
                    // new task sets the next cycle alarm.
                    if (msgCycleTaskAlarm != null && msgCycleTaskAlarm.getStatus() == AsyncTask.Status.RUNNING) {

                        try {
                            msgCycleTaskAlarm.cancel(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    msgCycleTaskAlarm = new MsgCycleTaskAlarm();
                    msgCycleTaskAlarm.execute();
                } else if (ACTION_SHOW_MSG.equals(action)) {
                    // The message was serialized into the alarm intent by showMsgs or
                    // doInBackground.
                    PushMsgValue msgValue = (PushMsgValue) intent.getSerializableExtra(PARAM_SHOW_MSG);
                    showMsg(msgValue);
                }
            }
        }
    };

    /**
     * 停止Service的意图广播
     */
    BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            TomPushMsgLog.d("exitReceiver:" + action);
            // Any stop request ends the service, but onDestroy starts it again unless the
            // never-restart mode saved the flag first.
            if (ACTION_STOP_SERVICE.equals(action)) {
                String stopMode = intent.getStringExtra(PARAM_STOP_MODE);
                // The flag goes into the preferences file named after the package, the same file
                // that onStart clears and onDestroy reads.
                if (STOP_MODE_NEVER_RESTART.equals(stopMode)) {
                    SharedPreferences sp = getSharedPreferences(getPackageName(), 0);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(STOP_NEVER_RESTART, true);
                    editor.commit();
                }
                stopSelf();
            }
        }
    };

    /**
     * Works out the current connection type, as getNetworkState does, and treats any change of
     * type as a reason to restart the service.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 网络变化
            // 获得网络连接服务
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    currentNetworkState = NETWORK_STATE_WIFI;
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    currentNetworkState = NETWORK_STATE_MOBILE;
                }
            } else {
                currentNetworkState = NETWORK_STATE_NONE;
            }
            TomPushMsgLog.d("onReceive:prevNetworkState:" + prevNetworkState);
            TomPushMsgLog.d("onReceive:currentNetworkState:" + currentNetworkState);
            // stopSelf leads to onDestroy, which starts the service again, so a network change
            // triggers a fresh onStart and poll.
            if (currentNetworkState != prevNetworkState) {
                stopSelf();
            }
            // Updated after the comparison so the next broadcast is compared against this state.
            prevNetworkState = currentNetworkState;
        }
    };

    /**
     * Cancels this instance's alarms, unregisters the receivers, then starts a new instance unless
     * the never-restart flag is set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Each cleanup step has its own try, so a failure in one still lets the others run.
            alarmMgr.cancel(cycleIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (showIntents != null) {
                for (PendingIntent showIntent : showIntents) {
                    if (showIntent != null)
                        alarmMgr.cancel(showIntent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unregisters each receiver separately, so one that throws does not leave the rest
        // registered.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(alarmReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            unregisterReceiver(exitReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TomPushMsgLog.d("onDestroy hashCode = " + hashCode());
        // Written as true only by exitReceiver in never-restart mode, and cleared again by the
        // next onStart.
        boolean neverRestart = getSharedPreferences(getPackageName(), 0).getBoolean(STOP_NEVER_RESTART, false);
        if (!neverRestart) {// 未要求永不重启则重新启动
            Intent mService = new Intent(this, TomPushMsgService.class);
            // Passes the uid along so the new instance in mode "2" keeps the same user instead of
            // relying on the saved preference.
            if ("2".equals(properties_idfrom)) {
                mService.putExtra("tompushmsguid", uid);
            }
            startService(mService);
            TomPushMsgLog.d("onDestroy restart");
        }
    }
}
