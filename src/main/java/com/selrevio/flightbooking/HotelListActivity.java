/*
 * Shows a paged list of hotels, either near a given position (query type 1) or for a city (type
 * 2), and re-queries when the user searches or changes a filter. Filter state comes from the
 * launching intent and lives in fields; every query passes all of it to getData, which calls the
 * hotel-list service and sends the answer to setData. A new search, filter, distance or star
 * choice sets conditionQuery and resets the page to 1, so the next result replaces the list.
 * Paging through the adapter clears the flag, so the result is appended. hm mirrors the loaded
 * rows and feeds item clicks and the map screen.
 */
package com.selrevio.flightbooking;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncQueryHotelListService;
import com.norvavel.ule.common.travel.domain.AllHotelListModel;
import com.norvavel.ule.common.travel.domain.Detail;
import com.selrevio.flightbooking.Model.HotelModel;
import com.selrevio.flightbooking.adapter.HotelAdapter;
import com.selrevio.flightbooking.adapter.OnNextPagerListener;
import com.selrevio.flightbooking.adapter.Page;
import com.selrevio.flightbooking.util.PopupWindowTools;
import com.selrevio.flightbooking.util.PopupWindowTools.popClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the three filter bars, as the adapter's next-page listener
 * and as the star/price popup listener.
 */
public class HotelListActivity extends BaseActivity implements OnClickListener, OnNextPagerListener
        , popClickListener {
    private ListView hotel_list_view;
    private LinearLayout distance_select, star_select, filter_select;

    /**
     * This Page object is shared with the adapter through setOnNextPageListener, so both see the
     * same pageIndex and total.
     */
    private Page             page   = new Page();
    /**
     * Used for both check-in and check-out dates, so dates passed between screens stay in
     * year/month/day form with slashes.
     */
    private SimpleDateFormat  goHotel = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    /**
     * onCreate moves this calendar forward one day, so after start-up it holds tomorrow, not now.
     */
    private Calendar          now     = Calendar.getInstance();

    private String  arrivalDate, departureDate;
    private EditText query_edit;
    private TextView hotel_special_price;

    private int screenWidth, screenHeight; //屏幕宽高

    private String latitude = "", longitude = ""; //最新位置的经纬度


    public static final String QUERY_TYPE = "query_type";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String CITYID = "cityid";
    public static final String STAR = "stars";
    public static final String PRICEFILTER = "pricefilter";
    public static final String ARRIVE_TIME = "arrive_time";
    public static final String LEAVE_TIME = "leave_time";
    public static final String DISTRICTID = "districtid";
    public static final String LOCATIONID = "locationid";
    public static final String BRANDID = "brandid";
    public static final String DISTANCE = "distance";
    public static final String QUERYTEXT = "querytext";
    public static final String CITY = "city";


    private int   query_type; //1附近酒店 2列表
    /**
     * The distance choices, chosen by index from DistanceActivity; for example, index 3 gives
     * "2000", while index 0 sends an empty distance instead of "0".
     */
    private int[] indexDistance = {0, 500, 1000, 2000, 4000, 8000, 10000};
    private int index; //附近的距离筛选索引

    /**
     * The default equals the last entry of indexDistance.
     */
    private String distance = "10000";
    private String lowRate = "";
    private String highRate = "";
    private String starRate = ""; //星级筛选
    private String districtId = ""; //商圈ID
    private String locationId = ""; //地标ID
    private String brandId = ""; //品牌ID
    private String cityId = ""; //城市ID
    private String queryText = ""; //搜索关键字
    /**
     * One HotelModel per loaded row, in list order, so a row's list position minus one (for the
     * header) indexes it.
     */
    private ArrayList<HotelModel> hm = new ArrayList<HotelModel>();
    private ArrayList<HotelModel> sendData = new ArrayList<HotelModel>();
    private HotelAdapter adapter;
    /**
     * True means the next successful result replaces the list and scrolls to the top; false means
     * it is appended as a further page.
     */
    private boolean conditionQuery; //筛选 创建列表模式

    public String priceFilter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check-in defaults to today and check-out to tomorrow; initData overwrites both in list
        // mode.
        arrivalDate = goHotel.format(now.getTime());
        now.add(Calendar.DATE, 1);
        departureDate = goHotel.format(now.getTime());
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        setContentView(R.layout.hotel_list);
        // Any missing query type falls back to 1, the nearby mode.
        query_type = getIntent().getIntExtra(QUERY_TYPE, 1);
        cityId = getIntent().getStringExtra(CITYID);
        starRate = getIntent().getStringExtra(STAR);
        // initView must run before initData, because the query callbacks use adapter and hm, which
        // initView creates.
        initTitleBar();
        initView();
        initData();
    }

    private void initData() {
        // Nearby mode only takes the position from the intent; list mode takes dates, area, brand,
        // price and keyword instead.
        if (query_type == 1) { //附近
            longitude = getIntent().getStringExtra(LONGITUDE);
            latitude = getIntent().getStringExtra(LATITUDE);
        } else { //列表
            arrivalDate = getIntent().getStringExtra(ARRIVE_TIME);
            departureDate = getIntent().getStringExtra(LEAVE_TIME);
            districtId = getIntent().getStringExtra(DISTRICTID);
            locationId = getIntent().getStringExtra(LOCATIONID);
            brandId = getIntent().getStringExtra(BRANDID);
            priceFilter = getIntent().getStringExtra(PRICEFILTER);
            queryText = getIntent().getStringExtra(QUERYTEXT);
        }
        // The first load uses page 1 and the default distance of "10000".
        getData(""+page.pageIndex,"20",longitude,latitude,cityId,distance,priceFilter,starRate,arrivalDate,
                departureDate,queryText,brandId);
    }


    /**
     * On a condition query, the adapter and hm are cleared first; otherwise this page's hotels are
     * added after the ones already loaded.
     */
    private void setData(AllHotelListModel item) {
        if (conditionQuery) {
            adapter.clearData();
            hm.clear();
        }
        // Keeps a copy of this page's details, which setHotelModelData converts and appends to hm.
        dataModel = (ArrayList<Detail>) item.hotels.clone();
        setHotelModelData();
        // Throws NumberFormatException if countNum is not a whole number; onNextPage uses this
        // total to decide whether to load more.
        page.total = Integer.parseInt(item.page.countNum);
        adapter.setData(item.hotels);
        adapter.notifyDataSetChanged();
        // Scrolls back to the top only for a new condition query, so paging keeps the user's
        // place.
        if (conditionQuery) {
            hotel_list_view.setSelection(0);
        }
    }

    /**
     * Arguments go to the service constructor by position, so the order below must match it; the
     * page size and the "1,2,3,4" and "All" values are fixed.
     */
    private void getData(String pageIndex, String pageSize, String longitude, String latitude,
                         String cityId, String distance, String priceFilter, String star,
                         String beginDate, String endDate, String name, String brandId) {

        AsyncQueryHotelListService asyncQueryHotelListService = new AsyncQueryHotelListService(
                App.config.SERVER_ULE,
                App.appinfo,
                App.user,
                App.dev.deviceInfo,
                "",
                App.config.marketId,
                App.dev.deviceInfo.deviceinfojson(),
                cityId,
                beginDate,
                endDate,
                "1,2,3,4",
                pageIndex,
                pageSize,
                longitude,
                latitude,
                distance,
                priceFilter,
                star,
                name,
                "All",
                brandId
        );
        AsyncQueryHotelListService.QueryHotelListServiceListener listener =
                new AsyncQueryHotelListService.QueryHotelListServiceListener() {
                    @Override
                    public void Success(httptaskresult res, AllHotelListModel item) {
                        ((App) getApplicationContext()).endLoading();
                        // Only return code "0000" counts as success; any other code shows the
                        // server message and empties the list.
                        if (item.returnCode.equals("0000")) {
                            setData(item);
                        } else {
                            Toast.makeText(HotelListActivity.this,item.returnMessage,Toast.LENGTH_SHORT).show();
                            adapter.clearData();
                            hm.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void Start(httptaskresult res) {
                        ((App) getApplicationContext()).startLoading(HotelListActivity.this);
                    }

                    @Override
                    public void Failure(httptaskresult res) {
                        ((App) getApplicationContext()).endLoading();
                        // A network failure shows a toast and closes the screen, even during a
                        // later page load.
                        Toast.makeText(HotelListActivity.this,"网络异常",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                };
        asyncQueryHotelListService.setQueryHotelListServiceListener(listener);
        // Exceptions from starting the request are only printed; the list stays as it was.
        try {
            asyncQueryHotelListService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies the seven fields that the map screen and row clicks need from each Detail.
     */
    private void setHotelModelData() {
        for (Detail d : dataModel) {
            HotelModel m = new HotelModel();
            m.hotelId = d.hotelId;
            m.latitude = d.latitude;
            m.longitude = d.longitude;
            m.hotelName = d.hotelName;
            m.lowRates = d.lowRates;
            m.star = d.starRate;
            m.scoreReview = d.scoreReview;
            hm.add(m);
        }
    }

    private void initTitleBar() {
        // A query type other than 1 or 2 leaves the title unset.
        if (query_type == 1) {
            requestTitleBar().setTitle("附近酒店");
        } else if (query_type == 2) {
            String s = getIntent().getStringExtra(CITY);
            requestTitleBar().setTitle(s + "酒店");
        }

        requestTitleBar().setRightImage(R.drawable.hotel_map_bg, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map button does nothing until at least one hotel has loaded; otherwise it
                // passes the loaded hotels as JSON plus the current filters.
                if (hm.size() != 0) {
                    Intent i = new Intent(HotelListActivity.this, HotelListMapActivity.class);
                    i.putExtra(QUERY_TYPE, query_type);
                    i.putExtra("json_data", translateDataToString());
                    i.putExtra(ARRIVE_TIME, arrivalDate);
                    i.putExtra(LEAVE_TIME, departureDate);
                    i.putExtra(QUERY_TYPE, query_type);
                    i.putExtra(CITYID, cityId);
                    i.putExtra(STAR, starRate);
                    i.putExtra(PRICEFILTER, priceFilter);
                    i.putExtra(LONGITUDE, longitude);
                    i.putExtra(LATITUDE, latitude);
                    i.putExtra(BRANDID, brandId);
                    i.putExtra(DISTANCE, distance);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Builds a JSON array with one object per entry of hm, in list order, under the same seven
     * keys each time. If a put fails, the error is printed and the partly filled object is still
     * added.
     */
    private String translateDataToString() {
        JSONArray ja = new JSONArray();
        for (HotelModel h : hm) {
            JSONObject jb = new JSONObject();
            try {
                jb.put("hotelId", h.hotelId);
                jb.put("latitude", h.latitude);
                jb.put("longitude", h.longitude);
                jb.put("hotelName", h.hotelName);
                jb.put("lowRates", h.lowRates);
                jb.put("star", h.star);
                jb.put("scoreReview", h.scoreReview);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ja.put(jb);
        }
        return ja.toString();
    }


    private void initView() {
        query_edit = (EditText) findViewById(R.id.query_edit);
        hotel_list_view = (ListView) findViewById(R.id.hotel_list_view);
        // The bargain header becomes list position 0, which shifts every hotel row down by one.
        View view = getLayoutInflater().inflate(R.layout.hotel_sale, null);
        hotel_special_price = (TextView) view.findViewById(R.id.hotel_special_price);
        hotel_list_view.addHeaderView(view);
        // Tapping the header opens the bargain screen with every current filter, including the
        // district and landmark ids.
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HotelListActivity.this, BargainActivity.class);
                intent.putExtra(QUERY_TYPE, query_type);
                intent.putExtra(CITYID, cityId);
                intent.putExtra(STAR, starRate);
                intent.putExtra(PRICEFILTER, priceFilter);
                intent.putExtra(ARRIVE_TIME, arrivalDate);
                intent.putExtra(LEAVE_TIME, departureDate);
                intent.putExtra(LONGITUDE, longitude);
                intent.putExtra(LATITUDE, latitude);
                intent.putExtra(DISTRICTID, districtId);
                intent.putExtra(LOCATIONID, locationId);
                intent.putExtra(BRANDID, brandId);
                intent.putExtra(DISTANCE, distance);
                startActivity(intent);
            }
        });
        // Any query type other than 1 gives the adapter mode 2.
        if (query_type == 1) {
            adapter = new HotelAdapter(this, 1);
        } else {
            adapter = new HotelAdapter(this, 2);
        }
        adapter.setOnNextPageListener(this, page);
        hotel_list_view.setAdapter(adapter);
        hotel_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(HotelListActivity.this, HotelRoomTypeActivity.class);
                i.putExtra("checkinTime", arrivalDate);
                i.putExtra("checkoutTime", departureDate);
                // Subtracts one to skip the header view, so hm.get gets the hotel shown in the
                // tapped row.
                i.putExtra("hotelId", hm.get(position - 1).hotelId);
                i.putExtra("isFromOrder", false);
                i.putExtra("hotel_praise",hm.get(position-1).scoreReview);
                i.putExtra("isAgain", false);
                startActivity(i);
            }
        });

        distance_select = (LinearLayout) findViewById(R.id.distance_select);
        star_select = (LinearLayout) findViewById(R.id.star_select);
        filter_select = (LinearLayout) findViewById(R.id.filter_select);


        distance_select.setOnClickListener(this);
        star_select.setOnClickListener(this);
        filter_select.setOnClickListener(this);

        query_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // IME_NULL covers the enter key on keyboards that send no search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    conditionQuery = true;
                    page.pageIndex = 1;
                    // The trimmed text replaces the keyword, so an empty box searches with no
                    // keyword.
                    queryText = query_edit.getText().toString().trim();
                    getData(""+page.pageIndex,"20",longitude,latitude,cityId,distance,priceFilter,starRate,arrivalDate,
                            departureDate,queryText,brandId);
                    showOrHiddenInputMethod(false, query_edit);
                    // Moving focus to the list takes it off the text box after the keyboard is
                    // hidden.
                    hotel_list_view.requestFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * true toggles the soft keyboard; false hides it for the window of the given field.
     */
    private void showOrHiddenInputMethod(boolean sure, EditText edit) {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (sure) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputManager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private PopupWindow generatePopupWindow(View view) {
        // Creates a popup the size of the full screen.
        PopupWindow pop = new PopupWindow(view, screenWidth, screenHeight);
        // A background drawable is set so that touches outside the popup can dismiss it, as on
        // older Android versions.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.pop_anim_style);
        return pop;
    }


    /**
     * Holds the details of the page last loaded, replaced on each successful result.
     */
    private ArrayList<Detail> dataModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request 20 is the distance screen; the index it returns picks the entry from
            // indexDistance, so an index outside 0 to 6 throws.
            if (requestCode == 20) {
                index = data.getIntExtra("index", 0);
                distance = "" + indexDistance[index];
                if (index == 0) {
                    distance = "";
                }
                conditionQuery = true;
                page.pageIndex = 1;
                getData(""+page.pageIndex,"20",longitude,latitude,cityId,distance,priceFilter,starRate,arrivalDate,
                        departureDate,queryText,brandId);
            }
            if (requestCode == 30) {
                // Request 30 is the filter screen. Type 0 clears the keyword and brand; types 1
                // and 2 store a landmark or district id and use its name as the keyword; type 3
                // sets a brand and clears the keyword. Any other type leaves the filters as they
                // are but still queries again.
                int type = data.getIntExtra("property", 0);
                switch (type) {
                    case 0:
                        queryText = "";
                        brandId = "";
                        break;
                    case 1:
                        locationId = data.getStringExtra("property_id");
                        queryText = data.getStringExtra("property_NAME");
                        brandId = "";
                        break;
                    case 2:
                        districtId = data.getStringExtra("property_id");
                        queryText = data.getStringExtra("property_NAME");
                        brandId = "";
                        break;
                    case 3:
                        brandId = data.getStringExtra("property_id");
                        queryText = "";
                        break;
                }
                // Like the other filter changes, this restarts from page 1 and replaces the list.
                conditionQuery = true;
                page.pageIndex = 1;
                getData(""+page.pageIndex,"20",longitude,latitude,cityId,distance,priceFilter,starRate,arrivalDate,
                        departureDate,queryText,brandId);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distance_select:
                Intent intent = new Intent(this, DistanceActivity.class);
                // Passes the current index so the distance screen can show the current choice.
                intent.putExtra("index", index);
                startActivityForResult(intent, 20);
                break;
            case R.id.star_select:
                View popView = getLayoutInflater().inflate(R.layout.star_pop_layout, null);
                // The popup is built and shown through PopupWindowTools, and its static starPop is
                // displayed at the bottom of the parent view. The choice comes back through pop.
                PopupWindowTools tools = PopupWindowTools.getInstance(this, popView, v);
                tools.setPopClickListener(this);
                tools.setSureFalse();
                PopupWindowTools.starPop.showAtLocation((View) v.getParent(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.filter_select:
                Intent filterActivity = new Intent(this, FilterActivity.class);
                filterActivity.putExtra(CITYID, cityId);
                // Sends the city and mode; the answer comes back in onActivityResult under request
                // code 30.
                filterActivity.putExtra("wherein", true);
                filterActivity.putExtra(QUERY_TYPE, query_type);
                startActivityForResult(filterActivity, 30);
                break;
        }
    }

    @Override
    public void onNextPage(Page page) {
        if (page.increase(page.total)) {
            // Loads nothing more when the total fits in one page of 20.
            if (page.total > 20) {
                getData(""+page.pageIndex,"20",longitude,latitude,cityId,distance,priceFilter,starRate,arrivalDate,
                        departureDate,queryText,brandId);
                // Cleared so the result for this page is appended instead of replacing the list.
                conditionQuery = false;
            }
        }
    }

    @Override
    public void pop(String priceFilter, String price, String starRate, String starTemp) {
        this.priceFilter = priceFilter;
        this.starRate = starRate;
        conditionQuery = true;
        page.pageIndex = 1;
        // Restarts from page 1 with the new price and star values, so the list is replaced and
        // scrolled to the top.
        getData(""+page.pageIndex,"20",longitude,latitude,cityId,distance,priceFilter,starRate,arrivalDate,
                departureDate,queryText,brandId);
    }
}
