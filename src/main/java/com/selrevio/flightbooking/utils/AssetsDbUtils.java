/*
 * Gives access to a SQLite database bundled in the app's assets: on first use the asset is copied
 * under the app's files directory and opened from there, and later calls open the existing copy. A
 * single instance is created by initManager and returned by getManager, so initManager must run
 * first or getManager returns null. The query methods take an open database from getDatabase and
 * turn joined city and airport rows into StrategyAirportInfo lists; getMetroList only prints its
 * rows and closes the database it was given.
 */
package com.selrevio.flightbooking.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selrevio.flightbooking.obj.StrategyAirportInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssetsDbUtils {
    private Context context = null;
    /**
     * Directory under the files directory that holds the copied database; set in the constructor
     * together with databaseFilename, its full path.
     */
    public String DATABASE_PATH = null;
	public static final String DATABASE_FILENAME = "ctrip.db";
	public String databaseFilename = null;
	private static AssetsDbUtils mInstance = null;
	
    private AssetsDbUtils(Context context){
        this.context = context;
        DATABASE_PATH = context.getFilesDir().getPath() + "/databases";
        databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
    }
    
    public static void initManager(Context context) {
    	// Later calls keep the first instance and ignore the new context, so the database paths
    	// stay tied to the first context's files directory.
    	if(null == mInstance) {
    		mInstance = new AssetsDbUtils(context);
    	}
    	
	}
    
    public static AssetsDbUtils getManager() {
    	return mInstance;
    }
    
    /**
     * Returns an open database at databaseFilename, or null when that file is missing and copying
     * the asset did not produce it. The asset copied is always DATABASE_FILENAME, whatever file
     * name is passed in.
     */
    public SQLiteDatabase getDatabase(String DATABASE_PATH,String databaseFilename){
        // 判断是否存在数据库，如果没有存在，则自动创建
        File dir = new File(DATABASE_PATH);
        //如果目录不存在，那么自动创建该目录
        if (!dir.exists()) {
            // mkdir creates only this last directory level; the files directory above it must
            // already exist.
            dir.mkdir();
        }
        //数据库文件是否创建了？没有则执行复制数据库文件的操作
        if (!(new File(databaseFilename)).exists()) {
            //复制assets中的数据库文件到上面创建的目录
            copyAssetsToFilesystem(DATABASE_FILENAME, databaseFilename);
            // The copy deletes its output on an IOException, so a missing file here means the copy
            // failed, and the next call will try again.
            if (!(new File(databaseFilename)).exists()) {
                return null;
            }
        }
        SQLiteDatabase mSQLiteDatabase = context.openOrCreateDatabase(databaseFilename, Context.MODE_PRIVATE, null);
        
        return mSQLiteDatabase;
    }

    /**
     * Streams the asset to destination in 8 KB chunks until read returns no more data; on an
     * IOException it closes whichever streams were opened and deletes the output.
     */
    private void copyAssetsToFilesystem(String assetsFilename, String destination){
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            AssetManager asset = context.getAssets();
            is = asset.open(assetsFilename);
            fos = new FileOutputStream(destination);
            byte[] buffer = new byte[8192];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            try {
            	if(null != is)
            		is.close();
				if(null != fos)
				fos.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
            // Removes a partially written file so getDatabase does not open a truncated database
            // on a later call.
            new File(destination).delete();
        }
    }
    
    
	/**
	 * Builds a map with two keys: "infoList" holds every row whose countryID is 1, and
	 * "hotInfoList" holds the subset that also has flag 16 and a weightFlag from 2 to 11. With no
	 * rows, both keys are still present with empty lists.
	 */
	public Map<String, List<StrategyAirportInfo>> getAirportList(SQLiteDatabase db) {
            Map<String, List<StrategyAirportInfo>> airportMap = new HashMap<String, List<StrategyAirportInfo>>();
            List<StrategyAirportInfo> infoList = new ArrayList<StrategyAirportInfo>();
            List<StrategyAirportInfo> hotInfoList = new ArrayList<StrategyAirportInfo>();
            // Each row pairs a city with an airport entry whose ItemCode equals the city's
            // airportCode, so a city with several matching entries appears once per entry.
            String sql = "SELECT cityID,cityCode,cityName,cityNameEN,cityNamePY,firstLetter,flag,weightFlag,flight_city.countryID, flight_airport_strategy.ItemName, flight_airport_strategy.ItemNamePY FROM 'flight_city' inner join flight_airport_strategy on flight_city.airportCode=flight_airport_strategy.ItemCode";
            Cursor cur = db.rawQuery(sql, null);
            if(null == cur)
            	return airportMap;
            if (cur.moveToFirst()) {

                    do {

                      int cityIDIndex = cur.getColumnIndex("cityID");
                      int cityCodeIndex = cur.getColumnIndex("cityCode");
                      int cityNameIndex = cur.getColumnIndex("cityName");
                      int cityNameENIndex = cur.getColumnIndex("cityNameEN");
                      int cityNamePYIndex = cur.getColumnIndex("cityNamePY");
                      int ItemNameIndex = cur.getColumnIndex("ItemName");
                      int ItemNamePYIndex = cur.getColumnIndex("ItemNamePY");
                      int firstLetterIndex = cur.getColumnIndex("firstLetter");
                      int flagIndex = cur.getColumnIndex("flag");
                      int weightFlagIndex = cur.getColumnIndex("weightFlag");
                      int countryIDIndex = cur.getColumnIndex("countryID");
                      
                      int cityID = cur.getInt(cityIDIndex);
                      String cityCode = cur.getString(cityCodeIndex);
                      String cityName = cur.getString(cityNameIndex);
                      String cityNameEN = cur.getString(cityNameENIndex);
                      String cityNamePY = cur.getString(cityNamePYIndex);
                      String ItemName = cur.getString(ItemNameIndex);
                      String ItemNamePY = cur.getString(ItemNamePYIndex);
                      String firstLetter = cur.getString(firstLetterIndex);
                      int flag = cur.getInt(flagIndex);
                      int weightFlag = cur.getInt(weightFlagIndex);
                      int countryID = cur.getInt(countryIDIndex);
                      
                      StrategyAirportInfo cityInfo = new StrategyAirportInfo(cityID, cityCode, cityName, cityNameEN, cityNamePY, ItemName, ItemNamePY, firstLetter);
                      
                      if(1 == countryID)
                      {
                    	  infoList.add(cityInfo);
                    	  
                    	  // For example weightFlag 5 with flag 16 is hot, while weightFlag 1 or 12
                    	  // is not; contains skips an entry already in the list by
                    	  // StrategyAirportInfo equality.
                    	  if(11 >= weightFlag && weightFlag > 1 && flag == 16 && !hotInfoList.contains(cityInfo))
                    	  {
                    		  hotInfoList.add(cityInfo);
                    	  }
                      }
                      
                            
                    } while (cur.moveToNext());
                    
                    cur.close();
                    
            }
            
            airportMap.put("infoList", infoList);
            airportMap.put("hotInfoList", hotInfoList);
            
            return airportMap;
    }
	
	
	/**
	 * Returns the domestic rows (countryID 1) of the same join, narrowed in SQL to one fixed
	 * airport name with weightFlag 2; the list is empty when nothing matches.
	 */
	public List<StrategyAirportInfo> getDefaultInfo(SQLiteDatabase db) {
        List<StrategyAirportInfo> infoList = new ArrayList<StrategyAirportInfo>();
        String sql = "SELECT cityID,cityCode,cityName,cityNameEN,cityNamePY,firstLetter,flag,weightFlag,flight_city.countryID, flight_airport_strategy.ItemName, flight_airport_strategy.ItemNamePY FROM 'flight_city' inner join flight_airport_strategy on flight_city.airportCode=flight_airport_strategy.ItemCode where  flight_airport_strategy.ItemName='北京首都机场' and weightFlag=2";
        Cursor cur = db.rawQuery(sql, null);
        if(null == cur)
        	return infoList;
        if (cur.moveToFirst()) {

                do {

                  int cityIDIndex = cur.getColumnIndex("cityID");
                  int cityCodeIndex = cur.getColumnIndex("cityCode");
                  int cityNameIndex = cur.getColumnIndex("cityName");
                  int cityNameENIndex = cur.getColumnIndex("cityNameEN");
                  int cityNamePYIndex = cur.getColumnIndex("cityNamePY");
                  int ItemNameIndex = cur.getColumnIndex("ItemName");
                  int ItemNamePYIndex = cur.getColumnIndex("ItemNamePY");
                  int firstLetterIndex = cur.getColumnIndex("firstLetter");
                  int countryIDIndex = cur.getColumnIndex("countryID");
                  
                  int cityID = cur.getInt(cityIDIndex);
                  String cityCode = cur.getString(cityCodeIndex);
                  String cityName = cur.getString(cityNameIndex);
                  String cityNameEN = cur.getString(cityNameENIndex);
                  String cityNamePY = cur.getString(cityNamePYIndex);
                  String ItemName = cur.getString(ItemNameIndex);
                  String ItemNamePY = cur.getString(ItemNamePYIndex);
                  String firstLetter = cur.getString(firstLetterIndex);
                  int countryID = cur.getInt(countryIDIndex);
                  
                  StrategyAirportInfo cityInfo = new StrategyAirportInfo(cityID, cityCode, cityName, cityNameEN, cityNamePY, ItemName, ItemNamePY, firstLetter);
                  
                  if(1 == countryID)
                  {
                	  infoList.add(cityInfo);
                  }
                  
                        
                } while (cur.moveToNext());
                
                cur.close();
                
        }
        
        return infoList;
}

	/**
	 * Prints each metro row's cityId, dataID and dataName to standard output and returns nothing.
	 * It closes db when done, so the caller cannot use that database afterwards.
	 */
	public void getMetroList(SQLiteDatabase db) {
		 
		String sql = "select * from hotel_local_metro";
		Cursor cur = db.rawQuery(sql, null);
		if (null != cur && cur.moveToFirst()) {

			do {

				int cityId = cur.getColumnIndex("cityId");
				int dataID = cur.getColumnIndex("dataID");
				int dataName = cur.getColumnIndex("dataName");
				
				  int cId = cur.getInt(cityId);
				  int dId = cur.getInt(dataID);
				  String dName = cur.getString(dataName);
				  
				  System.out.println("cityId:" + cId + ";dataId:" + dId + ";dataName:" + dName);
				      
				     
			} while (cur.moveToNext());
                
			cur.close();
                
		}
		db.close();
	}

}
