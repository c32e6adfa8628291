package unnamed;

/**
 * 登录请求：M011 获取用户验证方式和等级，M001 登录；响应的内容写回本对象
 */
public class LoginRequest extends BaseRequest {
	private String loginName;
	private String password;
	private String uWord;
	private String passCard01;
	private String passCard02;
	private String passCard03;

	private String customID;
	private int secureMethod;
	private int userLevel;
	private String passCardHint01;
	private String passCardHint02;
	private String passCardHint03;

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUWord() {
		return uWord;
	}

	public void setUWord(String uWord) {
		this.uWord = uWord;
	}

	public String getPassCard01() {
		return passCard01;
	}

	public void setPassCard01(String passCard01) {
		this.passCard01 = passCard01;
	}

	public String getPassCard02() {
		return passCard02;
	}

	public void setPassCard02(String passCard02) {
		this.passCard02 = passCard02;
	}

	public String getPassCard03() {
		return passCard03;
	}

	public void setPassCard03(String passCard03) {
		this.passCard03 = passCard03;
	}

	public String getCustomID() {
		return customID;
	}

	public void setCustomID(String customID) {
		this.customID = customID;
	}

	public int getSecureMethod() {
		return secureMethod;
	}

	public void setSecureMethod(int secureMethod) {
		this.secureMethod = secureMethod;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public String getPassCardHint01() {
		return passCardHint01;
	}

	public void setPassCardHint01(String passCardHint01) {
		this.passCardHint01 = passCardHint01;
	}

	public String getPassCardHint02() {
		return passCardHint02;
	}

	public void setPassCardHint02(String passCardHint02) {
		this.passCardHint02 = passCardHint02;
	}

	public String getPassCardHint03() {
		return passCardHint03;
	}

	public void setPassCardHint03(String passCardHint03) {
		this.passCardHint03 = passCardHint03;
	}
}
