/*
 * Flattens an order model into display-ready strings for an order detail screen. Both constructors
 * fill the same fields: order number, status, a whole-yuan amount, one or two flight tabs,
 * passenger rows, contact and itinerary-mail details, and airline rules. The create-order path
 * takes flight and passenger lists from TravelCreateOrderViewModle and city names from Intent
 * extras. The detail path reads numbered flat fields for the second leg and pairs each passenger's
 * outbound entry with a return entry by personNo. hasArrive decides whether tabView has one or two
 * elements.
 */
package com.selrevio.flightbooking;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import com.norvavel.ule.common.travel.domain.CstmInfo;
import com.norvavel.ule.common.travel.domain.OrderCstmInfo;
import com.norvavel.ule.common.travel.domain.OrderFlightInfo;
import com.norvavel.ule.common.travel.domain.TravelCreateOrderViewModle;
import com.norvavel.ule.common.travel.domain.TravelOrderDetailViewModle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class OrderDetialView {

	String orderNo;
	String orderStatus;
	String amount;
	/**
	 * For a round trip this holds both legs joined by a slash, e.g. "1200/1180"; otherwise it
	 * holds the single leg's value.
	 */
	String mileage;
	String airplaneType;
	String connectName;
	String connectPhone;
	String tripReceiveName;
	String tripReceivePhone;
	String tripReceiveAddress;
	String airlineRule;
	String airlineRule2;
	
	/**
	 * True only when the model's flightNum is exactly "2"; then tabView holds two entries,
	 * outbound at index 0 and return at index 1, otherwise only one.
	 */
	boolean hasArrive;
	
	TabView[] tabView;
	CustomerView[] peopleView;
	
	/**
	 * True only when tripFlag is "1"; only then are the tripReceive fields filled, and they stay
	 * null otherwise.
	 */
	boolean hasTrip;
	/**
	 * One flight leg as shown on a tab, with the departure date reformatted from yyyyMMdd into a
	 * Chinese long date with weekday.
	 */
	class TabView {
		String departDate;
		String airlineAndAirNo;
		String departCity;
		String arriveCity;
		String departAirport;
		String arriveAirport;
		String departTime;
		String arriveTime;
	
		/**
		 * Each TabView creates its own formatter pair, so no SimpleDateFormat instance is shared
		 * between objects.
		 */
		private SimpleDateFormat mFormatDate = new SimpleDateFormat("yyyy年MM月dd日 E",Locale.CHINA);
		private SimpleDateFormat mParseDate = new SimpleDateFormat("yyyyMMdd",Locale.CHINA);
		
		TabView(String departDate,
				String airlineName,
				String flightNo,
				String departCity, 
				String departAirport, 
				String departTime, 
				String arriveCity, 
				String arriveAirport, 
				String arriveTime) {
			// If the date is not in yyyyMMdd form, the ParseException is printed and departDate
			// stays null while the remaining fields are still set.
			try {
				this.departDate = mFormatDate.format(mParseDate.parse(departDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			this.airlineAndAirNo = airlineName + " " + flightNo;
			this.departCity = departCity;
			this.arriveCity = arriveCity;
			this.departAirport = departAirport;
			this.arriveAirport = arriveAirport;
			this.departTime = departTime;
			this.arriveTime = arriveTime;
		}
		
		/**
		 * direction 0 reads the go_ city extras and any other value reads the back_ ones; airports
		 * and times come from OrderFlightInfo, but city names come from the Intent.
		 */
		TabView(OrderFlightInfo info, Intent extraData, int direction) {
			try {
				this.departDate = mFormatDate.format(mParseDate.parse(info.departDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			this.airlineAndAirNo = info.airlineName + " " + info.flightNo;
			if (direction == 0) {
				this.departCity = extraData.getStringExtra("go_dep_city_cn");
				this.arriveCity = extraData.getStringExtra("go_arr_city_cn");
			} else {
				this.departCity = extraData.getStringExtra("back_dep_city_cn");
				this.arriveCity = extraData.getStringExtra("back_arr_city_cn");
			}
			this.departAirport = info.depPortName;
			this.arriveAirport = info.arrPortName;
			this.departTime = info.depTime;
			this.arriveTime = info.arrTime;
		}
	}

	
	/**
	 * One passenger row; the status, trip number and personNo fields are filled only by the
	 * detail-model constructor of the outer class.
	 */
	class CustomerView {
		String cstName;
		String insurance;
		String idType;
		String idNo;
		
		/**
		 * A non-numeric or null status is ignored, leaving the previous value, which is 0 when
		 * nothing was set before.
		 */
		public void setGoBackStatus(String goBackStatus) {
			try {
				this.goBackStatus = Integer.valueOf(goBackStatus);
			} catch (NumberFormatException e) {}
		}
		public void setBackBackStatus(String backBackStatus) {
			try {
				this.backBackStatus = Integer.valueOf(backBackStatus);
			} catch (NumberFormatException e) {}
		}
		/**
		 * Stays 0 when never set or when the status string does not parse.
		 */
		int goBackStatus;
		int backBackStatus;
		String goTripNo;
		String backTripNo;
		/**
		 * Key used to pair a passenger's outbound and return entries.
		 */
		String personNo;
		
		CustomerView(OrderCstmInfo info) {
			this.cstName = info.cstmName;
			// insureNum is shown followed by a unit character, and certDesc by a full-width colon.
			this.insurance = info.insureNum + "份";
			this.idType = info.certDesc + "：";
			this.idNo = info.certNo;
		}
		
		CustomerView(CstmInfo info) {
			this.cstName = info.cstmName;
			this.insurance = info.insureNum + "份";
			this.idType = info.certDesc + "：";
			this.idNo = info.certNo;
		}
	}
	
	
	/**
	 * Builds the view from a just-created order; departure and arrival city names are read from
	 * Intent extras rather than from the model.
	 */
	public OrderDetialView(Resources res, TravelCreateOrderViewModle createorderviewmodle, Intent extraData) {
		this.orderNo = createorderviewmodle.escOrderid;
		this.orderStatus = createorderviewmodle.orderStatus;
		// The amount is parsed as a double and truncated toward zero, e.g. "1280.60" becomes 1280,
		// before going into the rmb string resource; a non-numeric amount throws
		// NumberFormatException out of the constructor.
		double money = Double.valueOf(createorderviewmodle.amount);
		this.amount = res.getString(R.string.rmb, String.valueOf((int) money));
		
		this.hasArrive = createorderviewmodle.flightNum.equals("2");
		
		if (hasArrive) {
			tabView = new TabView[2];
			
			// Expects flightInfo to hold at least two entries when flightNum is "2".
			tabView[0] = new TabView(createorderviewmodle.flightInfo.get(0), extraData, 0);
			tabView[1] = new TabView(createorderviewmodle.flightInfo.get(1), extraData, 1);
			this.mileage = createorderviewmodle.flightInfo.get(0).mileage + "/" + createorderviewmodle.flightInfo.get(1).mileage;
			this.airplaneType = createorderviewmodle.flightInfo.get(0).flightModel + "/" + createorderviewmodle.flightInfo.get(1).flightModel;
		} else {
			tabView = new TabView[1];
			
			tabView[0] = new TabView(createorderviewmodle.flightInfo.get(0), extraData, 0);
			this.mileage = createorderviewmodle.flightInfo.get(0).mileage;
			this.airplaneType = createorderviewmodle.flightInfo.get(0).flightModel;
		}
		
		// Every passenger in cstmInfo gets one row, in list order.
		int cstmCount = createorderviewmodle.cstmInfo.size();
		peopleView = new CustomerView[cstmCount];
		for (int i = 0; i < cstmCount; i++) {
			peopleView[i] = new CustomerView(createorderviewmodle.cstmInfo.get(i));
		}
		this.connectName = createorderviewmodle.mailName;
		this.connectPhone = createorderviewmodle.mailPhone;
		
		this.hasTrip = createorderviewmodle.tripFlag.equals("1");
		
		if (hasTrip) {
			// The itinerary recipient reuses the contact's name and phone; only the address comes
			// from mailAddr.
			this.tripReceiveName = this.connectName;
			this.tripReceivePhone = this.connectPhone;
			this.tripReceiveAddress = createorderviewmodle.mailAddr;
		}
		
		this.airlineRule = createorderviewmodle.etMemo;
		this.airlineRule2 = createorderviewmodle.etMemo2;
	}
	
	
	/**
	 * Builds the view from a fetched order detail, whose flat fields hold both legs and whose
	 * passenger list may contain separate entries per leg.
	 */
	public OrderDetialView(Resources res, TravelOrderDetailViewModle detialViewModle) {
		this.orderNo = detialViewModle.escOrderid;
		this.orderStatus = detialViewModle.orderStatus;
		double money = Double.valueOf(detialViewModle.amount);
		this.amount = res.getString(R.string.rmb, String.valueOf((int) money));
		
		this.hasArrive = detialViewModle.flightNum.equals("2");
		
		if (hasArrive) {
			tabView = new TabView[2];
			
			// The detail model stores legs as flat fields, with the suffix 2 marking the return
			// leg.
			tabView[0] = new TabView(detialViewModle.departDate ,detialViewModle.airlineName ,detialViewModle.flightNo ,detialViewModle.departCity , detialViewModle.depPortName ,detialViewModle.depTime ,detialViewModle.arriveCity ,detialViewModle.arrPortName ,detialViewModle.arrTime );
			tabView[1] = new TabView(detialViewModle.departDate2,detialViewModle.airlineName2,detialViewModle.flightNo2,detialViewModle.departCity2,detialViewModle.depPortName2,detialViewModle.depTime2,detialViewModle.arriveCity2,detialViewModle.arrPortName2,detialViewModle.arrTime2);
			this.mileage = detialViewModle.mileage + "/" + detialViewModle.mileage2;
			this.airplaneType = detialViewModle.flightModel + "/" + detialViewModle.flightModel2;
		} else {
			tabView = new TabView[1];
			
			tabView[0] = new TabView(detialViewModle.departDate ,detialViewModle.airlineName ,detialViewModle.flightNo ,detialViewModle.departCity , detialViewModle.depPortName ,detialViewModle.depTime ,detialViewModle.arriveCity ,detialViewModle.arrPortName ,detialViewModle.arrTime );
			this.mileage = detialViewModle.mileage;
			this.airplaneType = detialViewModle.flightModel;
		}
		
		// Entries are split by tripNo: "1" goes to the outbound list, "2" to the return list, and
		// any other value, including null, counts as outbound. Entries with tripNo 1, 2 and null
		// give two outbound rows and one return entry.
		int temCstmCount = detialViewModle.cstmInfo.size();
		ArrayList<CstmInfo> cstmGoList = new ArrayList<CstmInfo>();
		ArrayList<CstmInfo> cstmBackList = new ArrayList<CstmInfo>();
		
		for(int i=0; i<temCstmCount; i++) {
			if("1".equals(detialViewModle.cstmInfo.get(i).tripNo)) 	cstmGoList.add(detialViewModle.cstmInfo.get(i));
			else if("2".equals(detialViewModle.cstmInfo.get(i).tripNo)) cstmBackList.add(detialViewModle.cstmInfo.get(i));
			else {
				cstmGoList.add(detialViewModle.cstmInfo.get(i));
			}
		}
		
		// Rows are built only from outbound entries, so a return entry whose personNo matches no
		// outbound entry produces no row.
		peopleView = new CustomerView[cstmGoList.size()];
		for(int i=0; i<cstmGoList.size(); i++) {
			peopleView[i] = new CustomerView(cstmGoList.get(i));
			peopleView[i].setGoBackStatus(cstmGoList.get(i).backStatus);
			peopleView[i].personNo = cstmGoList.get(i).personNo;
			peopleView[i].goTripNo = cstmGoList.get(i).tripNo;
			// match the return-leg entry of the same passenger
			for(int j=0; j<cstmBackList.size(); j++) {
				// Entries with an empty personNo are never matched; if several return entries
				// share a personNo, the last one wins because each match overwrites backBackStatus
				// and backTripNo.
				if(!TextUtils.isEmpty(cstmGoList.get(i).personNo) && cstmGoList.get(i).personNo.equals(cstmBackList.get(j).personNo)) {
					peopleView[i].setBackBackStatus(cstmBackList.get(j).backStatus);
					
					peopleView[i].backTripNo = cstmBackList.get(j).tripNo;
				}
			}
		}
		
		this.connectName = detialViewModle.mailName;
		this.connectPhone = detialViewModle.mailPhone;
		
		this.hasTrip = detialViewModle.tripFlag.equals("1");
		
		if (hasTrip) {
			this.tripReceiveName = this.connectName;
			this.tripReceivePhone = this.connectPhone;
			this.tripReceiveAddress = detialViewModle.mailAddr;
		}
		
		this.airlineRule = detialViewModle.etMemo;
		this.airlineRule2 = detialViewModle.etMemo2;
	}
}
