/*
 * Loads holiday entries from the asset flight_holiday.xml into the shared static map HoliDays,
 * keyed by date text. init calls the loader, which opens the asset and hands the stream to an
 * Android pull parser. Open or parse errors are printed and leave the map holding whatever was
 * added before the failure. The map is never cleared, so a repeated init re-puts the same keys.
 */
package com.selrevio.flightbooking.utils;

import android.content.Context;
import android.util.Xml;

import com.selrevio.flightbooking.obj.HoliDayObj;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class FlightApiForHoliday {
	public static HashMap<String, HoliDayObj> HoliDays = new HashMap<String,HoliDayObj>();
	
	/**
	 * 初始化
	 * @param ctx
	 */
	public static void init(Context ctx) {
		loadConfigFromXML(ctx);
	}
	
	/**
	 * 通过xml加载节假日数据
	 * @param context
	 */
	private static void loadConfigFromXML(Context context) {
		InputStream in = null;
		try {
			in = context.getAssets().open("flight_holiday.xml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// A failed open leaves in null, so parsing is skipped and the map stays unchanged.
		if(in !=null){
			try {
				parseXML(in);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	
	}
	/**
	 * 解析xml信息
	 * @param in
	 * @throws Exception
	 */
	private static void parseXML(InputStream in) throws Exception{
		XmlPullParser pullParser = Xml.newPullParser();
		pullParser.setInput(in,"UTF-8");
		int event = pullParser.getEventType();
		HoliDayObj temp = null;
		while(event != XmlPullParser.END_DOCUMENT){
			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				break;
				
			case XmlPullParser.START_TAG:
				// Each holiday start tag begins a fresh object; date and festival tags seen before
				// the first holiday are ignored.
				if ("holiday".equals(pullParser.getName())) {// 判断开始标签元素是否是holiday
					temp = new HoliDayObj();
				}
				if(temp != null){
					if("date".equals(pullParser.getName())){
						temp.date = pullParser.nextText().trim();
					}else if("festival".equals(pullParser.getName())){
						temp.festival = pullParser.nextText().trim();
					}
				}
				break;
				
			case XmlPullParser.END_TAG:
				// nextText consumes the date and festival end tags, so the put normally happens at
				// the holiday end tag. Entries lacking either field are dropped, and a repeated
				// date replaces the earlier entry.
				if (temp != null && temp.date != null&&temp.festival != null) {
					HoliDays.put(temp.date, temp);
				}
				break;
			}
			event =pullParser.next();
		}
	}

}
