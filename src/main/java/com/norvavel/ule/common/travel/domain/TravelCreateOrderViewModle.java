package com.norvavel.ule.common.travel.domain;

import com.norvavel.ule.common.base.domain.ResultViewModle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
* @ClassName: TravelCreateOrderViewModle
* @Description: 创建订单接口 viewmodle 
*/
public class TravelCreateOrderViewModle extends ResultViewModle implements Serializable {
	private static final long serialVersionUID = 7001625487427601462L;
	public String orderId;// 订单记录ID
	public String escOrderid;// 携程订单号
	public String status;// 机票状态
	public String orderStatus;// 订单状态
	public String createTime;// 订单创建时间
	public String payTime;// 支付时间
	public String amount; // 订单金额
	public String supportBuyType; //支持购买类型，1标准机票，2非标机票，3标准 和非标机票都支持 
	public String flightType; // flightType 1:单程，2：往返
	public String mailName; //联系人姓名
	public String mailPhone; //联系人手机号
	public String tripFlag; //是否为国际机票。 1：国内 2：国际
	public String timeout;
	public String etMemo;// 备注信息
	public String etMemo2; //备注信息2
	public String flightNum; // 航程数量
	public String personNum; //乘客人数
	public String mailAddr; // 联系人地址
	public List<OrderFlightInfo> flightInfo = new ArrayList<OrderFlightInfo>();//航班信息集合
	public List<OrderCstmInfo> cstmInfo = new ArrayList<OrderCstmInfo>();//机票价格及价格的组成及代码详情
	/**
	 * Fills fields from a create-order response. Each field stays null when its key is absent, not
	 * the empty string optString would return.
	 */
	public TravelCreateOrderViewModle(JSONObject jsn) throws JSONException {
		super(jsn);
		if(jsn.has("orderId")){
			orderId = jsn.optString("orderId");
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
		if(jsn.has("createTime")){
			createTime = jsn.optString("createTime");
		}
		if(jsn.has("payTime")){
			payTime = jsn.optString("payTime");
		}
		if(jsn.has("amount")){
			amount = jsn.optString("amount");
		}
		if(jsn.has("supportBuyType")){
			supportBuyType = jsn.optString("supportBuyType");
		}
		if(jsn.has("flightType")){
			flightType = jsn.optString("flightType");
		}
		if(jsn.has("mailName")){
			mailName = jsn.optString("mailName");
		}
		if(jsn.has("mailPhone")){
			mailPhone = jsn.optString("mailPhone");
		}
		if(jsn.has("tripFlag")){
			tripFlag = jsn.optString("tripFlag");
		}
		if(jsn.has("timeout")){
			timeout = jsn.optString("timeout");
		}
		if(jsn.has("etMemo")){
			etMemo = jsn.optString("etMemo");
		}
		if(jsn.has("etMemo2")){
			etMemo2 = jsn.optString("etMemo2");
		}
		if(jsn.has("flightNum")){
			flightNum = jsn.optString("flightNum");
		}
		if(jsn.has("personNum")){
			personNum = jsn.optString("personNum");
		}
		if(jsn.has("mailAddr")){
			mailAddr = jsn.optString("mailAddr");
		}
		if(jsn.has("flightInfo")){
			// A flightInfo value that is not an array throws JSONException here and aborts the
			// whole constructor.
			JSONArray ja = jsn.getJSONArray("flightInfo");
			for(int i=0;i<ja.length();i++){
				try {
					// optJSONObject yields null for a non-object element. Unlike cstmInfo below,
					// such an element reaches the constructor as null instead of failing here.
					flightInfo.add(new OrderFlightInfo(ja.optJSONObject(i)));
				} catch (Exception e) {
					// A failing element is logged and skipped, so the list can be shorter than the
					// array and indexes need not line up.
					e.printStackTrace();
				}
			}
		}
		if(jsn.has("cstmInfo")){
			JSONArray ja = jsn.getJSONArray("cstmInfo");
			for(int i= 0;i<ja.length();i++){
				try {
					cstmInfo.add(new OrderCstmInfo(ja.getJSONObject(i)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
