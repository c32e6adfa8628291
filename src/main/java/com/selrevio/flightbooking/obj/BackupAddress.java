/*
 * Holds the last shipping address as a province, city and area, plus the detail line and post
 * code, with lists of cities and areas kept alongside. It can only be set through the constructor
 * and is Serializable, so it can be stored or passed whole.
 */
package com.selrevio.flightbooking.obj;

import com.norvavel.ule.common.base.domain.Area;
import com.norvavel.ule.common.base.domain.City;
import com.norvavel.ule.common.base.domain.Province;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：
 * 最近一次寄送地址
 *
 */
public class BackupAddress   implements Serializable{
	private static final long serialVersionUID = 1L;
	private Province province ;
	private City city;
	private Area area;
	private String detailAddress = "";
	private String postCode = "";
	private List<City> mCity = new ArrayList<City>();
	private List<Area> mArea = new ArrayList<Area>();
	/**
	 * The lists are stored by reference, not copied, and the getters return those same lists, so
	 * any change made through them changes this object.
	 */
	public BackupAddress(Province province, City city, Area area,
			String detailAddress, String postCode, List<City> mCity,
			List<Area> mArea) {
		super();
		this.province = province;
		this.city = city;
		this.area = area;
		this.detailAddress = detailAddress;
		this.postCode = postCode;
		this.mCity = mCity;
		this.mArea = mArea;
	}
	public Province getProvince() {
		return province;
	}
	public City getCity() {
		return city;
	}
	public Area getArea() {
		return area;
	}
	public String getDetailAddress() {
		return detailAddress;
	}
	public String getPostCode() {
		return postCode;
	}
	public List<City> getmCity() {
		return mCity;
	}
	public List<Area> getmArea() {
		return mArea;
	}

}
