/*
 * Shows an airport guide screen: a chooser row for the current airport, plus five rows that open
 * the bus, metro, taxi, service-phone and airline pages for the chosen airport id. onCreate opens
 * the bundled database through AssetsDbUtils into the static db, builds the rows, then asks the
 * airport service which rows apply. Each later airport pick repeats that request. The chosen name
 * and id are held in defaultAirport and airportCityDataId, are replaced in onActivityResult under
 * request code 116, and are passed to every detail page under the key flight_city_id. Row
 * visibility is set only from the service reply.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncLoadAirportsService;
import com.norvavel.ule.common.travel.domain.LoadAirportListInfo;
import com.norvavel.ule.common.travel.domain.LoadAirportServiceModle;
import com.selrevio.flightbooking.obj.StrategyAirportInfo;
import com.selrevio.flightbooking.ui.widget.ChooseView;
import com.selrevio.flightbooking.utils.AssetsDbUtils;
import com.selrevio.flightbooking.utils.ValueUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightStrategyActivity extends BaseActivity {
    private ChooseView choose_flight;// 选择机场
    private ChooseView choose_flight_bus;// 机场巴士
    private ChooseView choose_flight_subway;// 地铁
    private ChooseView choose_flight_taxi;// 出租车
    private ChooseView choose_flight_telephone;// 服务电话
    private ChooseView choose_flight_info;// 航空公司

    /**
     * Channel id sent with each airport service request; nothing in this class assigns it, so it
     * stays empty.
     */
    private String clm_id = "";

    private App uleapp = null;

    /**
     * Display text and id of the selected airport start at a preset airport and are replaced
     * together in onActivityResult; the id is what every detail page and the service request
     * receive.
     */
    private String defaultAirport = "北京首都国际机场";
    /**
     * A value of 0 makes the bus and metro rows show a prompt instead of opening their page, while
     * the taxi, phone and airline rows pass the id on unchecked.
     */
    private int airportCityDataId = 2;
    private List<StrategyAirportInfo> airportInfoList = new ArrayList<StrategyAirportInfo>();

    /**
     * These are public static, so the open database and this screen can be reached from other
     * classes; db is set in initDatas and is closed and cleared in onDestroy.
     */
    public static AssetsDbUtils mg;
    public static SQLiteDatabase db;
    public static FlightStrategyActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_gospel_info);
        uleapp = (App) getApplication();
        requestTitleBar().setTitle(R.string.flight_gospel_info);
        initDatas();

        instance = this;
        initViews();
        // The first request uses the preset airport id, so row visibility is first set from the
        // reply for that airport.
        getLoadAirportsService();
    }

    /**
     * Opens the asset database into the static db and reads the default airport entries; get(0)
     * needs the list to hold at least one entry, or it throws IndexOutOfBoundsException.
     */
    private void initDatas() {
        //加载数据库
        AssetsDbUtils.initManager(getApplication());
        AssetsDbUtils assetsDbUtils = AssetsDbUtils.getManager();
        db = assetsDbUtils.getDatabase(assetsDbUtils.DATABASE_PATH, assetsDbUtils.databaseFilename);

        airportInfoList = assetsDbUtils.getDefaultInfo(db);
        System.out.println("airportInfoList.size()==" + airportInfoList.size());
        StrategyAirportInfo info = airportInfoList.get(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the field after closing lets a later null check treat the shared database as
        // closed.
        if (db != null) {
            db.close();
            db = null;
        }
    }

    private void initViews() {

        choose_flight = (ChooseView) findViewById(R.id.choose_flight);
        choose_flight.choose_view_title.setText("选择机场");
        choose_flight.choose_view_result.setVisibility(View.VISIBLE);
        choose_flight.choose_view_result.setText(defaultAirport);
        choose_flight.choose_view_layout
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 116 is the one onActivityResult checks, so the two values
                        // must change together.
                        goAirportResult(defaultAirport, 116);
                    }
                });

        choose_flight_bus = (ChooseView) findViewById(R.id.choose_flight_bus);
        choose_flight_bus.choose_view_title.setText("机场巴士");
        choose_flight_bus.choose_view_layout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (airportCityDataId == 0) {
                            showToast("请选择机场");
                        } else {
                            goBus(airportCityDataId);
                        }

                    }
                });

        choose_flight_subway = (ChooseView) findViewById(R.id.choose_flight_subway);
        choose_flight_subway.choose_view_title.setText("地铁");
        choose_flight_subway.choose_view_layout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (airportCityDataId == 0) {
                            showToast("请选择机场");
                        } else {
                            goMetro(airportCityDataId);
                        }
                    }
                });

        choose_flight_taxi = (ChooseView) findViewById(R.id.choose_flight_taxi);
        choose_flight_taxi.choose_view_title.setText("出租车");
        choose_flight_taxi.choose_view_layout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goTaxi(airportCityDataId);
                    }
                });

        choose_flight_telephone = (ChooseView) findViewById(R.id.choose_flight_telephone);
        choose_flight_telephone.choose_view_title.setText("服务电话");
        choose_flight_telephone.choose_view_layout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goCall(airportCityDataId);
                    }
                });

        choose_flight_info = (ChooseView) findViewById(R.id.choose_flight_info);
        choose_flight_info.choose_view_title.setText("航空公司");
        choose_flight_info.choose_view_layout
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goAirLines(airportCityDataId);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return for request 116 is handled. The picked item's city and airport
        // names are joined with no separator for display, its id replaces airportCityDataId, and
        // the service is asked again so the rows match the new airport. Items that
        // ValueUtils.isNotEmpty rejects leave everything as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 116) {
                LoadAirportListInfo airporItem = (LoadAirportListInfo) data.getSerializableExtra("airport_info");
                if (ValueUtils.isNotEmpty(airporItem)) {
                    defaultAirport = airporItem.cityName + airporItem.airportName;
                    airportCityDataId = airporItem.airportCityDataId;
                    choose_flight.choose_view_result.setText(defaultAirport);
                    getLoadAirportsService();
                }

            }
        }

        // super is called for every result, whether or not it was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 机场
     *
     * @param defaultAirport 当前选中的机场名称
     * @param flag           请求码
     */
    private void goAirportResult(String defaultAirport, int flag) {
        Intent intent = new Intent(this, StrategyAirportActivity.class);
        intent.putExtra("default_airport", defaultAirport);
        startActivityForResult(intent, flag);

    }

    /**
     * Each go* method wraps the id in a Bundle under flight_city_id and hands it to goActy; only
     * the target screen differs.
     */
    private void goBus(int cityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("flight_city_id", cityId);
        goActy(StrategyBusActivity.class, bundle);
    }

    private void goMetro(int cityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("flight_city_id", cityId);
        goActy(StrategyMetroActivity.class, bundle);
    }

    private void goTaxi(int cityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("flight_city_id", cityId);
        goActy(StrategyTaxiActivity.class, bundle);
    }

    private void goCall(int cityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("flight_city_id", cityId);
        goActy(StrategyTelephoneActivity.class, bundle);
    }

    private void goAirLines(int cityId) {
        Bundle bundle = new Bundle();
        bundle.putInt("flight_city_id", cityId);
        goActy(StrategyCompanyActivity.class, bundle);
    }

    /**
     * Asks the airport service which guide sections exist for airportCityDataId, then shows or
     * hides the rows from the answer. Start shows the loading indicator, and both Success and
     * Failure end it. On Failure the rows keep whatever visibility they had. Exceptions from
     * getData are printed and dropped.
     */
    private void getLoadAirportsService() {
        AsyncLoadAirportsService AsyncService = new AsyncLoadAirportsService(App.config.SERVER_TRIP, App.appinfo, App.user,
                App.dev.deviceInfo, clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(),
                airportCityDataId);
        AsyncService.setLoadAirportsServiceLinstener(new AsyncLoadAirportsService.LoadAirportsServiceListener() {

            @Override
            public void Success(httptaskresult argResult, LoadAirportServiceModle argValue) {
                uleapp.endLoading();
                // returnCode 0000 marks a usable reply; any other code hides all five detail rows.
                if (argValue.returnCode.equals("0000")) {
                    bindData(argValue);
                } else {
                    bindNoData();
                }

            }

            @Override
            public void Start(httptaskresult argResult) {
                uleapp.startLoading(FlightStrategyActivity.this);
            }

            @Override
            public void Failure(httptaskresult argResult) {
                uleapp.endLoading();
            }
        });
        try {
            AsyncService.getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each flag equal to 0 hides its row and any other value shows it; for example, AIRPORTBUS 0
     * with AIRPORTMETRO 1 hides bus and shows metro. The airport chooser row is never touched.
     */
    private void bindData(LoadAirportServiceModle argValue) {
        if (0 == argValue.AIRLINE) {
            choose_flight_info.setVisibility(View.GONE);
        } else {
            choose_flight_info.setVisibility(View.VISIBLE);
        }
        if (0 == argValue.AIRPORTBUS) {
            choose_flight_bus.setVisibility(View.GONE);
        } else {
            choose_flight_bus.setVisibility(View.VISIBLE);
        }
        if (0 == argValue.AIRPORTMETRO) {
            choose_flight_subway.setVisibility(View.GONE);
        } else {
            choose_flight_subway.setVisibility(View.VISIBLE);
        }
        if (0 == argValue.AIRPORTTAXI) {
            choose_flight_taxi.setVisibility(View.GONE);
        } else {
            choose_flight_taxi.setVisibility(View.VISIBLE);
        }
        if (0 == argValue.AIRPORTSERVICECALL) {
            choose_flight_telephone.setVisibility(View.GONE);
        } else {
            choose_flight_telephone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for a non-success reply: it hides every detail row, leaving only the airport chooser
     * visible.
     */
    private void bindNoData() {
        choose_flight_info.setVisibility(View.GONE);
        choose_flight_bus.setVisibility(View.GONE);
        choose_flight_subway.setVisibility(View.GONE);
        choose_flight_taxi.setVisibility(View.GONE);
        choose_flight_telephone.setVisibility(View.GONE);
    }

}
