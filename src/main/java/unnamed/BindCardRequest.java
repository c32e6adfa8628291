/*
 * Plain holder for the bind-card message content, added to the header fields it inherits.
 * BindCardRequestTask writes each field into the signed msgContent block in a fixed order.
 */
package unnamed;

public class BindCardRequest extends BaseRequest {

	/**
	 * String fields left null are left out of the serialized message, both from the signed text
	 * and from the sent body.
	 */
	private String customerId;
	private String pan;
	private String phoneNo;
	private String token;
	private String expireDate;
	/**
	 * Unlike the String fields this is always serialized; if setIdType is never called the element
	 * carries 0.
	 */
	private int idType;
	private String id;
	private String holderName;
	private String cvv2;
	private String orderId;
	private String amt;
	private String validateCode;
	private String productName;
	/**
	 * Like the other Strings, total appears only when non-null and is written last inside
	 * msgContent, after productName.
	 */
	private String total;

	/**
	 * Setters and getters only store and return values, with no checks, trimming or defaults.
	 */
	public void setIdType(int i) {
		this.idType = i;
	}

	public void setCustomerId(String s) {
		this.customerId = s;
	}

	public String getCustomerId() {
		return this.customerId;
	}

	public void setPan(String paramString) {
		this.pan = paramString;
	}

	public String getPan() {
		return this.pan;
	}

	public void setPhoneNo(String paramString) {
		this.phoneNo = paramString;
	}

	public String getPhoneNo() {
		return this.phoneNo;
	}

	public void setToken(String paramString) {
		this.token = paramString;
	}

	public String getToken() {
		return this.token;
	}

	public void setExpireDate(String paramString) {
		this.expireDate = paramString;
	}

	public String getExpireDate() {
		return this.expireDate;
	}

	public int getIdType() {
		return this.idType;
	}

	public void setId(String paramString) {
		this.id = paramString;
	}

	public void setHolderName(String paramString) {
		this.holderName = paramString;
	}

	public String getId() {
		return this.id;
	}

	public void setCvv2(String paramString) {
		this.cvv2 = paramString;
	}

	public String getHolderName() {
		return this.holderName;
	}

	public void setOrderId(String paramString) {
		this.orderId = paramString;
	}

	public String getCvv2() {
		return this.cvv2;
	}

	public void setAmt(String paramString) {
		this.amt = paramString;
	}

	public String getOrderId() {
		return this.orderId;
	}

	public void setValidateCode(String paramString) {
		this.validateCode = paramString;
	}

	public String getAmt() {
		return this.amt;
	}

	public void setProductName(String paramString) {
		this.productName = paramString;
	}

	public String getValidateCode() {
		return this.validateCode;
	}

	public void setTotal(String paramString) {
		this.total = paramString;
	}

	public String getProductName() {
		return this.productName;
	}

	public String getTotal() {
		return this.total;
	}
}
