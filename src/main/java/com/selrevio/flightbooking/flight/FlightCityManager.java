/*
 * Supplies the city list for flight or hotel search to one listener, picking between a network
 * request, a local SQLite table and a JSON string kept in shared preferences. getData stores the
 * type and listener, then checkExpires compares the saved load time with a 24-hour window. When
 * the data is stale or was never recorded, loadFromNet starts a request whose callbacks come back
 * to this object's Start, Success and Failure, which pass them on to the stored listener. When it
 * is fresh, type 1 reads the table on a background task and falls back to the network if nothing
 * is found, while other types parse the preferences entry. Saving the load time and writing rows
 * are left to callers through updateLoadTime and insertToDb, and because the instance is shared,
 * each getData replaces the previous caller's listener, type and app.
 */
package com.selrevio.flightbooking.flight;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;
import com.norvavel.ule.api.travel.service.AsyncGetAllCityService;
import com.norvavel.ule.common.travel.domain.AllCityInfoViewModle;
import com.norvavel.ule.common.travel.domain.CityInfo;
import com.selrevio.flightbooking.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机票城市检索代理类
 */
public class FlightCityManager implements AsyncGetAllCityService.GetAllCityServiceLinstener  {

	/**
	 * Log tag, also used by the nested database helper.
	 */
	public static final String TAG = "FlightCityManager";
	/**
	 * Target of every forwarded callback; only the most recent getData or setListener caller
	 * receives results.
	 */
	private AsyncGetAllCityService.GetAllCityServiceLinstener mListener;
	
	private App app;
	/**
	 * 1 reads the database when data is fresh and 2 requests the hotel area endpoint; any other
	 * value reads the preferences JSON when fresh and the air ticket endpoint when stale.
	 */
	private int type;
	public static final String EXPIRES_KEY = "expries_time";
	/**
	 * 3600 * 1000 * 24 = 86,400,000 ms, one day, which still fits in int before it is widened to
	 * long.
	 */
	private static final long expiresInterval = 3600 * 1000 * 24; //24小时过期
	private static final String COUNTRY = "中国";
	
	private static FlightCityManager mInstance = null;
	
	public static final String DBNAME = "ule_db.db";
	private static Object lock = new Object();
	
	/**
	 * Raising this makes onUpgrade drop and recreate the table, discarding cached rows.
	 */
	private static final int DB_VERSION = 1;
	
	private FlightCityManager(){
		
	}
	
	public static FlightCityManager getInstance(){
		
		// The second null check inside the lock stops two threads that both passed the first check
		// from each building an instance.
		if(mInstance == null){
			synchronized (lock) {
				if(mInstance == null){
					mInstance = new FlightCityManager();
				}
			}
		}
		return mInstance;
	}
	
	/**
	 * 获取所有城市信息的接口
	 * 根据时间，是否需要更新数据
	 * 首先判断返回的时间是否需要更新数据，根据时间间隔确定
	 * @param listener
	 * @param app
	 */
	public void getData(Activity _context, AsyncGetAllCityService.GetAllCityServiceLinstener listener, int type, App app ){
		this.app = app;
		this.type = type;
		mListener  = listener;	
		
		if(checkExpires(_context)){
			UleLog.error(TAG, "数据过期---尝试从网络更新数据");
			//过期了。 从网络加载
			loadFromNet();
		}else{
			UleLog.error(TAG, "数据未过期---尝试从数据库更新数据");
			// Only type 1 uses the SQLite cache; every other type reads the string stored under
			// "hotel_city_pick8".
			if(type == 1){
				loadFromDB(_context);
			}else{
				// App-wide preferences file, unlike the per-activity preferences used for the
				// expiry time.
				SharedPreferences preferences = _context.getSharedPreferences("ulePreferences", 0);
				
				String mString = preferences.getString("hotel_city_pick8", "");
				// An empty entry starts a network request.
				if("".equals(mString)){
					loadFromNet();
				}
				try {
					JSONObject jsn = new JSONObject(mString);
					AllCityInfoViewModle mViewModle = new AllCityInfoViewModle(jsn);
					
					// Delivered at once with a null task result and no preceding Start call.
					Success(null, mViewModle);;
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 检查数据是否过期
	 * @param context
	 * @return true 则从网络加载数据, false 则从其他地方加载数据
	 */
	private boolean checkExpires(Activity context){
		// getPreferences is scoped to the calling Activity class, so each activity keeps its own
		// load time and a new one reads 0 and counts as expired.
		SharedPreferences pre = context.getPreferences(Context.MODE_PRIVATE);
		long current = System.currentTimeMillis();
		// Example: saved at 1,000 and now 90,001,000 gives a gap of 90,000,000 > 86,400,000, so
		// the data is reloaded; a missing key gives 0, which is also treated as expired.
		long lasttime = pre.getLong(EXPIRES_KEY, 0);
		
		//过期的两种情况。 第一种是没有记录加载时间 第二种是超时了。
		return (current - lasttime > expiresInterval) || lasttime == 0;
	}
	
	/**
	 * Until this runs, checkExpires keeps returning true and every getData goes to the network;
	 * commit writes synchronously.
	 */
	public void updateLoadTime(Activity context){
		SharedPreferences pre = context.getPreferences(Context.MODE_PRIVATE);
		pre.edit().putLong(EXPIRES_KEY, System.currentTimeMillis()).commit();
	}
	
	private void loadFromNet(){
		AsyncGetAllCityService getService = null;
		if(type == 2){
			getService = new AsyncGetAllCityService(App.config.SERVER_ULE,App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId,App.dev.deviceInfo.deviceinfojson(), COUNTRY,"/travel/hotel/queryArea.do");
		}else{
			getService = new AsyncGetAllCityService(App.config.SERVER_ULE,App.appinfo, App.user, App.dev.deviceInfo, "", App.config.marketId,App.dev.deviceInfo.deviceinfojson(), COUNTRY,"/travel/airticket/getCityList.do");
		}
		// Routing results through this object lets Start, Success and Failure reach whichever
		// listener is current when the response arrives.
		getService.setGetAllCityServiceLinstener(this);
		try {
			getService.getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//从数据库中加载数据
	private void loadFromDB(final Context context){
		// doInBackground runs the query on a worker thread; onPreExecute and onPostExecute run on
		// the main thread, where the listener is called.
		new AsyncTask<Void, Void, AllCityInfoViewModle>() {

			@Override
			protected AllCityInfoViewModle doInBackground(Void... params) {
				return loadFromDb(context);
			}

			@Override
			protected void onPreExecute() {
				Start(null);
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(AllCityInfoViewModle result) {

				// A null result means no rows were read, so the listener sees Failure and then,
				// from the network request, a further Start and Success or Failure.
				if(result != null){
					Success(null, result);
				}else{
					Failure(null);
					loadFromNet();
				}
			
			}
			
			
		}.execute();
	}

	@Override
	public void Start(httptaskresult result) {
		if(mListener != null){
			mListener.Start(result);
		}
	}

	@Override
	public void Success(httptaskresult result, AllCityInfoViewModle item) {
		if(mListener != null){
			mListener.Success(result, item);
		}
	}

	@Override
	public void Failure(httptaskresult result) {
		if(mListener != null){
			mListener.Failure(result);
		}
	}
	public void setListener(AsyncGetAllCityService.GetAllCityServiceLinstener listener){
		this.mListener = listener;
	}

	/**
	 * Writes on a background thread with no completion callback, so a read started right after may
	 * still see old rows.
	 */
	public void insertToDb(final Context context, final AllCityInfoViewModle list){
		new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				insertIntoDb(context, list);
				return null;
			}

			
		}.execute();
	}
	private void insertIntoDb(Context context,AllCityInfoViewModle list){
		CiteDatabasesHelper helper = new CiteDatabasesHelper(context, DBNAME, null, DB_VERSION);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Every earlier row is removed before the insert, so the table holds only the latest
		// model; this delete runs before the transaction begins.
		db.execSQL("DELETE FROM "+CiteDatabasesHelper.TABLENAME);//清空数据库
		List<CityInfo> hot = list.hotInfo;
		int num = hot.size();
		try {
			// All inserts commit together; if one throws, endTransaction runs without
			// setTransactionSuccessful and rolls the inserts back.
			db.beginTransaction();
			for(int i = 0;i<num;i++){
				ContentValues mValues = new ContentValues();
				mValues.put(CiteDatabasesHelper.COL_AIRPORT, hot.get(i).airport);
				mValues.put(CiteDatabasesHelper.COL_ACRONYM, hot.get(i).acronym);
				mValues.put(CiteDatabasesHelper.COL_CITYPINYIN, hot.get(i).cityPinyin);
				mValues.put(CiteDatabasesHelper.COL_CITYNAME, hot.get(i).cityName);
				mValues.put(CiteDatabasesHelper.COL_COUNTRY, hot.get(i).country);
				// ishot 0 marks hot cities and 1 marks the full list; loadFromDb splits rows by
				// this value.
				mValues.put(CiteDatabasesHelper.COL_HOE, 0);
				db.insert(CiteDatabasesHelper.TABLENAME, null, mValues);
			}
			List<CityInfo> cities = list.cityInfo;
			num = cities.size();
			for(int i = 0;i<num;i++){
				ContentValues mValues = new ContentValues();
				mValues.put(CiteDatabasesHelper.COL_AIRPORT, cities.get(i).airport);
				mValues.put(CiteDatabasesHelper.COL_ACRONYM, cities.get(i).acronym);
				mValues.put(CiteDatabasesHelper.COL_CITYPINYIN, cities.get(i).cityPinyin);
				mValues.put(CiteDatabasesHelper.COL_CITYNAME, cities.get(i).cityName);
				mValues.put(CiteDatabasesHelper.COL_COUNTRY, cities.get(i).country);
				mValues.put(CiteDatabasesHelper.COL_HOE, 1);
				db.insert(CiteDatabasesHelper.TABLENAME, null, mValues);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
	}
	
	/**
	 * Returns null when the cursor is null or has no rows; sorting by ishot ascending puts hot
	 * rows first.
	 */
	public  AllCityInfoViewModle loadFromDb(Context context){
		CiteDatabasesHelper helper = new CiteDatabasesHelper(context, DBNAME, null, DB_VERSION);
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query(CiteDatabasesHelper.TABLENAME, helper.COL_ARR, null, null, null, null, CiteDatabasesHelper.COL_HOE+" ASC");//ishot ASC 是按顺序查出啊
		ArrayList<CityInfo> hotCity = null;
		ArrayList<CityInfo> cities  = null;
		AllCityInfoViewModle info = null;
		if(cursor != null){
			if(cursor.getCount() > 0){
				info = new AllCityInfoViewModle();
				Set<Integer> set = new HashSet<Integer>();
				while(cursor.moveToNext()){
					CityInfo mInfo = new CityInfo();
					// Column indexes 0–5 follow the COL_ARR projection order.
					mInfo.airport = cursor.getString(0);
					mInfo.acronym = cursor.getString(1);
					mInfo.cityPinyin = cursor.getString(2);
					mInfo.cityName = cursor.getString(3);
					mInfo.country = cursor.getString(4);
					int flag = cursor.getInt(5);
					// The set records which list has been created, so each is made once on its
					// first row; for flags 0, 0, 1 hotInfo gets two cities and cityInfo one, and a
					// flag with no rows leaves that list null.
					if(flag == 0 && !set.contains(new Integer(flag))){
						set.add(new Integer(flag));
						hotCity = new ArrayList<CityInfo>();
					}else if(flag == 1 && !set.contains(new Integer(flag))){
						set.add(new Integer(flag));
						cities = new ArrayList<CityInfo>();
					}
					if(flag == 0 && hotCity!= null){
						hotCity.add(mInfo);
					}else if(flag == 1 && cities != null){
						cities.add(mInfo);
					}
				}
				info.cityInfo = cities;
				info.hotInfo = hotCity;
				cursor.close();
			}
		}
		return info;
	}
	class CiteDatabasesHelper extends SQLiteOpenHelper{
		static final String TABLENAME = "city_table";
		static final String COL_ID = "_id";
		static final String COL_AIRPORT = "airport";
		static final String COL_ACRONYM = "acronym";
		static final String COL_CITYPINYIN = "cityPinyin";
		static final String COL_CITYNAME = "cityName";
		static final String COL_COUNTRY = "country";
		static final String COL_HOE = "ishot";
		/**
		 * Projection whose order the index reads in loadFromDb depend on.
		 */
		String[] COL_ARR = {COL_AIRPORT,COL_ACRONYM,COL_CITYPINYIN,COL_CITYNAME,COL_COUNTRY,COL_HOE};
		private int newVersion;
		
		public CiteDatabasesHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
			newVersion = version;
		}


		@Override
		public void onCreate(SQLiteDatabase db) {
			// _id is INTEGER PRIMARY KEY, so SQLite assigns it on each insert.
			String sql = "CREATE TABLE "+TABLENAME+"("+COL_ID+" INTEGER PRIMARY KEY"+", "+COL_AIRPORT+" TEXT, "+COL_ACRONYM+" TEXT, "+COL_CITYPINYIN+" TEXT, "+COL_CITYNAME+" TEXT, "+COL_COUNTRY+" TEXT, "+COL_HOE+" INTEGER"+")";
			db.execSQL(sql);
			UleLog.error(TAG, "数据库创建 "+"onCreate"+"--sql:"+sql+"---version"+newVersion);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Cached rows are lost on upgrade and return only when insertToDb runs again.
			String sql = "drop table if exists "+TABLENAME;//删除数据库表
			db.execSQL(sql);
			onCreate(db);
			UleLog.error(TAG, "数据库更新 "+"onUpgrade"+"--oldVersion:"+oldVersion+"--newVersion:"+newVersion);
		}
		
	}
}
