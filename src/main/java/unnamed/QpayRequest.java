/*
 * Data holder for a Qpay request: customer, card, order and verification fields, all strings.
 * QpayClient writes each non-null field into the signed msgContent block. Header getters such as
 * getVersion and getSign come from BaseRequest.
 */
package unnamed;

public class QpayRequest extends BaseRequest {
	private String customerId;
	private String shortPan;
	private String cvv2;
	private String orderId;
	/**
	 * QpayClient serializes this under the element name amt, not amount.
	 */
	private String amount;
	private String validateCode;
	private String token;
	private String productName;
	/**
	 * Written as the last element of each msgContent block.
	 */
	private String total;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerId() {
		return this.customerId;
	}

	public void setShortPan(String shortPan) {
		this.shortPan = shortPan;
	}

	public String getShortPan() {
		return this.shortPan;
	}

	public void setCvv2(String cvv2) {
		this.cvv2 = cvv2;
	}

	public String getCvv2() {
		return this.cvv2;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return this.amount;
	}

	public void setValidateCode(String validateCode) {
		this.validateCode = validateCode;
	}

	public String getValidateCode() {
		return this.validateCode;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return this.token;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return this.productName;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getTotal() {
		return this.total;
	}
}
