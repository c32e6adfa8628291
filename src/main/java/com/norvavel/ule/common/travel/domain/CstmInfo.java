/*
 * Holds one traveller record read from a JSON object, with every value kept as text. The
 * constructor copies each known key into the public field of the same name, so JSON keys and field
 * names must stay in step. Keys the object lacks leave their field null.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

public class CstmInfo implements Serializable {
    private static final long serialVersionUID = 8870386376738761070L;

	//联程号
	public String tripNo;
	//客人类型
	public String type;
	//退票状态  (当某个人退票时显示，以便前端显示正确的价格)
	public String backStatus;
	//客户序号
	public String personNo;
	//客户名称
	public String cstmName;
	//证件类型
	public String certType;
	//证件类型描述
	public String certDesc;
	//证件号码
	public String certNo;
	//已租保险数量
	public String insureNum;
	//客人退票标识(NONE,RF,RFIAX) 
	public String backFlag;
	//编码
	public String pnr;
	
	
	
	
	 /**
	  * Each copy is guarded by has() because optString would give an empty string for a missing
	  * key, and the guard keeps "absent" (null) apart from "present but empty". A numeric value
	  * such as insureNum 2 is stored as the text "2".
	  */
	 public CstmInfo(JSONObject jsn) {
		 if(jsn.has("tripNo")){
			 this.tripNo=jsn.optString("tripNo");
		 }
		 if(jsn.has("type")){
			 this.type=jsn.optString("type");
		 }
		 if(jsn.has("backStatus")){
			 this.backStatus=jsn.optString("backStatus");
		 }
		 if(jsn.has("personNo")){
			 this.personNo=jsn.optString("personNo");
		 }
		 if(jsn.has("cstmName")){
			 this.cstmName=jsn.optString("cstmName");
		 }
		 if(jsn.has("certType")){
			 this.certType=jsn.optString("certType");
		 }
		 if(jsn.has("certDesc")){
			 this.certDesc=jsn.optString("certDesc");
		 }
		 if(jsn.has("certNo")){
			 this.certNo=jsn.optString("certNo");
		 }
		 if(jsn.has("insureNum")){
			 this.insureNum=jsn.optString("insureNum");
		 }
		 if(jsn.has("backFlag")){
			 this.backFlag=jsn.optString("backFlag");
		 }
		 if(jsn.has("pnr")){
			 this.pnr=jsn.optString("pnr");
		 }
	 }
}
