package unnamed;

/**
 * 绑卡鉴权（BindRequestMessage）的响应
 */
public class BindResponse extends TextHolder {

	public String getCode() {
		return getValue();
	}

	public String getMessage() {
		return getExtra();
	}
}
