package unnamed;

/**
 * 账户请求的响应
 */
public class AccountResponse extends TextHolder {

	public String getCode() {
		return getValue();
	}

	public String getMessage() {
		return getExtra();
	}
}
