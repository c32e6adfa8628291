/*
 * Shows one flight's details and its seat classes, then sends the chosen seat either to a
 * return-flight search or to the order page. Data comes in through the launching Intent's extras:
 * initDatas copies the outbound fields, initViews builds a list header, and fillDataToViews draws
 * either the outbound or the return leg depending on isReturn. When canReturn is set, choosing a
 * seat saves that outbound seat into flightInfoObj and opens the return list for a result. A
 * RESULT_OK reply loads the return leg, and onResume then redraws the page. A seat picked in
 * return mode, or any seat when no return is allowed, builds an order Bundle, opens
 * FlightOrderActivity and closes this page.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.common.travel.domain.FlightInfo;
import com.norvavel.ule.common.travel.domain.Seat;
import com.selrevio.flightbooking.obj.FlightInfoObj;
import com.selrevio.flightbooking.ui.TitleBar;
import com.selrevio.flightbooking.ui.adapter.FlightSeatAdapter;
import com.selrevio.flightbooking.utils.UtilTools;
import com.selrevio.flightbooking.utils.Consts;
import com.selrevio.flightbooking.utils.DateUtils;

import java.util.List;

/**
 * 显示某一张机票的明细信息，可以查看舱位，明细
 *
 */

public class FlightListDetailActivity extends BaseActivity {
    private final static String TAG = FlightListDetailActivity.class.getSimpleName();

    /** 去程信息，传递给返程页 */
    public static final String DEPART_INFO = "depart_info";

    /** 标记是否可以返程 */
    private boolean canReturn = false;

    /** 标记当前是否为返程信息 */
    private boolean isReturn = false;

    /** 请求返程页的请求代码 */
    private static final int REQUEST_RETURN = 3001;

    /**
     * Header widgets, bound in buildHeader and written in fillDataToViews; they are null until
     * initViews has run.
     */
    private ImageView go_air_line_icon;
    private TextView tv_flight_num_text, tv_flight_model_text, tv_normal_date, tv_depart_city, tv_depart_time, tv_depart_airport,
            tv_arrive_city, tv_arrive_time, tv_arrive_airport;

    private LinearLayout ll_depart_info, ll_center_info, ll_arrive_info;

    /**
     * Rebuilt on every fillDataToViews call, from either the outbound or the return seat list.
     */
    private FlightSeatAdapter adapter;
    private ListView flight_detail_listview;
    /**
     * A quarter of the display width, set in initDatas; for example, a 1080-pixel-wide screen
     * gives 270.
     */
    private int width;
    private App uleapp = null;
    // 控制高度用
    private int heigth = 50;

    /**
     * Outbound flight read from the depart_info snapshot; goReturn and the non-return order path
     * pass it on unchanged.
     */
    private FlightInfo go_flightInfo;
    /**
     * Stays null until a RESULT_OK reply from the return page passes through getDataFromReturn.
     */
    private FlightInfo backFlightInfo;
    private List<Seat> seats;
    private List<Seat> backSeats;

    /**
     * Replaced by the incoming snapshot in getDataFromDepart, and replaced again in goReturn by a
     * copy that carries the chosen outbound seat.
     */
    private FlightInfoObj flightInfoObj = new FlightInfoObj();

    private String depart_city;
    private String return_date = "";
    private String depart_date;
    private String arrive_city;
    /**
     * Defaults to "1" only when no extras arrive; getDataFromDepart overwrites it through
     * String.valueOf, so a missing extra becomes the text "null", not null.
     */
    private String flight_type = "1";
    private String seat_type = "1";
    /** 去程的机票出发城市名称 */
    private String departCity_cn = "";
    /** 去程的机票到达城市名称 */
    private String returnCity_cn = "";

    /**
     * Outbound display values; they keep their empty defaults when the Intent has no extras or
     * isReturn is already true.
     */
    private String airline = "";
    private String airlineName = "";
    private String flightNo = "";
    private String flightModel = "";
    private String depTime = "";
    private String arrTime = "";
    private String mileage = "";
    private String depPortName = "";
    private String arrPortName = "";

    /**
     * Return-leg values; all stay null until getDataFromReturn fills them.
     */
    private String backAirline;
    private String backAirlineName;
    private String backFlightNo;
    private String backFlightModel;
    private String backDepTime;
    private String backArrTime;
    private String backDepPortName;
    private String backArrPortName;
    private String backDepCity;
    private String backArrCity;
    private String backDepDate;
    private String backSeatType;
    private String backSeatName;
    private String backSeatPrice;
    private String backSeatCode;
    private String backSeatRebate;
    private String backDepCityCn;
    private String backArrCityCn;
    private String backChildSeatPrice;
    private String backchildFuel;
    private String backoffice;

    /**
     * Snapshot that goReturn builds and sends to the return page; it also becomes the new
     * flightInfoObj.
     */
    private FlightInfoObj infoObj;

    /**
     * Recomputed on each fillDataToViews call from whichever leg is shown.
     */
    private String title = "";
    private String subTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up flight_detail_listview in it.
        setContentView(R.layout.activity_flight_list_detail);
        uleapp = (App) getApplication();

        // Data comes first because initViews ends with fillDataToViews, which reads these fields;
        // click handlers come last because they need the ListView.
        initDatas();
        initViews();
        initClickEvents();
    }

    /**
     * 构建Header部分
     */
    private View buildHeader() {
        // Inflated with no parent, then added as a ListView header; the widget fields are set
        // here, so this must run before any fillDataToViews call.
        View header = LayoutInflater.from(FlightListDetailActivity.this).inflate(R.layout.departure_to_arrive_layout, null);
        go_air_line_icon = (ImageView) header.findViewById(R.id.go_air_line_icon);
        tv_flight_num_text = (TextView) header.findViewById(R.id.flight_num_text);
        tv_flight_model_text = (TextView) header.findViewById(R.id.flight_model_text);
        tv_normal_date = (TextView) header.findViewById(R.id.normal_date);
        ll_depart_info = (LinearLayout) header.findViewById(R.id.ll_depart_info);
        tv_depart_city = (TextView) header.findViewById(R.id.depart_city);
        tv_depart_time = (TextView) header.findViewById(R.id.depart_time);
        tv_depart_airport = (TextView) header.findViewById(R.id.depart_airport);
        ll_center_info = (LinearLayout) header.findViewById(R.id.ll_center_info);
        ll_arrive_info = (LinearLayout) header.findViewById(R.id.ll_arrive_info);
        tv_arrive_city = (TextView) header.findViewById(R.id.arrive_city);
        tv_arrive_time = (TextView) header.findViewById(R.id.arrive_time);
        tv_arrive_airport = (TextView) header.findViewById(R.id.arrive_airport);
        return header;
    }

    /**
     * 初始化数据
     */
    private void initDatas() {

        // Height example: a 1600-pixel display gives 1600 * 50 / 800 = 100; under 800 pixels,
        // heigth keeps its default of 50.
        width = UtilTools.getDisplayWidth(this) / 4;
        if (UtilTools.getDisplayHeight(this) >= 800) {
            heigth = (UtilTools.getDisplayHeight(this) * 50) / 800;
        }
        // With no extras every field keeps its default, and outbound data is loaded only when
        // isReturn is false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            canReturn = bundle.getBoolean("canReturn");
            isReturn = bundle.getBoolean("isReturn");
            if (!isReturn) {
                if (canReturn) {
                    // Read only when a return trip is allowed; otherwise return_date stays "" and
                    // goReturn passes that empty string on.
                    return_date = bundle.getString("return_date");
                }
                getDataFromDepart(bundle);
            }
        }
    }

    /**
     * 从去程页面传递过来的数据
     */
    private void getDataFromDepart(Bundle bundle) {
        // These are route codes. goReturn later swaps depart_city and arrive_city so the return
        // search runs in the opposite direction.
        depart_city = bundle.getString("depart_city");
        arrive_city = bundle.getString("arrive_city");
        depart_date = bundle.getString("depart_date");
        flight_type = String.valueOf(bundle.getString("flight_type"));
        seat_type = String.valueOf(bundle.getString("position_choice"));
        // 去程信息
        flightInfoObj = (FlightInfoObj) bundle.getSerializable("depart_info");
        departCity_cn = flightInfoObj.getGo_dep_city_cn();
        returnCity_cn = flightInfoObj.getGo_arr_city_cn();

        go_flightInfo = flightInfoObj.getGo_flightInfo();
        airline = go_flightInfo.airline;
        airlineName = go_flightInfo.airlineName;
        flightNo = go_flightInfo.flightNo;
        flightModel = go_flightInfo.flightModel;
        depTime = go_flightInfo.depTime;
        arrTime = go_flightInfo.arrTime;
        mileage = go_flightInfo.mileage;
        depPortName = go_flightInfo.depPortName;
        arrPortName = go_flightInfo.arrPortName;
        // This list feeds the outbound adapter; item indices here match the seat indices used by
        // the click handlers.
        seats = go_flightInfo.seat;
    }

    /**
     * 从返程页面传递过来的信息
     */
    private void getDataFromReturn(Bundle bundle) {
        // isReturn is taken from the reply, so the page switches to return mode only if the return
        // page put true under this key.
        isReturn = bundle.getBoolean("isReturn");
        // back_flight must be present, because its fields are read below without a null check.
        backFlightInfo = (FlightInfo) bundle.getSerializable("back_flight");
        backDepCity = bundle.getString("back_dep_city");
        backArrCity = bundle.getString("back_arr_city");
        backDepDate = bundle.getString("back_dep_date");
        backSeatType = bundle.getString("back_seat_type");
        backSeatName = bundle.getString("back_seat_name");
        backSeatCode = bundle.getString("back_seat_code");
        backSeatPrice = bundle.getString("back_seat_price");
        backSeatRebate = bundle.getString("back_seat_rebate");
        backDepCityCn = bundle.getString("back_dep_city_cn");
        backArrCityCn = bundle.getString("back_arr_city_cn");
        backChildSeatPrice = bundle.getString("back_child_seat_price");
        backchildFuel = bundle.getString("back_child_fuel");
        backoffice = bundle.getString("back_office");
        backAirline = backFlightInfo.airline;
        backAirlineName = backFlightInfo.airlineName;
        backFlightNo = backFlightInfo.flightNo;
        backFlightModel = backFlightInfo.flightModel;
        backDepTime = backFlightInfo.depTime;
        backDepPortName = backFlightInfo.depPortName;
        backArrTime = backFlightInfo.arrTime;
        backArrPortName = backFlightInfo.arrPortName;
        // Its order must match the tapped positions, because both click handlers index
        // backFlightInfo.seat with them.
        backSeats = backFlightInfo.seat;

    }

    /**
     * 初始化views
     */
    private void initViews() {
        // The header is added before fillDataToViews calls setAdapter; older Android versions
        // required addHeaderView to come before setAdapter.
        flight_detail_listview = (ListView) findViewById(R.id.flight_detail_listview);
        // 只设置 Header
        flight_detail_listview.addHeaderView(buildHeader(), null, false);
        fillDataToViews();
    }

    /**
     * This runs after onCreate as well, so the first display builds the adapter twice. It also
     * runs after onActivityResult, which is how return-leg data loaded there reaches the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        fillDataToViews();
    }

    /**
     * 填充数据到views中
     */
    private void fillDataToViews() {
        // 返程页面进入，如果不是返程页面，说明是去程页面进入，从intent中获取参数
        if (isReturn) {
            // The title is the two city names joined by a hyphen, for example "A-B" for a leg from
            // A to B.
            title = backDepCityCn + "-" + backArrCityCn;
            subTitle = getResources().getString(R.string.flight_info_title_return);
            TitleBar titlebar = requestTitleBar();
            titlebar.setTitle(title);
            titlebar.setSubTitle(subTitle);
            // The icon map is shared and built lazily on first use. An airline code with no entry
            // leaves the header icon unchanged.
            if (Consts.airlineIcons == null) {
                Consts.initAirLineIcons(this);
            }
            Integer res_id = Consts.airlineIcons.get(backAirline);
            if (res_id != null) {
                go_air_line_icon.setImageResource(res_id);
            }
            tv_flight_num_text.setText(backAirlineName + backFlightNo);
            tv_flight_model_text.setText(backFlightModel);
            // Converts the date from the yyyyMMdd pattern to yyyy-MM-dd for display.
            tv_normal_date.setText(DateUtils.getFormatDate(backDepDate, "yyyyMMdd", "yyyy-MM-dd"));
            tv_depart_city.setText(backDepCityCn);
            tv_depart_time.setText(backDepTime);
            tv_depart_airport.setText(backDepPortName);
            tv_arrive_city.setText(backArrCityCn);
            tv_arrive_time.setText(backArrTime);
            tv_arrive_airport.setText(backArrPortName);

            // The seat list shown now belongs to the return flight, so later clicks index
            // backFlightInfo.seat.
            adapter = new FlightSeatAdapter(this, backSeats, listener);
        } else {
            // 是去程页面进入该页面
            title = departCity_cn + "-" + returnCity_cn;

            // 是否可以返程
            if (canReturn) {
                // A subtitle is set only when a return trip can follow; a one-way view gets the
                // title alone.
                subTitle = getResources().getString(R.string.flight_info_title_depart);
                TitleBar titlebar = requestTitleBar();
                titlebar.setTitle(title);
                titlebar.setSubTitle(subTitle);
            } else {
                TitleBar titlebar = requestTitleBar();
                titlebar.setTitle(title);
            }

            if (Consts.airlineIcons == null) {
                Consts.initAirLineIcons(this);
            }
            Integer res_id = Consts.airlineIcons.get(airline);
            if (res_id != null) {
                go_air_line_icon.setImageResource(res_id);
            }
            tv_flight_num_text.setText(airlineName + flightNo);
            tv_flight_model_text.setText(flightModel);
            tv_normal_date.setText(DateUtils.getFormatDate(depart_date, "yyyyMMdd", "yyyy-MM-dd"));

            tv_depart_city.setText(departCity_cn);
            tv_depart_time.setText(depTime);
            tv_depart_airport.setText(depPortName);

            tv_arrive_city.setText(returnCity_cn);
            tv_arrive_time.setText(arrTime);
            tv_arrive_airport.setText(arrPortName);
            // The button listener goes to the adapter, so seat-row buttons follow the same choice
            // as row clicks.
            adapter = new FlightSeatAdapter(this, seats, listener);
        }
        // Each call replaces the previous adapter, so the list always matches the mode set by
        // isReturn.
        flight_detail_listview.setAdapter(adapter);
    }

    /**
     * 初始化点击事件
     */
    private void initClickEvents() {
        // The header is non-selectable, but it still takes list position 0, so seat i appears at
        // position i + 1; this is why each branch uses position - 1.
        flight_detail_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 用户点击了机票预定按钮，且可以返程
                if (canReturn) {

                    // 如果已经从返程页面进入预定页面
                    if (isReturn) {
                        // Combines the outbound seat saved by goReturn with the tapped return
                        // seat, then closes this page so Back does not come back to it.
                        goActy(FlightOrderActivity.class,
                                gotoReturnOrder(flightInfoObj.getGo_seat_name(), flightInfoObj.getGo_seat_price(),
                                        flightInfoObj.getGo_seat_code(), flightInfoObj.getGo_seat_rebate(), flightInfoObj.getGo_seat_spaceInfo(), flightInfoObj
                                                .getGo_child_seat_price(), flightInfoObj.getGo_baby_seat_price(), flightInfoObj.getGo_seat_remaining(),
                                        backFlightInfo, backDepDate, backDepCity, backArrCity, backSeatType, backFlightInfo.seat.get(position - 1).name,
                                        backFlightInfo.seat.get(position - 1).adult, backFlightInfo.seat.get(position - 1).code,
                                        backFlightInfo.seat.get(position - 1).rebate, backFlightInfo.seat.get(position - 1).remaining,
                                        backFlightInfo.seat.get(position - 1).spaceInfo, backFlightInfo.seat.get(position - 1).child,
                                        backFlightInfo.seat.get(position - 1).baby, backchildFuel, backoffice));
                        finish();
                    } else {
                        /* 显示返程页面 */
                        goReturn(position - 1);
                    }
                } else {
                    /** 不能返程,直接跳转到预定页面 */
                    goActy(FlightOrderActivity.class,
                            gotoOrder(go_flightInfo, flightInfoObj.getGo_dep_date(), flightInfoObj.getGo_dep_city(), flightInfoObj.getGo_arr_city(),
                                    flightInfoObj.getGo_seat_type(), flightInfoObj.getGo_flightInfo().seat.get(position - 1).name,
                                    flightInfoObj.getGo_flightInfo().seat.get(position - 1).adult, flightInfoObj.getGo_flightInfo().seat.get(position - 1).code,
                                    flightInfoObj.getGo_flightInfo().seat.get(position - 1).rebate, flightInfoObj.getGo_flightInfo().seat.get(position - 1).spaceInfo,
                                    flightInfoObj.getGo_flightInfo().seat.get(position - 1).child, flightInfoObj.getGo_flightInfo().seat.get(position - 1).baby,
                                    flightInfoObj.getGo_flightInfo().seat.get(position - 1).remaining, flightInfoObj.getChild_fuel(), flight_type,
                                    flightInfoObj.getOffice()));
                    // One-way order: the tapped outbound seat fills the order bundle, and this
                    // page is closed.
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_OK or RESULT_CANCELED is ignored, and so is RESULT_OK
        // with no data.
        switch (requestCode) {
            case REQUEST_RETURN:
                if (resultCode == RESULT_OK && data != null) {

                    if (data != null && !"".equals(data)) {
                        // The return page's values arrive nested under the extra named "bundle",
                        // not as top-level extras.
                        Bundle b = data.getBundleExtra("bundle");

                        // Only sets fields; onResume, which follows this callback, redraws the
                        // page in return mode.
                        getDataFromReturn(b);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Backing out of the return page also closes this one, so the user goes back
                    // past both.
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 传递单程机票给预定页面
     */
    private Bundle gotoOrder(FlightInfo flightInfo, String go_dep_date, String go_dep_city, String go_arr_city, String go_seat_type, String go_seat_name,
                             String go_seat_price, String go_seat_code, String go_seat_rebate, String go_seat_spaceInfo, String go_child_seat_price,
                             String go_baby_seat_price, String go_seat_remaining, String child_fuel, String flight_type, String office) {
        // The keys used here are what FlightOrderActivity receives. The Chinese city names come
        // from fields, not from parameters.
        Bundle b = new Bundle();
        b.putSerializable("go_flight", flightInfo);
        b.putString("go_dep_date", go_dep_date);
        b.putString("go_dep_city", go_dep_city);
        b.putString("go_arr_city", go_arr_city);
        b.putString("go_seat_type", go_seat_type);
        b.putString("go_seat_name", go_seat_name);
        b.putString("go_seat_price", go_seat_price);
        b.putString("go_seat_code", go_seat_code);
        b.putString("go_seat_rebate", go_seat_rebate);
        b.putString("go_seat_spaceinfo", go_seat_spaceInfo);
        b.putString("go_seat_remaining", go_seat_remaining);
        b.putString("flight_type", flight_type);
        b.putString("go_dep_city_cn", departCity_cn);
        b.putString("go_arr_city_cn", returnCity_cn);
        b.putString("go_child_seat_price", go_child_seat_price);
        b.putString("go_baby_seat_price", go_baby_seat_price);
        b.putString("go_child_fuel", child_fuel);
        b.putString("go_office", office);
        return b;
    }

    /**
     * 去预定页面之前的bundle信息
     */
    private Bundle gotoReturnOrder(String go_seat_name, String go_seat_price, String go_seat_code, String go_seat_rebate, String go_seat_spaceInfo,
                                   String go_child_seat_price, String go_baby_seat_price, String go_seat_remaining, FlightInfo back_flight, String back_dep_date,
                                   String back_dep_city, String back_arr_city, String back_seat_type, String back_seat_name, String back_seat_price,
                                   String back_seat_code, String back_seat_rebate, String back_seat_remaining, String back_seat_spaceinfo,
                                   String back_child_seat_price, String back_baby_seat_price, String backchild_fuel, String backoffice) {
        // Outbound route, date and flight come straight from flightInfoObj, which goReturn set to
        // the snapshot of the chosen seat; only the seat values come in as parameters.
        Bundle b = new Bundle();
        b.putSerializable("go_flight", flightInfoObj.getGo_flightInfo());
        b.putString("go_dep_date", flightInfoObj.getGo_dep_date());
        b.putString("go_dep_city", flightInfoObj.getGo_dep_city());
        b.putString("go_arr_city", flightInfoObj.getGo_arr_city());
        b.putString("go_seat_type", flightInfoObj.getGo_seat_type());
        b.putString("go_seat_name", go_seat_name);
        b.putString("go_seat_price", go_seat_price);
        b.putString("go_seat_code", go_seat_code);
        b.putString("go_seat_rebate", go_seat_rebate);
        b.putString("go_seat_spaceinfo", go_seat_spaceInfo);
        b.putString("go_child_seat_price", go_child_seat_price);
        b.putString("go_baby_seat_price", go_baby_seat_price);
        b.putString("go_seat_remaining", go_seat_remaining);

        b.putString("go_dep_city_cn", flightInfoObj.getGo_dep_city_cn());
        b.putString("go_arr_city_cn", flightInfoObj.getGo_arr_city_cn());
        b.putString("go_child_fuel", flightInfoObj.getChild_fuel());
        b.putString("go_office", flightInfoObj.getOffice());
        b.putString("flight_type", flight_type);
        // Logs the outbound seat code under a debug tag; String.valueOf turns null into "null" so
        // the log call still receives text.
        UleLog.debug("flightInfoObj.getGo_seat_code()", String.valueOf(flightInfoObj.getGo_seat_code()));

        // 回程数据
        b.putSerializable("back_flight", back_flight);
        b.putString("back_dep_date", back_dep_date);
        b.putString("back_dep_city", back_dep_city);
        b.putString("back_arr_city", back_arr_city);
        b.putString("back_seat_type", back_seat_type);
        b.putString("back_seat_name", back_seat_name);
        b.putString("back_seat_price", back_seat_price);
        b.putString("back_seat_code", back_seat_code);
        b.putString("back_seat_rebate", back_seat_rebate);
        b.putString("back_seat_remaining", back_seat_remaining);
        b.putString("back_seat_spaceinfo", back_seat_spaceinfo);
        // 城市信息 要互换
        b.putString("back_dep_city_cn", flightInfoObj.getGo_arr_city_cn());
        b.putString("back_arr_city_cn", flightInfoObj.getGo_dep_city_cn());
        // 儿童票价格
        b.putString("back_child_seat_price", back_child_seat_price);
        b.putString("back_baby_seat_price", back_baby_seat_price);
        b.putString("back_child_fuel", backchild_fuel);
        b.putString("back_office", backoffice);
        return b;
    }
    /**
     * Built as a field initializer, so it exists before onCreate and can be handed to every
     * adapter that fillDataToViews creates.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The button's tag is parsed as an int and used directly as a seat index, with no
            // header offset, unlike the row-click handler.
            int position = Integer.parseInt(v.getTag().toString());
            // 用户点击了机票预定按钮，且可以返程
            if (canReturn) {

                // 如果已经从返程页面进入预定页面
                if (isReturn) {

                    goActy(FlightOrderActivity.class,
                            gotoReturnOrder(flightInfoObj.getGo_seat_name(), flightInfoObj.getGo_seat_price(), flightInfoObj.getGo_seat_code(),
                                    flightInfoObj.getGo_seat_rebate(), flightInfoObj.getGo_seat_spaceInfo(), flightInfoObj.getGo_child_seat_price(),
                                    flightInfoObj.getGo_baby_seat_price(), flightInfoObj.getGo_seat_remaining(), backFlightInfo, backDepDate, backDepCity,
                                    backArrCity, backSeatType, backFlightInfo.seat.get(position).name, backFlightInfo.seat.get(position).adult,
                                    backFlightInfo.seat.get(position).code, backFlightInfo.seat.get(position).rebate, backFlightInfo.seat.get(position).remaining,
                                    backFlightInfo.seat.get(position).spaceInfo, backFlightInfo.seat.get(position).child, backFlightInfo.seat.get(position).baby,
                                    backchildFuel, backoffice));
                    finish();
                } else {
                    /* 显示返程页面 */
                    goReturn(position);
                }
            } else {
                /** 不能返程,直接跳转到预定页面 */
                goActy(FlightOrderActivity.class,
                        gotoOrder(go_flightInfo, flightInfoObj.getGo_dep_date(), flightInfoObj.getGo_dep_city(), flightInfoObj.getGo_arr_city(),
                                flightInfoObj.getGo_seat_type(), flightInfoObj.getGo_flightInfo().seat.get(position).name,
                                flightInfoObj.getGo_flightInfo().seat.get(position).adult, flightInfoObj.getGo_flightInfo().seat.get(position).code,
                                flightInfoObj.getGo_flightInfo().seat.get(position).rebate, flightInfoObj.getGo_flightInfo().seat.get(position).spaceInfo,
                                flightInfoObj.getGo_flightInfo().seat.get(position).child, flightInfoObj.getGo_flightInfo().seat.get(position).baby,
                                flightInfoObj.getGo_flightInfo().seat.get(position).remaining, flightInfoObj.getChild_fuel(), flight_type,
                                flightInfoObj.getOffice()));
                finish();
            }
        }
    };

    /** 去返程页 */
    private void goReturn(int position) {
        // Route codes are swapped so the return page searches from the outbound arrival city back
        // to the departure city; both dates are passed unchanged.
        Bundle data = new Bundle();
        data.putString("depart_city", arrive_city);
        data.putString("arrive_city", depart_city);
        data.putString("depart_date", depart_date);
        data.putString("return_date", return_date);
        data.putString("flight_type", flight_type);
        data.putString("position_choice", seat_type);
        
        // A fresh snapshot that copies route and flight data from the incoming flightInfoObj and
        // seat data from the seat at this index.
        infoObj = new FlightInfoObj();
        infoObj.setGo_flightInfo(go_flightInfo);
        infoObj.setGo_dep_date(flightInfoObj.getGo_dep_date());
        infoObj.setGo_dep_city(flightInfoObj.getGo_dep_city());
        infoObj.setGo_arr_city(flightInfoObj.getGo_arr_city());
        infoObj.setGo_dep_city_cn(departCity_cn);
        infoObj.setGo_arr_city_cn(returnCity_cn);

        infoObj.setGo_seat_type(flightInfoObj.getGo_seat_type());

        infoObj.setGo_seat_name(flightInfoObj.getGo_flightInfo().seat.get(position).name);
        infoObj.setGo_seat_price(flightInfoObj.getGo_flightInfo().seat.get(position).adult);
        infoObj.setGo_seat_code(flightInfoObj.getGo_flightInfo().seat.get(position).code);
        infoObj.setGo_seat_rebate(flightInfoObj.getGo_flightInfo().seat.get(position).rebate);
        infoObj.setGo_seat_spaceInfo(flightInfoObj.getGo_flightInfo().seat.get(position).spaceInfo);
        infoObj.setGo_seat_remaining(flightInfoObj.getGo_flightInfo().seat.get(position).remaining);
        infoObj.setGo_child_seat_price(flightInfoObj.getGo_flightInfo().seat.get(position).child);
        infoObj.setFlight_type(flight_type);
        infoObj.setGo_baby_seat_price(flightInfoObj.getGo_flightInfo().seat.get(position).baby);
        infoObj.setChild_fuel(flightInfoObj.getChild_fuel());
        infoObj.setOffice(flightInfoObj.getOffice());
        data.putSerializable(DEPART_INFO, infoObj);
        flightInfoObj = infoObj; // 返程选定后下单用所选的去程舱位
        // The reply comes back through onActivityResult with REQUEST_RETURN; RESULT_OK loads the
        // return leg, and RESULT_CANCELED closes this page.
        goActyForResult(FlightListReturnActivity.class, REQUEST_RETURN, data);
    }
}
