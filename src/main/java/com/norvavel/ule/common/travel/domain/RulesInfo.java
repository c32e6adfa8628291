/*
 * Holds one guarantee rule read from a JSON object whose keys match the field names exactly,
 * capitalization included. Text fields stay null when their key is absent, while numeric and
 * boolean fields keep the Java defaults 0 and false. Values are copied without validation, so date
 * and time strings keep whatever format the JSON carries.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class RulesInfo implements Serializable{
	
	/**
	 * With an explicit serialVersionUID, adding or removing fields does not by itself change the
	 * serialized stream version.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Amount:保证金额 ChangeRule：担保规则ID
	 * DateType:类型(参考：obj_DateType)
	 * Day:天(参考：DayTypeEnum)
	 * Description:描述
	 * EndDate:结束日期(yyyy-MM-dd)
	 * EndTime：结束时间（HH:mm） 
	 * GuaranteeType({乘机人担保，酒店担保}) GuranteeRuleId：担保标识
	 * Hour：小时(参考:HourEnum)
	 * IsAmountGuarantee：是否是限制金额
	 * IsTimeGuarantee：是否限定时间
	 * IsTomorrow：是否次日
	 * StartDate：开始日期(yyyy-MM-dd)
	 * StartTime：开始时间(HH:mm)
	 * Time:时间(参考：DateTypeEnum) 
	 * WeekSet：星期集合
	 */
	
	public int Amount;
	
	public String ChangeRule;
	
	public String DateType;
	
	public String Day;
	
	public String Description;
	
	public String EndDate;
	
	public String EndTime;
	
	public String GuaranteeType; 
	
	public long GuranteeRuleId;
	
	public int Hour;
	
	public boolean IsAmountGuarantee;
	
	public boolean IsTimeGuarantee;
	
	public boolean IsTomorrow;
	
	public String StartDate;
	
	public String StartTime;
	
	public String Time; 
	
	public String WeekSet;
	
	public RulesInfo(JSONObject jsn) {
		
		if (jsn.has("Amount")) {
			// optInt gives 0 when the value cannot be read as a number, so an unreadable amount
			// looks the same as an absent one. A decimal is truncated: "12.7" becomes 12.
			Amount= jsn.optInt("Amount");
		}
		
		if (jsn.has("ChangeRule")) {
			ChangeRule= jsn.optString("ChangeRule");
		}
		
		if (jsn.has("DateType")) {
			DateType= jsn.optString("DateType");
		}
		
		if (jsn.has("Day")) {
			Day= jsn.optString("Day");
		}
		
		if (jsn.has("Description")) {
			Description= jsn.optString("Description");
		}
		
		if (jsn.has("EndDate")) {
			EndDate= jsn.optString("EndDate");
		}
		
		if (jsn.has("EndTime")) {
			EndTime= jsn.optString("EndTime");
		}
		
		if (jsn.has("GuaranteeType")) {
			GuaranteeType= jsn.optString("GuaranteeType");
		}
		
		if (jsn.has("GuranteeRuleId")) {
			// optLong reads the rule ID as a 64-bit number, defaulting to 0 when the value is
			// unreadable.
			GuranteeRuleId= jsn.optLong("GuranteeRuleId");
		}
		
		if (jsn.has("Hour")) {
			Hour = jsn.optInt("Hour");
		}
		
		if (jsn.has("IsAmountGuarantee")) {
			// optBoolean accepts real booleans and the strings "true" or "false" in any case.
			// Anything else yields false, which cannot be told apart from an absent key.
			IsAmountGuarantee = jsn.optBoolean("IsAmountGuarantee");
		}
		
		if (jsn.has("IsTimeGuarantee")) {
			IsTimeGuarantee= jsn.optBoolean("IsTimeGuarantee");
		}
		
		if (jsn.has("IsTomorrow")) {
			IsTomorrow= jsn.optBoolean("IsTomorrow");
		}
		
		if (jsn.has("StartDate")) {
			StartDate= jsn.optString("StartDate");
		}
		
		if (jsn.has("StartTime")) {
			StartTime= jsn.optString("StartTime");
		}
		
		if (jsn.has("Time")) {
			Time= jsn.optString("Time");
		}
		
		if (jsn.has("WeekSet")) {
			WeekSet= jsn.optString("WeekSet");
		}
		
	}
	
}
