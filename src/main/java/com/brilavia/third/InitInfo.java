package com.brilavia.third;

/**
 * 订单信息（由接入方传入）
 */
public class InitInfo {
	private String compayName;
	private String productName;
	private String price;
	private String number;
	private String totalPrice;
	private String date;
	private String orderId;

	public InitInfo(String compayName, String productName, String price,
			String number, String totalPrice, String date, String orderId) {
		this.compayName = compayName;
		this.productName = productName;
		this.price = price;
		this.number = number;
		this.totalPrice = totalPrice;
		this.date = date;
		this.orderId = orderId;
	}

	public String getCompayName() {
		return compayName;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getDate() {
		return date;
	}

	public String getOrderId() {
		return orderId;
	}
}
