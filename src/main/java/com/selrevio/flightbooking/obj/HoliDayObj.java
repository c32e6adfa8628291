package com.selrevio.flightbooking.obj;

/**
 * 节假日实体
 * @ClassName: HoliDayObj
 *
 */
public class HoliDayObj {
	/**
	 * Both fields are null until assigned; this class is not Serializable, unlike the others here.
	 */
	public String date;
	public String festival;
}
