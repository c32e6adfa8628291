/*
 * Turns one order-detail JSON response into a flat, serializable object with public fields for
 * payment, order status, one or two flight legs, mailing contact and passengers. The constructor
 * first hands the whole object to the ResultViewModle constructor. It then copies each known key
 * into the field of the same name. A missing key leaves its field at the Java default, so string
 * fields stay null and amount stays 0.0. Passengers come from the cstmInfo array: each element
 * becomes a CstmInfo and is appended in array order.
 */
package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: TravelOrderDetailViewModle
 * @Description: 订单详情 viewmodle
 */
public class TravelOrderDetailViewModle extends ResultViewModle implements
		Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes earlier serialized copies fail to
	 * deserialize. Serializing also needs every CstmInfo in the list to be serializable.
	 */
	private static final long serialVersionUID = 5208951323180897528L;
	public String payTime;//支付时间
	public String orderCreateTime;//订单创建时间
	public String orderNo;//订单记录id
	public String airline;//航司编码
	public String airline2;//联程航司编码
	public String mileage;//飞行里程数
	public String mileage2;//联程飞行里程数
	public String flightType;//单程1，往返2
	public String flightNum;//航程数
	public String payFlag;//支付标识
	public String orderBackFlag;//订单退票标志
	public String escOrderid;//携程订单id
	public String status;//携程订单状态
	public String orderStatus;//订单状态
	/**
	 * The only numeric field; every other value, including mileage, flightNum and personNum, is
	 * kept as the raw string, so callers parse those themselves.
	 */
	public double amount;//价格
	public String supportBuyType;// 支持机票类型 1标准，2非标,3标准和非标
	public String tripFlag;//国内国际 1国内2 国际
	/**
	 * Starts as an empty list, so callers can iterate it even when the response has no cstmInfo
	 * key.
	 */
	public List<CstmInfo> cstmInfo = new ArrayList<CstmInfo>();//乘客信息
	public String mailAddr;//邮寄地址
	public String mailType;//邮寄类型
	public String departDate;//去程起飞时间
	public String airlineName; //航空公司名称
	public String flightNo;//航班号
	public String departCity;//起飞城市
	public String arriveCity;//到达城市
	public String depPortName;//起飞场站
	public String arrPortName;//降落场站
	public String airFloor;//机型
	public String depTime;//起飞时间
	public String arrTime;// 到达时间
	public String flightModel;//类型
	public String seat;//舱位
	public String backRule;//退改签说明
	public String etMemo; //订单备注
	/**
	 * Fields ending in 2 repeat the first-leg set for a second segment and are filled from keys
	 * carrying the same 2 suffix; when those keys are absent they stay null.
	 */
	public String departDate2;//联程去程起飞时间
	public String airlineName2; //航空公司名称
	public String flightNo2;//联程航班号
	public String departCity2;//起飞城市
	public String arriveCity2;//联程到达城市
	public String depPortName2;//起飞场站
	public String arrPortName2;//降落场站
	public String airFloor2;//机型
	public String depTime2;//起飞时间
	public String arrTime2;// 到达时间
	public String flightModel2;//类型
	public String seat2;//舱位
	public String backRule2;//退改签说明
	public String etMemo2;//订单备注
	public String mailName;//联系人
	public String mailMoblie;//联系人手机号码
	public String mailPhone;//联系人电话
	public String personNum;//乘客人数
	public TravelOrderDetailViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		// The has() check is what keeps absent keys at null; optString alone would store its
		// empty-string default instead.
		if(jsn.has("payTime")){
			payTime = jsn.optString("payTime");
		}
		if(jsn.has("orderCreateTime")){
			orderCreateTime = jsn.optString("orderCreateTime");
		}
		if(jsn.has("orderNo")){
			orderNo = jsn.optString("orderNo");
		}
		if(jsn.has("airline")){
			airline = jsn.optString("airline");
		}
		if(jsn.has("airline2")){
			airline2 = jsn.optString("airline2");
		}
		if(jsn.has("mileage")){
			mileage = jsn.optString("mileage");
		}
		if(jsn.has("mileage2")){
			mileage2 = jsn.optString("mileage2");
		}
		if(jsn.has("flightType")){
			flightType = jsn.optString("flightType");
		}
		if(jsn.has("flightNum")){
			flightNum = jsn.optString("flightNum");
		}
		if(jsn.has("payFlag")){
			payFlag = jsn.optString("payFlag");
		}
		if(jsn.has("orderBackFlag")){
			orderBackFlag = jsn.optString("orderBackFlag");
		}
		if(jsn.has("escOrderid")){
			escOrderid = jsn.optString("escOrderid");
		}
		if(jsn.has("status")){
			status = jsn.optString("status");
		}
		if(jsn.has("orderStatus")){
			orderStatus = jsn.optString("orderStatus");
		}
		// optDouble returns NaN when the value is present but not a number, so a malformed price
		// gives NaN rather than 0.0.
		if(jsn.has("amount")){
			amount = jsn.optDouble("amount");
		}
		if(jsn.has("supportBuyType")){
			supportBuyType = jsn.optString("supportBuyType");
		}
		if(jsn.has("tripFlag")){
			tripFlag = jsn.optString("tripFlag");
		}
		if(jsn.has("mailAddr")){
			mailAddr = jsn.optString("mailAddr");
		}
		if(jsn.has("mailType")){
			mailType = jsn.optString("mailType");
		}
		if(jsn.has("departDate")){
			departDate = jsn.optString("departDate");
		}
		if(jsn.has("airlineName")){
			airlineName = jsn.optString("airlineName");
		}
		if(jsn.has("flightNo")){
			flightNo = jsn.optString("flightNo");
		}
		if(jsn.has("departCity")){
			departCity = jsn.optString("departCity");
		}
		if(jsn.has("arriveCity")){
			arriveCity = jsn.optString("arriveCity");
		}
		if(jsn.has("depPortName")){
			depPortName = jsn.optString("depPortName");
		}
		if(jsn.has("arrPortName")){
			arrPortName = jsn.optString("arrPortName");
		}
		if(jsn.has("airFloor")){
			airFloor = jsn.optString("airFloor");
		}
		if(jsn.has("depTime")){
			depTime = jsn.optString("depTime");
		}
		if(jsn.has("arrTime")){
			arrTime = jsn.optString("arrTime");
		}
		if(jsn.has("flightModel")){
			flightModel = jsn.optString("flightModel");
		}
		if(jsn.has("seat")){
			seat = jsn.optString("seat");
		}
		if(jsn.has("backRule")){
			backRule = jsn.optString("backRule");
		}
		if(jsn.has("etMemo")){
			etMemo = jsn.optString("etMemo");
		}
		if(jsn.has("departDate2")){
			departDate2 = jsn.optString("departDate2");
		}
		if(jsn.has("airlineName2")){
			airlineName2 = jsn.optString("airlineName2");
		}
		if(jsn.has("flightNo2")){
			flightNo2 = jsn.optString("flightNo2");
		}
		if(jsn.has("departCity2")){
			departCity2 = jsn.optString("departCity2");
		}
		if(jsn.has("arriveCity2")){
			arriveCity2 = jsn.optString("arriveCity2");
		}
		if(jsn.has("depPortName2")){
			depPortName2 = jsn.optString("depPortName2");
		}
		if(jsn.has("arrPortName2")){
			arrPortName2 = jsn.optString("arrPortName2");
		}
		if(jsn.has("airFloor2")){
			airFloor2 = jsn.optString("airFloor2");
		}
		if(jsn.has("depTime2")){
			depTime2 = jsn.optString("depTime2");
		}
		if(jsn.has("arrTime2")){
			arrTime2 = jsn.optString("arrTime2");
		}
		if(jsn.has("flightModel2")){
			flightModel2 = jsn.optString("flightModel2");
		}
		if(jsn.has("seat2")){
			seat2 = jsn.optString("seat2");
		}
		if(jsn.has("backRule2")){
			backRule2 = jsn.optString("backRule2");
		}
		if(jsn.has("etMemo2")){
			etMemo2 = jsn.optString("etMemo2");
		}
		if(jsn.has("mailName")){
			mailName = jsn.optString("mailName");
		}
		if(jsn.has("mailMoblie")){
			mailMoblie = jsn.optString("mailMoblie");
		}
		if(jsn.has("mailPhone")){
			mailPhone = jsn.optString("mailPhone");
		}
		if(jsn.has("personNum")){
			personNum = jsn.optString("personNum");
		}
		if(jsn.has("cstmInfo")){
			// getJSONArray throws JSONException if cstmInfo holds something other than an array,
			// and that aborts the whole constructor.
			JSONArray ja = jsn.getJSONArray("cstmInfo");
			for(int i=0;i<ja.length();i++){
				// A bad element is only logged and skipped, so one unparseable passenger does not
				// lose the rest; the list can then be shorter than the array, e.g. an array of
				// three whose second entry fails yields two passengers.
				try {
					cstmInfo.add(new CstmInfo(ja.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
