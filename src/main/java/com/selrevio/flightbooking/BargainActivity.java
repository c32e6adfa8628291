/*
 * Shows a paged list of discounted hotels fetched through AsyncQueryHotelListService, with the
 * fixed "LastMinuteSale" value passed in every query. The search criteria start from the launching
 * Intent's extras and are kept in fields. The search box, the star/price popup and the distance
 * and filter screens change them, and each change sets conditionQuery, resets page.pageIndex to 1
 * and calls getData again. A successful response reaches setData, which fills the adapter and the
 * hm list from the same hotels. Item clicks and the map button then read hotel data from hm by
 * position.
 */
package com.selrevio.flightbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the popup callback (pop), the adapter's next-page callback (onNextPage) and the click
 * handler for the three filter bars, so every kind of user change lands in this activity's shared
 * query fields.
 */
public class BargainActivity extends BaseActivity implements PopupWindowTools.popClickListener,OnNextPagerListener,View.OnClickListener {
    private ListView hotel_list_view;
    private HotelAdapter adapter;
    private LinearLayout distance_select, star_select, filter_select;
    /**
     * Read from the Intent with a default of 1. A value of 1 makes initData read the coordinates
     * from the Intent again, and the value is also passed to the adapter and the map screen.
     */
    private int query_type;
    /**
     * These are the current query criteria sent on each getData call. The "" defaults are
     * overwritten in getIntentData by extras, which are null when absent, and the filter screens
     * can change them later.
     */
    private String longitude = "", latitude = "", lowRate = "", highRate = "", districtId = "", locationId = "", brandId = "", cityId = "", queryText = "", starRate = "", priceFilter, arrivalDate, departureDate;
    private EditText query_edit;
    /**
     * Holds one HotelModel per loaded hotel, in response order. It is cleared on a new query,
     * grows with each page, and is indexed by list position in item clicks and in
     * translateDataToString.
     */
    private ArrayList<HotelModel> hm = new ArrayList<HotelModel>();
    private ArrayList<HotelModel> sendData = new ArrayList<HotelModel>();
    /**
     * Holds the position last chosen on the distance screen. It is sent back to that screen so it
     * can mark the current choice, and it indexes indexDistance.
     */
    private int index;
    /**
     * Distances are picked by index. Index 0 stands for no distance limit, so onActivityResult
     * turns it into an empty string rather than "0".
     */
    private int[] indexDistance = {0,500, 1000, 2000, 4000, 8000, 10000};
    private String distance = "";
    /**
     * Holds a copy of the latest response's hotel list, which setHotelModelData reads.
     */
    private ArrayList<Detail> dataModel;
    /**
     * When true, the next response starts a new result set: the list is cleared first and then
     * scrolled to the top. When false (next-page loads), the response is added after what is
     * already shown.
     */
    private boolean conditionQuery;
    /**
     * Paging state shared with the adapter through setOnNextPageListener. pageIndex is the page
     * number sent to the server, and total is the result count parsed from the latest response.
     */
    private Page page = new Page();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_list);
        // This must run first, because initView builds the adapter with query_type and initData
        // sends the criteria read here.
        getIntentData();
        initTitleBar();
        initView();
        initData();
    }

    private void initData() {
        // Both branches request page page.pageIndex with a page size of 20. Type 1 only differs in
        // reading longitude and latitude from the Intent again first.
        if (query_type == 1) {
            longitude = getIntent().getStringExtra("longitude");
            latitude = getIntent().getStringExtra("latitude");
            getData(page.pageIndex+"", "20", longitude, latitude, cityId, distance, priceFilter, starRate, arrivalDate, departureDate, queryText, brandId);
        } else {
            getData(page.pageIndex+"", "20", longitude, latitude, cityId, distance, priceFilter, starRate, arrivalDate, departureDate, queryText, brandId);
        }
    }

    private void initTitleBar() {
        requestTitleBar().setTitle("今日特价").setRightImage(R.drawable.hotel_map_bg,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map only opens once at least one hotel is loaded. Hotels travel as one JSON
                // string, with the dates under the keys arrive_time and leave_time.
                if (hm.size() != 0) {
                    Intent intent = new Intent(BargainActivity.this, HotelListMapActivity.class);
                    intent.putExtra("json_data", translateDataToString());
                    intent.putExtra("query_type", query_type);
                    intent.putExtra("arrive_time", arrivalDate);
                    intent.putExtra("leave_time", departureDate);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Turns each entry of hm into a JSON object with seven fields. If a put throws JSONException,
     * the rest of that object is skipped, but the object is still appended, so the array length
     * always equals hm.size().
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
        // The adapter gets query_type and the shared page object before the list is shown, so it
        // can call onNextPage when more rows are needed.
        adapter = new HotelAdapter(BargainActivity.this, query_type);
        adapter.setOnNextPageListener(this,page);
        hotel_list_view.setAdapter(adapter);
        hotel_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(BargainActivity.this, HotelRoomTypeActivity.class);
                i.putExtra("checkinTime", arrivalDate);
                i.putExtra("checkoutTime", departureDate);
                // The position indexes hm directly, which relies on hm holding the same rows in
                // the same order as the adapter.
                i.putExtra("hotelId", hm.get(position).hotelId);
                i.putExtra("isFromOrder", false);
                i.putExtra("isAgain", false);
                i.putExtra("hotel_praise",hm.get(position).scoreReview);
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
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a query. Other actions return false, so
                // their default handling still runs.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    conditionQuery = true;
                    // A new search replaces the list and starts again at page 1. The text is
                    // trimmed, so blank input sends an empty query text.
                    page.pageIndex = 1;
                    queryText = query_edit.getText().toString().trim();
                    getData(page.pageIndex+"", "20", longitude, latitude, cityId, distance, priceFilter, starRate, arrivalDate, departureDate, queryText, brandId);
                    // Hides the keyboard and moves focus to the list so the edit box gives up
                    // focus after searching.
                    showOrHiddenInputMethod(false, query_edit);
                    hotel_list_view.requestFocus();
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Passing true toggles the soft keyboard. Passing false hides it from the given field's
     * window, which is the only way it is called here.
     */
    private void showOrHiddenInputMethod(boolean sure, EditText edit) {
        InputMethodManager inputManager =
                (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (sure) {
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputManager.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void getIntentData() {
        // query_type defaults to 1. Every string extra that is missing becomes null, so criteria
        // such as cityId or distance may be sent as null on the first request.
        query_type = getIntent().getIntExtra("query_type", 1);
        cityId = getIntent().getStringExtra("cityid");
        arrivalDate = getIntent().getStringExtra("arrive_time");
        departureDate = getIntent().getStringExtra("leave_time");

        starRate = getIntent().getStringExtra("stars");
        priceFilter = getIntent().getStringExtra("pricefilter");
        longitude = getIntent().getStringExtra("longitude");
        latitude = getIntent().getStringExtra("latitude");
        districtId = getIntent().getStringExtra("districtid");
        locationId = getIntent().getStringExtra("locationid");
        brandId = getIntent().getStringExtra("brandid");
        distance = getIntent().getStringExtra("distance");
    }

    private void setData(AllHotelListModel item) {
        // For a new query, both the adapter and hm are emptied before the new hotels are added,
        // which keeps them the same length.
        if (conditionQuery) {
            adapter.clearData();
            hm.clear();
        }
        // The clone is shallow, so dataModel holds the same Detail objects as the response.
        dataModel = (ArrayList<Detail>) item.hotels.clone();
        setHotelModelData();
        // countNum arrives as a string, and a non-numeric value throws NumberFormatException here.
        page.total =Integer.parseInt( item.page.countNum);
        adapter.setData(item.hotels);
        adapter.notifyDataSetChanged();
        // Scrolls to the top only for a new query, so loading another page keeps the user's scroll
        // position.
        if (conditionQuery) {
            hotel_list_view.setSelection(0);
        }
    }

    /**
     * Copies the display fields of each Detail in dataModel into a new HotelModel appended to hm,
     * with starRate stored as star.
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
            m.scoreReview=d.scoreReview;
            hm.add(m);
        }

    }


    private void getData(String pageIndex, String pageSize, String longitude, String latitude, String cityId, String distance, String priceFilter, String starRate, String arrivalDate, String departureDate, String queryText, String brandId) {
        // Builds one service call per request. Most arguments are forwarded as given, while the
        // type list "1,2,3,4" and "LastMinuteSale" are fixed values.
        AsyncQueryHotelListService service = new AsyncQueryHotelListService(App.config.SERVER_ULE, App.appinfo, App.user, App.dev.deviceInfo, "",
                App.config.marketId, App.dev.deviceInfo.deviceinfojson(), cityId, arrivalDate, departureDate, "1,2,3,4",pageIndex,pageSize,longitude,
                latitude,distance,priceFilter,starRate,queryText,"LastMinuteSale",brandId
          );
        AsyncQueryHotelListService.QueryHotelListServiceListener listener = new AsyncQueryHotelListService.QueryHotelListServiceListener() {
            @Override
            public void Success(httptaskresult result, AllHotelListModel item) {
                ((App) (getApplicationContext())).endLoading();
                // A return code of "0000" counts as success. Any other code shows the server's
                // message and empties both the adapter and hm, keeping the two in step.
                if(item.returnCode.equals("0000")){
                    setData(item);
                }else{
                    Toast.makeText(BargainActivity.this,item.returnMessage,Toast.LENGTH_SHORT).show();
                    adapter.clearData();
                    hm.clear();
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void Start(httptaskresult result) {
                ((App) (getApplicationContext())).startLoading(BargainActivity.this);

            }

            @Override
            public void Failure(httptaskresult result) {
                ((App) (getApplicationContext())).endLoading();
                Toast.makeText(BargainActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                // A network failure closes the whole screen after the toast, not just the current
                // request.
                finish();
            }
        };
        service.setQueryHotelListServiceListener(listener);
        // Exceptions thrown while starting the request are only printed, and the list stays as it
        // was.
        try {
            service.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNextPage(Page page) {
        // Another page is loaded only when page.increase reports one and total is above 20, the
        // size of one page. For example, with total 15 nothing is requested whatever increase
        // returns.
        boolean hasNext = page.increase(page.total);
        if (hasNext && page.total >20) {
            // Next-page results are added after the existing list instead of replacing it.
            conditionQuery = false;
            if (query_type == 1) {
                getData(page.pageIndex+"", "20", longitude, latitude, cityId, distance, priceFilter, starRate, arrivalDate, departureDate, queryText, brandId);
            } else {
                getData(page.pageIndex+"", "20", longitude, latitude, cityId, distance, priceFilter, starRate, arrivalDate, departureDate, queryText, brandId);
            }
        }
    }

    @Override
    public void pop(String priceFilter, String price, String starRate, String starTemp) {
        // The new price filter and star rate are stored in fields, so later pages and other filter
        // changes keep sending them.
        this.priceFilter = priceFilter;
        this.starRate = starRate;
        conditionQuery = true;
        page.pageIndex=1;
        getData(page.pageIndex+"", "20", longitude, latitude, cityId, distance, priceFilter, starRate, arrivalDate, departureDate, queryText, brandId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.distance_select:
                Intent intent = new Intent(BargainActivity.this, DistanceActivity.class);
                // Request code 20 routes the distance screen's answer to onActivityResult, and the
                // current index preselects its choice there.
                intent.putExtra("index", index);
                startActivityForResult(intent, 20);
                break;
            case R.id.star_select:
                View popView = getLayoutInflater().inflate(R.layout.star_pop_layout, null);
                PopupWindowTools tools = PopupWindowTools.getInstance(this, popView, v);
                tools.setPopClickListener(this);
                tools.setSureFalse();
                // The popup reports the chosen values back through pop(). It is shown at the
                // bottom of the clicked bar's parent view.
                PopupWindowTools.starPop.showAtLocation((View) v.getParent(), Gravity.BOTTOM, 0, 0);
                break;
            case R.id.filter_select:
                Intent filterIntent = new Intent(BargainActivity.this, FilterActivity.class);
                // Request code 30 is used for the filter screen, which receives the current city
                // id and wherein set to true.
                filterIntent.putExtra("cityid", cityId);
                filterIntent.putExtra("wherein", true);
                startActivityForResult(filterIntent, 30);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK leave every criterion unchanged and start no query.
        if (resultCode == RESULT_OK) {
            if (requestCode == 20) {
                index = data.getIntExtra("index", 0);
                // For example, index 3 gives distance "2000", while index 0 is then replaced by
                // "".
                distance=""+indexDistance[index];
                if(index==0){
                    distance="";
                }
                conditionQuery = true;
                page.pageIndex=1;
                getData(page.pageIndex+"", "20", longitude, latitude, cityId, distance, priceFilter, starRate, arrivalDate, departureDate, queryText, brandId);
            }

            if (requestCode == 30) {
                // The property value says what the filter chose. 0 clears text and brand; 1 and 2
                // store a location or district id and use its name as query text; 3 stores a brand
                // and clears the text. Any other value changes nothing but still triggers a new
                // query.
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
                // As with every criteria change, the query restarts at page 1 and replaces the
                // list.
                conditionQuery = true;
                page.pageIndex=1;
                getData(page.pageIndex+"", "20", longitude, latitude, cityId, distance, priceFilter, starRate, arrivalDate, departureDate, queryText, brandId);
            }

        }

    }
}
