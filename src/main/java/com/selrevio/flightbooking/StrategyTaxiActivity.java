/*
 * Shows airport taxi information for one city. onCreate reads the city id from the launching
 * intent's "flight_city_id" extra, builds a ListView with a header and a footer that cannot be
 * selected, and then starts an asynchronous request. The request's Start callback shows the
 * app-wide loading indicator, and Success or Failure hides it. Only a reply whose returnCode is
 * "0000" reaches bindData, which fills the header's reference-price text and attaches an adapter
 * over the reply's price list. initViews must run before the request, so the header TextView and
 * the list exist when bindData touches them.
 */
package com.selrevio.flightbooking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncLoadAirportTaxiService;
import com.norvavel.ule.common.travel.domain.LoadAirportTaxiModle;
import com.selrevio.flightbooking.ui.adapter.TaxiAdapter;

/**
 * 机场出租车页面
 *
 */
public class StrategyTaxiActivity extends BaseActivity {
	/**
	 * Stays empty here and is passed as-is to the service constructor.
	 */
	private String clm_id = "";
	private App uleapp = null;
	/**
	 * Stays 0 when the activity is started without extras.
	 */
	private int airportCityDataId  = 0;//城市id
	private TextView taxi_header_taxiData;//参考价格
	private ListView taxi_listview;
	private TaxiAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_strategy_taxi);
		uleapp = (App) getApplication();
		initDatas();
		requestTitleBar().setTitle("出租车");
		initViews();
		getLoadAirportsTaxi();
	}
	/**
	 * 初始化变量
	 */
	private void initDatas(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			airportCityDataId = bundle.getInt("flight_city_id");//返回城市id
		}
	}
	/**
	 * 创建头部
	 * */
	private View buildHeader(){
		// The header is inflated with no parent, and its price TextView is kept in a field so
		// bindData can fill it later.
		View header = LayoutInflater.from(this).inflate(R.layout.taxi_header_layout, null);
		taxi_header_taxiData = (TextView) header.findViewById(R.id.taxi_header_taxiData);
		return header;
	}
	/**
	 * 创建底部
	 * */
	private View buildFooter(){
		View header = LayoutInflater.from(this).inflate(R.layout.taxi_footer_layout, null);
		return header;
	}
	/**
	 * 初始化视图
	 * */
	private void initViews(){
		taxi_listview = (ListView) findViewById(R.id.taxi_listview);
		// Passing false makes the header unselectable; header and footer are added here, before
		// bindData calls setAdapter.
		taxi_listview.addHeaderView(buildHeader(), null, false);
		taxi_listview.addFooterView(buildFooter(), null, false);
	}
	/**
	 * 请求出租车数据
	 * */
	 private void getLoadAirportsTaxi(){
		 AsyncLoadAirportTaxiService service = new AsyncLoadAirportTaxiService(App.config.SERVER_TRIP, App.appinfo,App.user, App.dev.deviceInfo, clm_id, App.config.marketId, App.dev.deviceInfo.deviceinfojson(), airportCityDataId);
		 service.setLoadAirportsTaxiLinstener(new AsyncLoadAirportTaxiService.LoadAirportsTaxiListener(){

			@Override
			public void Success(httptaskresult task, LoadAirportTaxiModle item) {
				//数据加载完毕  关闭进度条
				uleapp.endLoading();
				// Any other return code leaves the list empty, and the loading indicator has
				// already been closed above.
				if(item.returnCode.equals("0000")){
					//绑定机场出租车数据
					bindData(item);
				}
			}

			@Override
			public void Start(httptaskresult task) {
				//开始连接 打开进度条
				uleapp.startLoading(StrategyTaxiActivity.this);
			}

			@Override
			public void Failure(httptaskresult task) {
				//联网失败  关闭进度条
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
	  * 绑定数据源
	  * */
	 private void bindData(LoadAirportTaxiModle item){
		 adapter = new TaxiAdapter(this, item.taxi.priceIndicates);
		 // Concatenating with "" turns taxiData into text whatever its declared type.
		 taxi_header_taxiData.setText(item.taxi.taxiData+"");
		 taxi_listview.setAdapter(adapter);
	 }
}
