/*
 * Plain holder for the details used to bind a bank card: user, identity document, card number,
 * whether payment is needed, amount and order id. Every field is filled straight from the
 * constructor arguments, with no JSON parsing.
 */
package com.norvavel.ule.common.base.domain;

public class BindBanckCardInfo {

	/**
	 * 用户ID
	 */
	public String userID;

	/**
	 * 姓名
	 */
	public String userName;

	/**
	 * 电话
	 */
	public String userMobile;

	/**
	 * 证件类型
	 */
	public String certType;

	/**
	 * 证件号
	 */
	public String certNo;

	/**
	 * 银行卡号
	 */
	public String cardNo;

	/**
	 * 是否需要支付，Y/N
	 */
	public String needPay;

	/**
	 * 实付金额
	 */
	public String amount;
	
	/**
	 * 订单号
	 */
	public String orderId;
	
	

	public BindBanckCardInfo(String user_id, String user_name,
			String user_mobile, String cert_type, String cert_no,
			String card_no, boolean need_pay,String amount,String order_id) {
		this.userID = user_id;
		this.userName = user_name;
		this.userMobile = user_mobile;
		this.certType = cert_type;
		this.certNo = cert_no;
		this.cardNo = card_no;
		// The boolean is stored as a flag string: need_pay true gives needPay "Y", and false gives
		// "N".
		if (need_pay) {
			this.needPay = "Y";
		} else {
			this.needPay = "N";
		}
		// The amount is kept exactly as the string passed in and is not validated or parsed.
		this.amount = amount;
		this.orderId = order_id;

	}

}
