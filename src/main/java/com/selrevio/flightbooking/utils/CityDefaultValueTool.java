/*
 * Holds the departure and arrival city pair for the booking screen and hands it to a
 * CityFinishListener. The pair comes from one of three places: a JSON array saved in App's shared
 * preferences under a caller-given key, fixed defaults on the first conditionToSetValue call, or
 * the all-city service callback, which picks the city named by App.currentCity as departure.
 * setCityFinishListener must be called before any of these paths, since each calls the listener
 * directly.
 */
package com.selrevio.flightbooking.utils;

import android.app.Activity;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.travel.service.AsyncGetAllCityService;
import com.norvavel.ule.common.travel.domain.AllCityInfoViewModle;
import com.norvavel.ule.common.travel.domain.CityInfo;
import com.selrevio.flightbooking.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDefaultValueTool implements AsyncGetAllCityService.GetAllCityServiceLinstener {
	private Activity context;
	private App app;
	public static CityDefaultValueTool cityTool;
	private CityFinishListener listener;
	private boolean created = false;
	public static final String QUERY_STRING= "query_string";
	public static final String ORDER_STRING= "order_string";

	public static CityDefaultValueTool getInstance(App application, Activity activity) {
		if (cityTool == null) {
			cityTool = new CityDefaultValueTool(application, activity);

		}
		// Rebinds the Activity on every call so the loading indicator started in Start attaches to
		// the current screen.
		cityTool.context = activity;
		return cityTool;
	}

	public CityDefaultValueTool(App application, Activity activity) {
		this.app = application;
		this.context = activity;
	}

	/**
	 * 设置默认值,并更新界面和历史查询记录
	 */
	public void setPreferenceAndUpdateValue(CityInfo leaveCity,
			CityInfo arriveCity, String flag) {

		// Stored as [leave, arrive]; calculateDefaultValue reads them back by index 0 and 1 under
		// the same flag key.
		JSONArray cityArray = new JSONArray();
		JSONObject leave = new JSONObject();
		JSONObject arrive = new JSONObject();

		try {
			leave.put("cityName", leaveCity.cityName);
			leave.put("cityPinyin", leaveCity.cityPinyin);
			arrive.put("cityName", arriveCity.cityName);
			arrive.put("cityPinyin", arriveCity.cityPinyin);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cityArray.put(leave);
		cityArray.put(arrive);
		app.setSharedPreferences(flag, cityArray.toString());
		mLeaveCity = leaveCity;
		mArriveCity = arriveCity;

	}
	public CityInfo mLeaveCity, mArriveCity;

	/**
	 * 获取默认值,没有默认值返回false
	 */
	public boolean calculateDefaultValue(String flag) {
		String result = app.getSharedPreferences(flag);
		boolean b = false;
		// A true result means only that a stored string was found; the listener is then given the
		// pair read from it.
		if (!result.equals("")) {
			b = true;
			JSONArray array;
			try {
				array = new JSONArray(result);
				mLeaveCity = new CityInfo(array.getJSONObject(0));
				mArriveCity = new CityInfo(array.getJSONObject(1));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			listener.cityFinish(mLeaveCity, mArriveCity);
		}
		return b;
	}

	/**
	 * 设置界面默认的大致值
	 */
	public void conditionToSetValue() {
		// Only the first call assigns the fixed pair; later calls resend whatever cities are
		// currently held, including ones set from preferences or the service.
		if (created) {
			listener.cityFinish(mLeaveCity, mArriveCity);
		} else { // 默认值
			created = true;
			mLeaveCity = new CityInfo();
			mLeaveCity.cityName = "北京";
			mLeaveCity.cityPinyin = "BEIJING";
			mArriveCity = new CityInfo();
			mArriveCity.cityName = "上海";
			mArriveCity.cityPinyin = "SHANGHAI";
			listener.cityFinish(mLeaveCity, mArriveCity);
		}
	}

	/**
	 * 初始化城市控件的接口
	 */
	public interface CityFinishListener {
		void cityFinish(CityInfo departCityInfo, CityInfo arrivalCityInfo);
	}

	@Override
	public void Start(httptaskresult taskresult) {
		app.startLoading(context);
	}

	@Override
	public void Success(httptaskresult taskresult, AllCityInfoViewModle arg2) {
		app.endLoading();

		// If several entries match the current city name, the last match is kept.
		for (CityInfo c : arg2.cityInfo) {
			if (app.currentCity.equals(c.cityName)) {
				try {
					mLeaveCity = (CityInfo) c.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
			}
		}
		// The fallback applies only when no departure city was held before, whether from this
		// callback or an earlier set.
		if (mLeaveCity == null) {
			mLeaveCity = new CityInfo();
			mLeaveCity.cityName = "上海";
			mLeaveCity.cityPinyin = "SHANGHAI";
		}

		listener.cityFinish(mLeaveCity, mArriveCity);
	}

	@Override
	public void Failure(httptaskresult taskresult) {
		app.endLoading();
	}

	public void setCityFinishListener(CityFinishListener c) {
		this.listener = c;
	}

}
