/*
 * Data holder for a bind query: a customer ID plus short card numbers, short phones, bank IDs and
 * auth bank IDs, each as one string. BindQueryService serializes its non-null fields, and
 * QueryResponseParser writes the reply's four lists back into this same object.
 */
package unnamed;

public class BindQueryRequest extends BaseRequest {
	private String customerId;
	private String shortPans;
	private String shortPhones;
	private String bankIds;
	private String authBankIds;

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCustomerId() {
		return this.customerId;
	}

	public void setShortPans(String shortPans) {
		this.shortPans = shortPans;
	}

	public String getShortPans() {
		return this.shortPans;
	}

	public void setShortPhones(String shortPhones) {
		this.shortPhones = shortPhones;
	}

	public String getShortPhones() {
		return this.shortPhones;
	}

	public void setBankIds(String bankIds) {
		this.bankIds = bankIds;
	}

	public String getBankIds() {
		return this.bankIds;
	}

	public void setAuthBankIds(String authBankIds) {
		this.authBankIds = authBankIds;
	}

	public String getAuthBankIds() {
		return this.authBankIds;
	}
}
