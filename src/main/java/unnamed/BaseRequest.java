package unnamed;

import android.text.TextUtils;

/**
 * 请求报文头，所有请求的超类
 */
public class BaseRequest {
	private String version;
	private String reqTime;
	private String bizType;
	private String signType;
	private String sign;
	private String mebCode;
	private DeviceInfo deviceInfo;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getReqTime() {
		return reqTime;
	}

	public void setReqTime(String reqTime) {
		this.reqTime = reqTime;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getSignType() {
		return signType;
	}

	public void setSignType(String signType) {
		this.signType = signType;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getMebCode() {
		return mebCode;
	}

	public void setMebCode(String mebCode) {
		this.mebCode = mebCode;
	}

	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * 对 msgContent 签名并组装完整的请求报文
	 */
	String buildMessage(String msgContent) {
		setSign(SignUtil.sign(msgContent));
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<message xmlns=\"https://mobile.99bill.com/payment\">");
		element(sb, "version", version);
		element(sb, "reqTime", reqTime);
		element(sb, "bizType", bizType);
		element(sb, "signType", signType);
		element(sb, "sign", sign);
		element(sb, "mebCode", mebCode);
		sb.append("<deviceInfo>");
		sb.append("<mac>").append(deviceInfo.getMac()).append("</mac>");
		sb.append("<imei>").append(deviceInfo.getImei()).append("</imei>");
		sb.append("<imsi>").append(deviceInfo.getImsi()).append("</imsi>");
		sb.append("</deviceInfo>");
		sb.append(msgContent);
		sb.append("</message>");
		return sb.toString();
	}

	/**
	 * 值不为空时添加元素
	 */
	static void element(StringBuilder sb, String name, String value) {
		if (value != null) {
			sb.append("<").append(name).append(">");
			sb.append(TextUtils.htmlEncode(value));
			sb.append("</").append(name).append(">");
		}
	}
}
