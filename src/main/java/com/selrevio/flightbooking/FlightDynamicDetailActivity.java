/*
 * Shows the live status of one flight and lets the user follow or unfollow it. onCreate first asks
 * the server for the flights this device and user follow. It then reads from the launching intent
 * which of three sources it was given: a DynamicFlightInfo, a DynamicNoticeInfo, or only a flight
 * number. When the followed-list request succeeds, bindStringData stores the followed numbers and
 * only then calls initViews, which binds the passed object or first queries the server by flight
 * number. The follow button calls AddOrDelDynamicNotice, which sends "add" or "del" together with
 * a device id built from the Android id and the JPush registration id.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncDynamicAddOrDeleteNoticeService;
import com.norvavel.ule.api.travel.service.AsyncQueryDynamicFlightInfoByNoService;
import com.norvavel.ule.api.travel.service.AsyncQueryNoticeListService;
import com.norvavel.ule.common.travel.domain.DynamicAddOrDeleteModle;
import com.norvavel.ule.common.travel.domain.DynamicFlightInfo;
import com.norvavel.ule.common.travel.domain.DynamicNoticeInfo;
import com.norvavel.ule.common.travel.domain.DynamicNoticeListModle;
import com.norvavel.ule.common.travel.domain.QueryDynamicByNoViewModle;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.utils.DateUtils;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态查询,航班详情
 */
public class FlightDynamicDetailActivity extends BaseActivity {
    /**
     * Stays "" in this class and is passed unchanged to every service constructor below.
     */
    private String clm_id = ""; // 渠道号
    /**
     * Cast from getApplication in onCreate; used here only for startLoading and endLoading around
     * each request.
     */
    private App uleapp = null;
    private TitleBar titlebar; // 标题栏

    /**
     * dynamic_data_layout and dynamic_empty are always switched as a pair, one VISIBLE and the
     * other GONE, so either flight data or the empty image shows.
     */
    private RelativeLayout dynamic_data_layout;
    private ImageView dynamic_empty;

    private TextView dynamic_detail_tv; // 日期 出发地-目的地

    /**
     * The four views ending in _text are labels and the four without the suffix are values;
     * bindData decides per status which wording each label gets and which time each value shows.
     */
    private TextView detail_takeofTime; // 实际起飞
    private TextView detail_takeofTime_text; // 实际起飞
    private TextView detail_planTakeofTime_text; // 计划起飞
    private TextView detail_arriveTime_text; // 实际到达
    private TextView detail_planArriveTime_text;// 计划到达
    private TextView detail_planTakeofTime; // 计划起飞
    private TextView detail_arriveTime; // 实际到达
    private TextView detail_planArriveTime;// 计划到达
    private TextView detail_status; // 状态
    private TextView detail_punctualityRate; // 准点率
    /**
     * Its text and click listener are swapped between addListener and delListener by bindData and
     * after a successful add.
     */
    private Button dynamic_add_attention; // 是否关注

    /**
     * Set only when neither isList nor isNotice is true; getDynamicByNoData queries with it, and
     * both listeners fall back to it.
     */
    private String flightNo = ""; // 航班号
    /**
     * isList is tested before isNotice everywhere, so if both extras were true the
     * DynamicFlightInfo path wins.
     */
    private boolean isList = false;
    private boolean isNotice = false;
    /**
     * Filled only in list mode; getDynamicByNoData binds a local variable of the same name, so in
     * flight-number mode this field stays null.
     */
    private DynamicFlightInfo dynamic; // 航班动态
    /**
     * Filled only in notice mode; delListener reads its flightno.
     */
    private DynamicNoticeInfo noticeInfo;
    /**
     * Replaced wholesale by the server's list in getDynamicNoticeList, not merged.
     */
    private List<DynamicNoticeInfo> datas = new ArrayList<DynamicNoticeInfo>();
    /**
     * 关注的航班集合
     */
    public List<String> flightNoList = new ArrayList<String>();
    /**
     * Stays "" unless the user is logged in; sent with both notice requests.
     */
    private String loginName = "";

    /**
     * getDynamicNoticeList only starts an asynchronous request, so initDatas runs before its
     * callbacks and the mode flags are set by the time initViews is reached through
     * bindStringData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        uleapp = (App) getApplication();
        titlebar = requestTitleBar();
        // Title
        titlebar.setTitle("航班信息");
        if (isLogin()) {
            loginName = App.user.userName;
        }
        // Starts the request whose success path, through bindStringData, is the only caller of
        // initViews; the screen is filled only after this list loads with code "0000" and non-null
        // data.
        getDynamicNoticeList();  // 获取关注列表;
        initDatas();
    }

    /**
     * With no extras, isList and isNotice stay false and flightNo stays "", so initViews takes the
     * query-by-number path with an empty number.
     */
    private void initDatas() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isList = bundle.getBoolean("isList");
            isNotice = bundle.getBoolean("isNotice");
            if(isList){
                dynamic = (DynamicFlightInfo) bundle.getSerializable("flight_dynamic");
                System.out.println("danamic"+dynamic.from);
            }else if(isNotice){
                noticeInfo = (DynamicNoticeInfo) bundle.getSerializable("flight_notice");
            }else {
                flightNo = bundle.getString("dynamic_flight_no");
                System.out.println("flightNo"+flightNo);
            }
        }
    }

    /**
     * Looks up every view, then picks the data source by the same flag order as initDatas; called
     * only from bindStringData, so flightNoList is already filled when bindData reads it.
     */
    private void initViews() {
        dynamic_data_layout = (RelativeLayout) findViewById(R.id.dynamic_data_layout);
        dynamic_empty = (ImageView) findViewById(R.id.dynamic_empty);
        dynamic_detail_tv = (TextView) findViewById(R.id.dynamic_detail_tv); // 日期 出发地-目的地

        // The fifth element of DateUtils.getNowDate() is shown on its own first; bindData later
        // replaces it with the same element followed by "from-to".
        dynamic_detail_tv.setText(DateUtils.getNowDate()[4]);

        detail_takeofTime_text = (TextView) findViewById(R.id.detail_takeofTime_text);
        detail_planTakeofTime_text = (TextView) findViewById(R.id.detail_planTakeofTime_text);
        detail_arriveTime_text = (TextView) findViewById(R.id.detail_arriveTime_text);
        detail_planArriveTime_text = (TextView) findViewById(R.id.detail_planArriveTime_text);

        detail_takeofTime = (TextView) findViewById(R.id.detail_takeofTime); // 实际起飞
        detail_planTakeofTime = (TextView) findViewById(R.id.detail_planTakeofTime); // 计划起飞
        detail_arriveTime = (TextView) findViewById(R.id.detail_arriveTime); // 实际到达
        detail_planArriveTime = (TextView) findViewById(R.id.detail_planArriveTime);// 计划到达
        detail_status = (TextView) findViewById(R.id.detail_status); // 状态
        detail_punctualityRate = (TextView) findViewById(R.id.detail_punctualityRate); // 准点率
        dynamic_add_attention = (Button) findViewById(R.id.dynamic_add_attention); // 是否关注

        if(isList){
            bindData(dynamic);
        }else if(isNotice){
            bindData(noticeInfo);
        }else {
            getDynamicByNoData();
        }
    }

    /**
     * Binds a flight taken from the followed list; because such a flight is already followed, this
     * version always shows the unfollow button wired to delListener, whatever the status.
     */
    private void bindData(final DynamicNoticeInfo notice){
        dynamic_data_layout.setVisibility(View.VISIBLE);
        dynamic_empty.setVisibility(View.GONE);
        dynamic_detail_tv.setText(DateUtils.getNowDate()[4] + " " + notice.from+"-"+notice.to);
        titlebar.setTitle(""+ notice.flightno);
        // Maps each known status string to a badge drawable; a status outside these eight matches
        // no branch and keeps the layout's own background.
        if ("PLAN".equals(notice.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_normal);
        }else if ("TAKEOF".equals(notice.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_takeoff);
        }else if ("ARRIVED".equals(notice.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_arrived);
        }else if ("CANCEL".equals(notice.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_cancle);
        }else if ("DELAY".equals(notice.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_delay);
        }else if ("NONE".equals(notice.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_no);
        }else if ("PREPARATION_DROPPINT".equals(notice.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_droppint);
        }else if ("RETURN".equals(notice.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_return);
        }


        // Flights that have taken off or landed show actual times in the first and third rows and
        // planned times in the second and fourth.
        if("TAKEOF".equals(notice.status) || "ARRIVED".equals(notice.status)) {
            detail_takeofTime_text.setText("实际起飞"); // 实际起飞
            detail_planTakeofTime_text.setText("计划起飞"); // 计划起飞
            detail_arriveTime_text.setText("实际到达"); // 实际到达
            detail_planArriveTime_text.setText("计划到达"); // 计划到达
            detail_takeofTime_text.setVisibility(View.VISIBLE);
            detail_planTakeofTime_text.setVisibility(View.VISIBLE);
            detail_arriveTime_text.setVisibility(View.VISIBLE);
            detail_planArriveTime_text.setVisibility(View.VISIBLE);
            detail_takeofTime.setText("" + notice.takeofTime);
            detail_planTakeofTime.setText("" + notice.planTakeofTime);
            detail_arriveTime.setText("" + notice.arriveTime);
            detail_planArriveTime.setText("" + notice.planArriveTime);
        } else if("PLAN".equals(notice.status) || "CANCEL".equals(notice.status)) {
            detail_planTakeofTime_text.setVisibility(View.INVISIBLE); // 计划起飞
            detail_takeofTime_text.setText("计划起飞");
            detail_planArriveTime_text.setVisibility(View.INVISIBLE); // 计划到达
            detail_arriveTime_text.setText("计划到达");
            detail_takeofTime.setText("" + notice.planTakeofTime); // 起飞
            detail_planTakeofTime.setVisibility(View.INVISIBLE);
            detail_arriveTime.setText("" + notice.planArriveTime); // 到达
            detail_planArriveTime.setVisibility(View.INVISIBLE);
        }else if ("DELAY".equals(notice.status)){ // 航期延误
            detail_takeofTime_text.setText("预计起飞"); // 预计起飞
            detail_planTakeofTime_text.setText("计划起飞"); // 计划起飞
            detail_arriveTime_text.setText("预计到达"); // 预计到达
            detail_planArriveTime_text.setText("计划到达"); // 计划到达
            detail_takeofTime_text.setVisibility(View.VISIBLE);
            detail_planTakeofTime_text.setVisibility(View.VISIBLE);
            detail_arriveTime_text.setVisibility(View.VISIBLE);
            detail_planArriveTime_text.setVisibility(View.VISIBLE);
            detail_takeofTime.setText("" + notice.predictTakeoffTime);
            detail_planTakeofTime.setText("" + notice.planTakeofTime);
            detail_arriveTime.setText("" + notice.predictArriveTime);
            detail_planArriveTime.setText("" + notice.planArriveTime);
        }
        dynamic_add_attention.setVisibility(View.VISIBLE);
        dynamic_add_attention.setText("取 消 关 注");
        dynamic_add_attention.setOnClickListener(delListener);

        // An empty rate hides the view with INVISIBLE, keeping its place in the layout.
        if (ValueUtils.isStrNotEmpty(notice.punctualityRate)) {
            detail_punctualityRate.setVisibility(View.VISIBLE);
            detail_punctualityRate.setText("准点率" + notice.punctualityRate);
        } else {
            detail_punctualityRate.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds a flight passed from a list or fetched by number; it sets the same header, title,
     * badge and time rows as the notice version, but decides the follow button from status and
     * flightNoList.
     */
    private void bindData(final DynamicFlightInfo dynamic) {
        dynamic_data_layout.setVisibility(View.VISIBLE);
        dynamic_empty.setVisibility(View.GONE);

        dynamic_detail_tv.setText(DateUtils.getNowDate()[4] + " " + dynamic.from+"-"+dynamic.to);
        titlebar.setTitle(""+ dynamic.flightno);
        if ("PLAN".equals(dynamic.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_normal);
        }else if ("TAKEOF".equals(dynamic.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_takeoff);
        }else if ("ARRIVED".equals(dynamic.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_arrived);
        }else if ("CANCEL".equals(dynamic.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_cancle);
        }else if ("DELAY".equals(dynamic.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_delay);
        }else if ("NONE".equals(dynamic.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_no);
        }else if ("PREPARATION_DROPPINT".equals(dynamic.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_droppint);
        }else if ("RETURN".equals(dynamic.status)) {
            detail_status.setBackgroundResource(R.drawable.detail_return);
        }
        if("TAKEOF".equals(dynamic.status) || "ARRIVED".equals(dynamic.status)) {
            detail_takeofTime_text.setText("实际起飞"); // 实际起飞
            detail_planTakeofTime_text.setText("计划起飞"); // 计划起飞
            detail_arriveTime_text.setText("实际到达"); // 实际到达
            detail_planArriveTime_text.setText("计划到达"); // 计划到达
            detail_takeofTime_text.setVisibility(View.VISIBLE);
            detail_planTakeofTime_text.setVisibility(View.VISIBLE);
            detail_arriveTime_text.setVisibility(View.VISIBLE);
            detail_planArriveTime_text.setVisibility(View.VISIBLE);
            detail_takeofTime.setText("" + dynamic.takeofTime);
            detail_planTakeofTime.setText("" + dynamic.planTakeofTime);
            detail_arriveTime.setText("" + dynamic.arriveTime);
            detail_planArriveTime.setText("" + dynamic.planArriveTime);
        } else if("PLAN".equals(dynamic.status) || "CANCEL".equals(dynamic.status)) {
            detail_planTakeofTime_text.setVisibility(View.INVISIBLE); // 计划起飞
            detail_takeofTime_text.setText("计划起飞");
            detail_planArriveTime_text.setVisibility(View.INVISIBLE); // 计划到达
            detail_arriveTime_text.setText("计划到达");
            detail_takeofTime.setText("" + dynamic.planTakeofTime); // 起飞
            detail_planTakeofTime.setVisibility(View.INVISIBLE);
            detail_arriveTime.setText("" + dynamic.planArriveTime); // 到达
            detail_planArriveTime.setVisibility(View.INVISIBLE);
        }else if ("DELAY".equals(dynamic.status)){ // 航期延误
            detail_takeofTime_text.setText("预计起飞"); // 预计起飞
            detail_planTakeofTime_text.setText("计划起飞"); // 计划起飞
            detail_arriveTime_text.setText("预计到达"); // 预计到达
            detail_planArriveTime_text.setText("计划到达"); // 计划到达
            detail_takeofTime_text.setVisibility(View.VISIBLE);
            detail_planTakeofTime_text.setVisibility(View.VISIBLE);
            detail_arriveTime_text.setVisibility(View.VISIBLE);
            detail_planArriveTime_text.setVisibility(View.VISIBLE);
            detail_takeofTime.setText("" + dynamic.predictTakeoffTime);
            detail_planTakeofTime.setText("" + dynamic.planTakeofTime);
            detail_arriveTime.setText("" + dynamic.predictArriveTime);
            detail_planArriveTime.setText("" + dynamic.planArriveTime);
        }
        // The follow button appears only for TAKEOF, PLAN and DELAY; for ARRIVED, CANCEL and any
        // other status it is GONE. If flightNoList already holds this flight's number the button
        // offers unfollow, otherwise follow.
        if ("TAKEOF".equals(dynamic.status) || "PLAN".equals(dynamic.status) || "DELAY".equals(dynamic.status)) {
            dynamic_add_attention.setVisibility(View.VISIBLE);
            if (flightNoList.contains(dynamic.flightno)) {
                dynamic_add_attention.setText("取 消 关 注");
                dynamic_add_attention.setOnClickListener(delListener);
            }else {
                dynamic_add_attention.setText("加 关 注");
                dynamic_add_attention.setOnClickListener(addListener);
            }
        } else {
            dynamic_add_attention.setVisibility(View.GONE);
        }
        if (ValueUtils.isStrNotEmpty(dynamic.punctualityRate)) {
            detail_punctualityRate.setVisibility(View.VISIBLE);
            detail_punctualityRate.setText("准点率" + dynamic.punctualityRate);
        } else {
            detail_punctualityRate.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Queries one flight by flightNo and binds the first entry of the returned list; Start shows
     * the loading indicator and Success or Failure hides it.
     */
    private void getDynamicByNoData() {
        AsyncQueryDynamicFlightInfoByNoService byNoService = new AsyncQueryDynamicFlightInfoByNoService(App.config.SERVER_TRIP, App.appinfo, App.user,
                App.dev.deviceInfo, clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), flightNo);
        byNoService.setQueryFlightsServiceLinstener(new AsyncQueryDynamicFlightInfoByNoService.QueryDynamicFlightInfoByNoListener() {
            @Override
            public void Success(httptaskresult result, QueryDynamicByNoViewModle item) {
                uleapp.endLoading();
                // "0000" is the only code treated as success; any other code shows the empty image
                // instead of the data layout.
                if (item.returnCode.equals("0000")) { // 判断是否成功
                    if (item != null) {
                        dynamic_data_layout.setVisibility(View.VISIBLE);
                        dynamic_empty.setVisibility(View.GONE);
                        List<DynamicFlightInfo> flights = item.flights;
                        // Only the first returned flight is shown, even if the server sends
                        // several.
                        DynamicFlightInfo dynamic = flights.get(0);
                        bindData(dynamic);
                    } else {
                        dynamic_data_layout.setVisibility(View.GONE);
                        dynamic_empty.setVisibility(View.VISIBLE);
                    }
                } else {
                    dynamic_data_layout.setVisibility(View.GONE);
                    dynamic_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void Start(httptaskresult result) {
                uleapp.startLoading(FlightDynamicDetailActivity.this);
            }

            @Override
            public void Failure(httptaskresult result) {
                // A failed request only hides the loading indicator; the layouts keep whatever
                // visibility they had.
                uleapp.endLoading();
            }
        });
        // An exception thrown while starting the request is printed and otherwise ignored, so no
        // callback runs and nothing is bound.
        try {
            byNoService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 加关注
    View.OnClickListener addListener = new View.OnClickListener() {
        // bindData(DynamicFlightInfo) is the only method in this class that attaches this
        // listener, so it runs only in list mode, using the object's number, or in flight-number
        // mode, using flightNo.
        @Override
        public void onClick(View v) {
            if(isList){
                String flightNum = dynamic.flightno;
                AddOrDelDynamicNotice(flightNum,"add");
            }else {
                AddOrDelDynamicNotice(flightNo, "add"); // 加关注
            }
        }
    };

    // 取消关注
    View.OnClickListener delListener = new View.OnClickListener() {
        // Takes the flight number from whichever source this screen was opened with, in the same
        // isList, isNotice, otherwise order as initDatas.
        @Override
        public void onClick(View v) {
            if(isList){
                String flightNum = dynamic.flightno;
                AddOrDelDynamicNotice(flightNum, "del");
            }else if(isNotice){
                String flightNum = noticeInfo.flightno;
                AddOrDelDynamicNotice(flightNum, "del");
            }else {
                AddOrDelDynamicNotice(flightNo, "del"); // 取消关注
            }
        }
    };
    /**
     * 加|删航班管家
     */
    private void AddOrDelDynamicNotice(String flightNum, final String options) {
        // Builds the device id the server stores follows under, joining the Android id and the
        // JPush registration id with an underscore; for example, ids A1 and R9 give "A1_R9".
        // getDynamicNoticeList builds the id the same way, so both requests refer to the same
        // device.
        String jPushId = JPushInterface.getRegistrationID(getApplication());
        String device_Id = App.ULE_ANDROID_ID;
        String new_deviceId = device_Id + "_" + jPushId;
        AsyncDynamicAddOrDeleteNoticeService service = new AsyncDynamicAddOrDeleteNoticeService(App.config.SERVER_TRIP, App.appinfo,
                App.user, App.dev.deviceInfo, clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
                flightNum, new_deviceId, options,loginName);
        service.setDynamicAddOrDeleteNoticeLinstener(new AsyncDynamicAddOrDeleteNoticeService.DynamicAddOrDeleteNoticeListener() {
            @Override
            public void Success(httptaskresult result, DynamicAddOrDeleteModle item) {
                uleapp.endLoading();
                // After a successful add the button becomes an unfollow button with delListener,
                // so a second tap removes the follow; after a successful delete the screen closes
                // with finish rather than switching back to a follow button.
                if (item.returnCode.equals("0000")) {
                    // add, del 标示参数
                    if ("add".equals(options)){
                        dynamic_add_attention.setText("取 消 关 注");
                        dynamic_add_attention.setOnClickListener(delListener);
                        showToast("关注成功");
                    }else if ("del".equals(options)){
                        showToast("取消关注");
                        finish();
                    }
                }else {
                    // A non-"0000" code shows a toast that depends on the action; a transport
                    // failure goes to Failure instead and shows no toast.
                    if ("add".equals(options)){
                        showToast("关注失败");
                    }else if ("del".equals(options)){
                        showToast("删除失败");
                    }
                }
            }
            @Override
            public void Start(httptaskresult result) {
                uleapp.startLoading(FlightDynamicDetailActivity.this);
            }
            @Override
            public void Failure(httptaskresult result) {
                // Only the loading indicator is cleared here; the button keeps its current text
                // and listener, so the user can tap again.
                uleapp.endLoading();
            }
        });
        // If getData throws, the stack trace is printed, no callback fires and the button stays
        // unchanged.
        try {
            service.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取航班管家
     */
    private void getDynamicNoticeList() {
        String jPushId = JPushInterface.getRegistrationID(getApplication());
        String device_Id = App.ULE_ANDROID_ID;
        String new_deviceId = device_Id + "_" + jPushId;
        AsyncQueryNoticeListService service = new AsyncQueryNoticeListService(App.config.SERVER_TRIP, App.appinfo,
                App.user, App.dev.deviceInfo, clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
                new_deviceId,"fetch",loginName);
        service.setQueryNoticeListLinstener(new AsyncQueryNoticeListService.DynamicQueryNoticeListListener() {
            @Override
            public void Success(httptaskresult result, DynamicNoticeListModle item) {
                uleapp.endLoading();
                if (item.returnCode.equals("0000")) {
                    if (item != null && item.data != null) {
                        datas = item.data;
                        bindStringData(datas);
                    } else {
                        // Runs when the code is "0000" but data is null, showing the server's
                        // message instead of filling the screen.
                        showToast(item.returnMessage);
                    }
                }
            }

            @Override
            public void Start(httptaskresult result) {
                uleapp.startLoading(FlightDynamicDetailActivity.this);
            }

            @Override
            public void Failure(httptaskresult result) {
                uleapp.endLoading();
            }
        });
        try {
            service.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends each followed flight number to flightNoList without clearing it first, then builds
     * the screen; a list with no entries adds nothing, and every flight bound later is treated as
     * not followed.
     */
    private void bindStringData(List<DynamicNoticeInfo> list){
        for (int i = 0; i < list.size(); i++) {
            flightNoList.add(list.get(i).flightno);
        }
        // Runs after the loop so that bindData(DynamicFlightInfo) sees the full followed list when
        // choosing between the follow and unfollow button.
        initViews();
    }
}
