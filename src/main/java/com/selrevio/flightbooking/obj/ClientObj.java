package com.selrevio.flightbooking.obj;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Passenger record built from JSON; every value is kept as a string.
 */
public class ClientObj implements Serializable {
	
	/**
	 *cstmName	否	string	客户名称	
certType	是	string	证件类型	0:身份证1:护照
certNo	是	string	证件号
type	否	string	乘机人类型0：成人机票
1：儿童机票
4：婴儿票
gender	否	string	性别	1：男
0：女
birthDate	否	string	出生日期	出生日期Format：YYYY-MM-DD
personId
	 
	 */
	private static final long serialVersionUID = -8036360065818271762L;
	public String cstmName;
	public String certType;
	public String certNo;
	public String type;
	public String birthDate;
	public String gender;
	public String personId;
	public String usrId;
	public String createTime;
	public ClientObj(){}
	
	/**
	 * A missing key leaves its field null; a present key of any type is stored as text. A null
	 * argument throws.
	 */
	public ClientObj(JSONObject jsn){
		if(jsn.has("cstmName")){
			cstmName=jsn.optString("cstmName");
		}
		
		if(jsn.has("certType")){
			certType=jsn.optString("certType");
		}
		
		if(jsn.has("certNo")){
			certNo=jsn.optString("certNo");
		}
		
		if(jsn.has("type")){
			type=jsn.optString("type");
		}
		
		if(jsn.has("birthDate")){
			birthDate=jsn.optString("birthDate");
		}
		
		if(jsn.has("gender")){
			gender=jsn.optString("gender");
		}
		
		if(jsn.has("personId")){
			personId=jsn.optString("personId");
		}
		
		if(jsn.has("usrId")){
			usrId=jsn.optString("usrId");
		}
		
		if(jsn.has("createTime")){
			createTime=jsn.optString("createTime");
		}
	}
}
