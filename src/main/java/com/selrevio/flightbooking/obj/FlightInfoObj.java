/*
 * Mutable Serializable holder for one outbound flight choice: the departure date, departure and
 * arrival cities as codes and as display names, and the chosen seat's type, name, code, price,
 * discount and remaining count. It also holds child and infant prices, child fuel, office, plane
 * type and a FlightInfo object. Each field has a plain getter and setter, no field has a default,
 * and no getter checks or converts its value.
 */
package com.selrevio.flightbooking.obj;

import com.norvavel.ule.common.travel.domain.FlightInfo;

import java.io.Serializable;

/** 
 * 说明：
 * 航线信息类
 *
 */
public class FlightInfoObj implements Serializable {

	/**
	 * 属性
	 * 1、go_dep_date		呈现去程航线出发日期
	 * 2、go_dep_city		呈现去程航班出发城市(三字码)
	 * 3、go_arr_city		呈现去程航班到达城市(三字码)
	 * 4、go_seat_type		呈现去程航班舱位等级(携程返回数字（1:经济舱 2:商务舱 3:头等舱）)
	 * 5、go_seat_name		呈现去程航班舱位名称(携程返回)
	 * 6、go_seat_price		呈现去程航班舱位价格(携程返回)
	 * 7、go_seat_rebate	呈现去程航班舱位折扣(携程返回)
	 * 8、flight_type		呈现去程航班飞机类型(携程返回)
	 * 9、go_seat_code		携程返回
	 * 10、go_child_seat_price  携程返回
	 * 11、go_baby_seat_price  携程返回
	 * 12、office  			携程返回
	 * 13、child_fuel  	携程返回,儿童票燃油费
	 * 14、go_seat_spaceInfo 携程返回
	 * 15、go_seat_remaining 携程返回 ,剩余座位数
	 * 
	 * 16、go_flightInfo     携程返回,航班信息
	 * 
	 * 17，go_dep_city_cn
	 * 18,go_arr_city_cn
	 */
	private static final long serialVersionUID = 1L;
	private String go_dep_date;
	private String go_dep_city;
	private String go_arr_city;
	/**
	 * A String, so the numeric grade must be compared as text, e.g. "1", not the int 1.
	 */
	private String go_seat_type;
	private String go_seat_name;
	/**
	 * Prices are kept as strings exactly as set, so the caller must parse them before doing
	 * arithmetic; a field never set returns null.
	 */
	private String go_seat_price;
	private String go_seat_rebate;
	private String flight_type;
	private String go_seat_code;
	private String go_child_seat_price;
	private String go_baby_seat_price;
	private String office;
	private String child_fuel;
	private String go_seat_spaceInfo;
	/**
	 * A String, so it must be parsed before it can be compared with a number of seats.
	 */
	private String go_seat_remaining;
	/**
	 * Only reference is stored; setter and getter share the same FlightInfo instance, and changes
	 * to it show through here.
	 */
	private FlightInfo go_flightInfo;
	/**
	 * Display names kept apart from the three-letter codes in go_dep_city and go_arr_city; both
	 * must be set for a screen that shows both.
	 */
	private String go_dep_city_cn;
	private String go_arr_city_cn;
	

	public FlightInfo getGo_flightInfo() {
		return go_flightInfo;
	}

	public String getGo_seat_remaining() {
		return go_seat_remaining;
	}

	public void setGo_seat_remaining(String go_seat_remaining) {
		this.go_seat_remaining = go_seat_remaining;
	}

	public void setGo_flightInfo(FlightInfo go_flightInfo) {
		this.go_flightInfo = go_flightInfo;
	}

	public String getGo_dep_city_cn() {
		return go_dep_city_cn;
	}

	public void setGo_dep_city_cn(String go_dep_city_cn) {
		this.go_dep_city_cn = go_dep_city_cn;
	}

	public String getGo_arr_city_cn() {
		return go_arr_city_cn;
	}

	public void setGo_arr_city_cn(String go_arr_city_cn) {
		this.go_arr_city_cn = go_arr_city_cn;
	}

	public String getChild_fuel() {
		return child_fuel;
	}

	public String getGo_seat_spaceInfo() {
		return go_seat_spaceInfo;
	}

	public void setGo_seat_spaceInfo(String go_seat_spaceInfo) {
		this.go_seat_spaceInfo = go_seat_spaceInfo;
	}

	public void setChild_fuel(String child_fuel) {
		this.child_fuel = child_fuel;
	}

	public String getOffice() {
		return office;
	}

	public void setOffice(String office) {
		this.office = office;
	}

	public String getGo_child_seat_price() {
		return go_child_seat_price;
	}

	public void setGo_child_seat_price(String go_child_seat_price) {
		this.go_child_seat_price = go_child_seat_price;
	}

	public String getGo_baby_seat_price() {
		return go_baby_seat_price;
	}

	public void setGo_baby_seat_price(String go_baby_seat_price) {
		this.go_baby_seat_price = go_baby_seat_price;
	}

	public String getGo_dep_date() {
		return go_dep_date;
	}

	public void setGo_dep_date(String go_dep_date) {
		this.go_dep_date = go_dep_date;
	}

	public String getGo_dep_city() {
		return go_dep_city;
	}

	public void setGo_dep_city(String go_dep_city) {
		this.go_dep_city = go_dep_city;
	}

	public String getGo_arr_city() {
		return go_arr_city;
	}

	public void setGo_arr_city(String go_arr_city) {
		this.go_arr_city = go_arr_city;
	}

	public String getGo_seat_type() {
		return go_seat_type;
	}

	public void setGo_seat_type(String go_seat_type) {
		this.go_seat_type = go_seat_type;
	}

	public String getGo_seat_name() {
		return go_seat_name;
	}

	public void setGo_seat_name(String go_seat_name) {
		this.go_seat_name = go_seat_name;
	}

	public String getGo_seat_price() {
		return go_seat_price;
	}

	public void setGo_seat_price(String go_seat_price) {
		this.go_seat_price = go_seat_price;
	}

	public String getGo_seat_code() {
		return go_seat_code;
	}

	public void setGo_seat_code(String go_seat_code) {
		this.go_seat_code = go_seat_code;
	}

	public String getGo_seat_rebate() {
		return go_seat_rebate;
	}

	public void setGo_seat_rebate(String go_seat_rebate) {
		this.go_seat_rebate = go_seat_rebate;
	}

	public String getFlight_type() {
		return flight_type;
	}

	public void setFlight_type(String flight_type) {
		this.flight_type = flight_type;
	}

	/**
	 * Static accessor that always returns 1L, the constant above.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
