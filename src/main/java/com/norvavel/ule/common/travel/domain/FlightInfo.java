/*
 * Holds one flight offer parsed from JSON: carrier, airports, times, aircraft, full fares per
 * cabin, the economy ticket details, taxes, mileage and the list of seats. Scalar fields are
 * copied key by key, each only when present, so missing keys leave null. The "seat" array is
 * turned into Seat objects at the end. Numeric JSON values arrive in text form, so callers must
 * parse prices and taxes themselves.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightInfo implements Serializable {
    private static final long serialVersionUID = 4265371107361930868L;
public String flightNo;
public String airline;// 航空公司代码 CZ
public String airlineName;// 航空公司名称 中国南方航空
public String depPort;// 出发机场 CAN
public String depPortName;// 出发机场名称 广州白云
public String arrPort;  // 到达机场 PVG
public String arrPortName;  // 到达机场名称 上海浦东
public String depTime;// 出发时间
public String arrTime;// 到达时间
public String flightModel;// 机型

//经济舱全价
public String yPrice; // 价格
//头等舱全价
public String fPrice;
//商务舱全价
public String cPrice;

//下面这些，只有经济舱有一个，有时候会为0，如果是商务舱/头等舱则没有这个	

public String lPrice; //票面价
public String lChildPrice; //儿童票面价
public String lBabyPrice; //婴价票面价
public String lRebate; //折扣
public String lCode;  // 舱位代码
public String lExplain;  // 舱位说明
public String lSpaceExplain;  //仓位等级说明

public String lInfo; //是否有子仓位信息
public String airportTax;  // 机场建设费
public String fuelSurTax;  // 燃油费
public String mileage; // 里程
public String stopSign;  // 0:直达航班 1:经停航班
public String terminal; // 航站楼
public String insureAmount; // 保险金
public String brokerage; // 手续费
/**
 * Starts empty and is never null, so callers can iterate it even when the JSON has no "seat" key.
 */
public List<Seat> seat = new ArrayList<Seat>();
/**
 * Takes the JSON object of one flight; it must be non-null, since every step starts with jsn.has.
 */
public FlightInfo(
        JSONObject jsn
) {
	if(jsn.has("flightNo")){
		this.flightNo=jsn.optString("flightNo");
	}
	if(jsn.has("airline")){
		this.airline=jsn.optString("airline");
	}
	if(jsn.has("airlineName")){
		this.airlineName=jsn.optString("airlineName");
	}
	if(jsn.has("depPort")){
		this.depPort=jsn.optString("depPort");
	}
	if(jsn.has("depPortName")){
		this.depPortName=jsn.optString("depPortName");
	}
	if(jsn.has("arrPort")){
		this.arrPort=jsn.optString("arrPort");
	}
	if(jsn.has("arrPortName")){
		this.arrPortName=jsn.optString("arrPortName");
	}
	if(jsn.has("depTime")){
		this.depTime=jsn.optString("depTime");
	}
	if(jsn.has("arrTime")){
		this.arrTime=jsn.optString("arrTime");
	}
	if(jsn.has("flightModel")){
		this.flightModel=jsn.optString("flightModel");
	}
	if(jsn.has("yPrice")){
		this.yPrice=jsn.optString("yPrice");
	}
	if(jsn.has("fPrice")){
		this.fPrice=jsn.optString("fPrice");
	}
	if(jsn.has("cPrice")){
		this.cPrice=jsn.optString("cPrice");
	}
	// The economy-only l-fields are read like the rest; for a business or first class offer they
	// are absent and stay null.
	if(jsn.has("lPrice")){
		this.lPrice=jsn.optString("lPrice");
	}
	if(jsn.has("lChildPrice")){
		this.lChildPrice=jsn.optString("lChildPrice");
	}
	if(jsn.has("lBabyPrice")){
		this.lBabyPrice=jsn.optString("lBabyPrice");
	}
	if(jsn.has("lRebate")){
		this.lRebate=jsn.optString("lRebate");
	}
	if(jsn.has("lCode")){
		this.lCode=jsn.optString("lCode");
	}
	if(jsn.has("lExplain")){
		this.lExplain=jsn.optString("lExplain");
	}
	if(jsn.has("lSpaceExplain")){
		this.lSpaceExplain=jsn.optString("lSpaceExplain");
	}
	if(jsn.has("lInfo")){
		this.lInfo=jsn.optString("lInfo");
	}
	if(jsn.has("airportTax")){
		this.airportTax=jsn.optString("airportTax");
	}
	if(jsn.has("fuelSurTax")){
		this.fuelSurTax=jsn.optString("fuelSurTax");
	}
	if(jsn.has("mileage")){
		this.mileage=jsn.optString("mileage");
	}
	if(jsn.has("stopSign")){
		this.stopSign=jsn.optString("stopSign");
	}
	if(jsn.has("terminal")){
		this.terminal=jsn.optString("terminal");
	}
	if(jsn.has("insureAmount")){
		this.insureAmount=jsn.optString("insureAmount");
	}
	if(jsn.has("brokerage")){
		this.brokerage=jsn.optString("brokerage");
	}
	// Only JSONException is caught, so an element that isn't an object is printed and skipped
	// while the rest still load. When present, the key must hold an array for optJSONArray to
	// return non-null.
	if(jsn.has("seat")){
		JSONArray ja = jsn.optJSONArray("seat");
		for (int i = 0; i < ja.length(); i++) {
			try {
				seat.add(new Seat(ja.getJSONObject(i)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
}
