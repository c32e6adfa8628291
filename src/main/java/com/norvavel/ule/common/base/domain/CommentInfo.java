/*
 * Plain holder for a comment on a product and its delivery order, built only from constructor
 * arguments.
 */
package com.norvavel.ule.common.base.domain;

public class CommentInfo {

	public String productId;

	public String productName;

	public String usrId;

	public String usrName;

	public String content;

	public String productQuality;

	public String serviceQuality;

	public String logisticsQuality;
	/**
	 * 物流单号
	 */
	public String deliveryOrderId;

	/**
	 * All nine parameters are Strings assigned in order, so passing product_qa, service_qa and
	 * logistics_qa in the wrong order swaps the ratings with no error.
	 */
	public CommentInfo(String product_id, String product_name, String user_id,
			String usr_name, String content, String product_qa,
			String service_qa, String logistics_qa, String delivery_order_id) {
		this.productId = product_id;
		this.productName = product_name;
		this.usrId = user_id;
		this.usrName = usr_name;
		this.content = content;
		this.productQuality = product_qa;
		this.serviceQuality = service_qa;
		this.logisticsQuality = logistics_qa;
		this.deliveryOrderId = delivery_order_id;
	}

}
