/*
 * Holds one bound bank card as read from a JSON object, with every value kept as a string. The
 * constructor copies each present key into the field of the same name and leaves absent ones null.
 * Unlike the result view models beside it, it has no base class and declares no JSONException.
 */
package com.norvavel.ule.common.travel.domain;

import java.io.Serializable;

import org.json.JSONObject;

/**
* @ClassName: TravelPostCardInfo
* @Description: 绑卡卡信息
*/
public class TravelPostCardInfo implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it breaks deserializing copies saved
	 * earlier.
	 */
	private static final long serialVersionUID = -8548391600933777567L;
	public String cardId;//绑卡主键 id
	public String userId;//用户 id
	public String userName;//持卡人姓名 姓名（中文）
	public String mobileNumber;//手机号码
	public String certType;//证件类型 0：一代身份证，1：二代身份证，5 ：港、澳、台通行证，9：外国 人，K：台胞，V：护照， 99：其它
	public String certNo;//证件号码
	public String cardKind;//钱包类型 1-- 借 记卡，2必须写.....现在只支持快捷支付，且绑定的都是借记卡
	public String cardProvinceCode;//无用 发卡行发卡省份代码
	public String cardProvince;//银行发卡省份 无用 发卡行发卡省份
	public String signNo;//无用 签约号
	public String bankCode;//无用 卡所属银行的银行代码
	public String bankEnAbbr;//银行英文缩写 无用 弹出键盘时 传入，取银行卡所 属银行的英文缩写
	public String bankRemark;//无用 卡所属银行名称 
	public String smartpayStatus;//无用 绑定结果
	public String cardNo;//银行卡号
	public String cardType;//无用 响应结果
	
	/**
	 * jsn must not be null. Only has and optString are used, so no key can make this throw. A
	 * non-string value is stored as its string form, e.g. a numeric certType 1 becomes "1".
	 */
	public TravelPostCardInfo(JSONObject jsn) {
		if (jsn.has("cardId")) {
			this.cardId = jsn.optString("cardId");
		}
		if (jsn.has("userId")) {
			this.userId = jsn.optString("userId");
		}
		if (jsn.has("userName")) {
			this.userName = jsn.optString("userName");
		}
		if (jsn.has("mobileNumber")) {
			this.mobileNumber = jsn.optString("mobileNumber");
		}
		if (jsn.has("certType")) {
			this.certType = jsn.optString("certType");
		}
		if (jsn.has("certNo")) {
			this.certNo = jsn.optString("certNo");
		}
		if (jsn.has("cardKind")) {
			this.cardKind = jsn.optString("cardKind");
		}
		if (jsn.has("cardProvinceCode")) {
			this.cardProvinceCode = jsn.optString("cardProvinceCode");
		}
		if (jsn.has("cardProvince")) {
			this.cardProvince = jsn.optString("cardProvince");
		}
		if (jsn.has("signNo")) {
			this.signNo = jsn.optString("signNo");
		}
		if (jsn.has("bankCode")) {
			this.bankCode = jsn.optString("bankCode");
		}
		if (jsn.has("bankEnAbbr")) {
			this.bankEnAbbr = jsn.optString("bankEnAbbr");
		}
		if (jsn.has("bankRemark")) {
			this.bankRemark = jsn.optString("bankRemark");
		}
		if (jsn.has("smartpayStatus")) {
			this.smartpayStatus = jsn.optString("smartpayStatus");
		}
		if (jsn.has("cardNo")) {
			this.cardNo = jsn.optString("cardNo");
		}
		if (jsn.has("cardType")) {
			this.cardType = jsn.optString("cardType");
		}
	}
}
