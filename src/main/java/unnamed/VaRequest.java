/*
 * Holds the VA message content on top of the inherited header fields, including a token that
 * TokenResponseParser may fill in from a reply.
 */
package unnamed;

/**
 * VA请求
 *
 */
public class VaRequest extends BaseRequest {
	/** VA类型 **/
	private int vaType;
	/** 手机号 **/
	private String phoneNo;
	/** 会员号 **/
	private String customerId;
	/** 卡号 **/
	private String pan;
	/** 短卡号 **/
	private String shortPan;
	/** 金额 **/
	private String amt;
	/** 订单号 **/
	private String orderId;
	/** 令牌 **/
	private String token;

	/**
	 * vaType is an int, so VaRequestTask always writes it, as 0 if this setter is never called.
	 */
	public void setVaType(int vaType) {
		this.vaType = vaType;
	}
	
	public void setPhoneNo(String s) {
		this.phoneNo = s;
	}

	public String getPhoneNo() {
		return this.phoneNo;
	}

	public void setCustomerId(String s) {
		this.customerId = s;
	}

	public String getCustomerId() {
		return this.customerId;
	}

	public void setPan(String s) {
		this.pan = s;
	}

	public String getPan() {
		return this.pan;
	}

	public void setShortPan(String s) {
		this.shortPan = s;
	}

	public String getShortPan() {
		return this.shortPan;
	}

	public void setAmt(String s) {
		this.amt = s;
	}

	public String getAmt() {
		return this.amt;
	}

	public void setOrderId(String s) {
		this.orderId = s;
	}

	public String getOrderId() {
		return this.orderId;
	}

	/**
	 * TokenResponseParser also calls this, so the token can change after a send; a non-null token
	 * is included in the content that is signed and sent next time.
	 */
	public void setToken(String s) {
		this.token = s;
	}

	public int getVaType() {
		return this.vaType;
	}

	public String getToken() {
		return this.token;
	}
}
