package unnamed;

/**
 * 登录请求的响应
 */
public class LoginResponse extends TextHolder {

	public String getResponseCode() {
		return getValue();
	}

	public String getResponseMessage() {
		return getExtra();
	}
}
