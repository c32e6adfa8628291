/*
 * Holds one bound bank card read from a JSON object, with every field required and copied as a
 * string.
 */
package com.norvavel.ule.common.base.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一卡通支付，绑定的银行卡实体类
 */
public class PostCard extends ResultViewModle implements Serializable{
	private static final long serialVersionUID = 1L;
	public String cardId ;		// 银行卡编号
	public String userId;		// 用户编号
	public String userName;		// 姓名
	public String mobileNumber;	// 银行绑定手机号
	public String certType;		// 证件类型
	public String certNo;		// 证件号
	public String cardType;		// 银行账户的类型
	public String cardKind;		// 卡种
	public String cardProvinceCode;// 银行账户的归属省代码
	public String cardProvince;	// 银行账户的归属省
	public String signNo;		// 签约协议号
	public String bankCode;		// 银行代码
	public String bankEnAbbr;	// 银行英文名称（简写）
	public String bankRemark;	// 银行备注信息
	public String smartpayStatus;// 智能支付状态
	public String cardNo;		// 帐号
	
	/**
	 * 构造函数.
	 * @param jsn
	 * 			JSONObject
	 * @throws JSONException
	 * 				JSONException
	 */
	public PostCard(JSONObject jsn) throws JSONException {
		// Unlike the other models, this constructor has no super(jsn) call, so only the implicit
		// no-argument superclass constructor runs. Each getString throws JSONException when its
		// key is missing, so a card lacking any one field fails as a whole, and PostCardsViewModle
		// then leaves it out.
		cardId = jsn.getString("cardId");
		userId = jsn.getString("userId");
		userName = jsn.getString("userName");
		mobileNumber = jsn.getString("mobileNumber");
		certType = jsn.getString("certType");
		certNo = jsn.getString("certNo");
		cardType = jsn.getString("cardType");
		cardKind = jsn.getString("cardKind");
		cardProvinceCode = jsn.getString("cardProvinceCode");
		cardProvince = jsn.getString("cardProvince");
		signNo = jsn.getString("signNo");
		bankCode = jsn.getString("bankCode");
		bankEnAbbr = jsn.getString("bankEnAbbr");
		bankRemark = jsn.getString("bankRemark");
		smartpayStatus = jsn.getString("smartpayStatus");
		cardNo = jsn.getString("cardNo");
	}
	
	/**
	 * 构造函数.
	 */
	public PostCard() {
		
	}
	
}
