package unnamed;

/**
 * 绑卡鉴权请求（M006），字段沿用 BindCardRequest
 */
public class BindRequestMessage extends BindCardRequest {
	private String bankId;
	private String remark;
	private int isBind;

	public void setCustomId(String customId) {
		setCustomerId(customId);
	}

	public void setCardNumber(String cardNumber) {
		setPan(cardNumber);
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPhone(String phone) {
		setPhoneNo(phone);
	}

	public String getPhone() {
		return getPhoneNo();
	}

	/** 证件类型 */
	public void setNumber(int number) {
		setIdType(number);
	}

	public void setIdNumber(String idNumber) {
		setId(idNumber);
	}

	public void setRealName(String realName) {
		setHolderName(realName);
	}

	public void setExpiry(String expiry) {
		setExpireDate(expiry);
	}

	public void setCvv(String cvv) {
		setCvv2(cvv);
	}

	/** 0 绑定该卡，1 不绑定 */
	public void setAcceptState(int acceptState) {
		this.isBind = acceptState;
	}

	public int getIsBind() {
		return isBind;
	}

	public String getBankId() {
		return bankId;
	}
}
