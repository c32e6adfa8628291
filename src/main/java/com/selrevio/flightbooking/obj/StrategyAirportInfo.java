package com.selrevio.flightbooking.obj;

import java.io.Serializable;

/***
 * 机场攻略：本地数据库 ctrip.db 中的城市机场
 */
public class StrategyAirportInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public int cityID;
	public String cityCode;
	public String cityName;
	public String cityNameEN;
	public String cityNamePY;
	public String itemName;// 机场名
	public String itemNamePY;
	public String firstLetter;

	public StrategyAirportInfo(int cityID, String cityCode, String cityName, String cityNameEN, String cityNamePY,
			String itemName, String itemNamePY, String firstLetter) {
		this.cityID = cityID;
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.cityNameEN = cityNameEN;
		this.cityNamePY = cityNamePY;
		this.itemName = itemName;
		this.itemNamePY = itemNamePY;
		this.firstLetter = firstLetter;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof StrategyAirportInfo))
			return false;
		StrategyAirportInfo other = (StrategyAirportInfo) o;
		return cityID == other.cityID && eq(cityCode, other.cityCode) && eq(cityName, other.cityName)
				&& eq(cityNameEN, other.cityNameEN) && eq(cityNamePY, other.cityNamePY) && eq(itemName, other.itemName)
				&& eq(itemNamePY, other.itemNamePY) && eq(firstLetter, other.firstLetter);
	}

	@Override
	public int hashCode() {
		return cityID * 31 + (itemName == null ? 0 : itemName.hashCode());
	}

	private static boolean eq(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
