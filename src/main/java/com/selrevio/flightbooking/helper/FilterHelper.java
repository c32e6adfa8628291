/*
 * Passes filter data between screens through one shared instance: a sender stores the flight query
 * model and the option lists through setters, and the receiver reads each with a getter that
 * returns the value and clears the field. A second read of the same value returns null until it is
 * set again.
 */
package com.selrevio.flightbooking.helper;

import com.norvavel.ule.common.travel.domain.AirlineInfo;
import com.norvavel.ule.common.travel.domain.AirportInfo;
import com.norvavel.ule.common.travel.domain.QueryFlightViewModle;
import com.norvavel.ule.common.travel.domain.Seat;
import com.selrevio.flightbooking.obj.FilterTimeObj;

import java.util.List;

/**
 * 替代Intent传输筛选数据，取出后即清空
 */
public class FilterHelper {
	
	private static FilterHelper helper = null;
	
	private QueryFlightViewModle mainData;
	private List<AirlineInfo> companyDatas;
	private List<FilterTimeObj> timeDatas;
	private List<Seat> seatDatas;
	private List<AirportInfo> depAirportDatas;
	private List<AirportInfo> arrAirportDatas;
	private AirlineInfo company;
	private FilterTimeObj time;
	private Seat seat;
	private AirportInfo airport;
	
	private FilterHelper(){
		
	}
	
	
	/**
	 * Created lazily on first call, without locking.
	 */
	public static FilterHelper getInstance(){
		if(helper == null){
			helper = new FilterHelper();
		}
		return helper;
	}


	public void setTimeDatas(List<FilterTimeObj> timeDatas) {
		this.timeDatas = timeDatas;
	}


	public void setSeatDatas(List<Seat> seatDatas) {
		this.seatDatas = seatDatas;
	}


	public void setDepPortDatas(List<AirportInfo> depPortDatas) {
		this.depAirportDatas = depPortDatas;
	}


	public void setArrPortDatas(List<AirportInfo> arrPortDatas) {
		this.arrAirportDatas = arrPortDatas;
	}


	public void setCompanyDatas(List<AirlineInfo> companyDatas) {
		this.companyDatas = companyDatas;
	}


	/**
	 * Replaces any earlier unread model; no copy is made.
	 */
	public void setMainData(QueryFlightViewModle mainData) {
		this.mainData = mainData;
	}
	
	
	/**
	 * Read-once: returns the stored list and sets the field to null, so calling twice gives the
	 * list then null.
	 */
	public List<FilterTimeObj> getTimeDatas() {
		List<FilterTimeObj> res = this.timeDatas;
		this.timeDatas = null;
		return res;
	}


	public List<Seat> getSeatDatas() {
		List<Seat> res = this.seatDatas;
		this.seatDatas = null;
		return res;
	}


	public List<AirportInfo> getDepAirportDatas() {
		List<AirportInfo> res = this.depAirportDatas;
		this.depAirportDatas = null;
		return res;
	}


	public List<AirportInfo> getArrAirportDatas() {
		List<AirportInfo> res = this.arrAirportDatas;
		this.arrAirportDatas = null;
		return res;
	}


	public List<AirlineInfo> getCompanyDatas() {
		List<AirlineInfo> res = this.companyDatas;
		this.companyDatas = null;
		return res;
	}


	/**
	 * Same read-once rule as the list getters; null if never set or already taken.
	 */
	public QueryFlightViewModle getMainData() {
		QueryFlightViewModle res = this.mainData;
		this.mainData = null;
		return res;
	}
	
	

}
