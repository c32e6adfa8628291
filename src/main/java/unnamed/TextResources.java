package unnamed;

/**
 * 界面文字（各布局用不同的名字引用同一段文字）
 */
public class TextResources {
	/** 注册页标题 */
	public static final String titleText = "请填写以下信息完成注册";
	public static final String headerText = titleText;

	public static final String confirmPasswordText = "确认密码";
	public static final String confirmPasswordLabel = confirmPasswordText;

	public static final String getCodeText = "获取验证码";
	public static final String getCodeButtonText = getCodeText;
	public static final String smsCodeButtonText = getCodeText;
	public static final String textW = getCodeText;

	public static final String readText = "已阅读并同意";
	public static final String readStatusLabel = readText;

	public static final String agreementText = "《使用协议》";
	public static final String bottomLabel1Text = agreementText;
	public static final String receivedLabelText = agreementText;

	public static final String policyText = "《隐私协议》";
	public static final String bottomLabel2Text = policyText;
	public static final String sentLabelText = policyText;

	/** 银行卡与持卡人信息 */
	public static final String cardTitleText = "银行卡信息";
	public static final String cardSectionTitle = cardTitleText;
	public static final String cardNumberHint = "银行卡号";
	public static final String cardNumberTip = "请输入本人名下的银行卡号";
	public static final String identityTitle = "持卡人身份信息";
	public static final String holderSectionTitle = identityTitle;
	public static final String nameHint = "持卡人姓名";
	public static final String idTypeLabel = "证件类型";
	public static final String idTypeText = idTypeLabel;
	public static final String idNumberLabel = "证件号码";
	public static final String idNumberText = idNumberLabel;

	/** 协议 */
	public static final String userAgreementTitle = "使用协议";
	public static final String privacyAgreementTitle = "隐私协议";
	public static final String noticeText = "示例支付使用协议\n"
			+ "1. 用户应使用本人真实身份信息注册，并妥善保管账户名、密码及短信验证码。\n"
			+ "2. 凡使用本人账户、密码及验证码完成的操作，均视为用户本人的操作。\n"
			+ "3. 用户不得利用本服务从事任何违法活动。\n"
			+ "4. 因不可抗力或第三方原因造成服务中断的，示例支付不承担责任，但将尽力协助处理。";
	public static final String privacyAgreementText = "示例支付隐私协议\n"
			+ "1. 我们仅为完成支付、验证身份及防范风险收集您的姓名、证件号码、手机号码及银行卡信息。\n"
			+ "2. 未经您同意，我们不会向第三方提供您的个人信息，法律法规另有规定的除外。\n"
			+ "3. 我们采用加密传输与存储保护您的信息安全。";
	public static final String textF = "快捷支付协议\n"
			+ "1. 快捷支付是指您将信用卡与示例支付账户或本设备绑定后，凭卡片信息、CVV2及短信验证码完成付款的服务。\n"
			+ "2. 您须保证所填写的信用卡、证件及手机号码信息真实并属于本人。\n"
			+ "3. 每笔支付均需输入发送至银行预留手机号的短信验证码，请勿向他人泄露。\n"
			+ "4. 您可随时在绑定卡列表中删除已绑定的信用卡。";
}
