/*
 * Turns a bind-card request into a signed XML message and turns the server's reply into a
 * BindResponse. buildXml first renders the msgContent block alone, signs it with SignUtil and
 * stores the signature on the request. It then renders the full message: header fields including
 * that signature, the device info, and the same msgContent block again. execute records the
 * request in a field before calling the base class send, because postXml, reached through
 * parseResponse, needs that request to parse the reply. A ServiceException from send is turned
 * into a BindResponse instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * 绑卡请求的处理类
 * @see BindRequestMessage
 */
public class BindRequestHandler extends BaseXmlService {

	/**
	 * Set by execute and read by postXml. It holds only the latest request, so overlapping execute
	 * calls on one instance would parse replies against whichever request was stored last.
	 */
	private BindRequestMessage request; //绑卡请求信息

	@Override //解析自己得到的响应
	protected Object parseResponse(String xmlResponse) throws ServiceException {
		// Delegates to postXml, which parses against the request that execute stored.
		return postXml(xmlResponse);
	}

	@Override //将请求的参数对象转换为xml格式的
	protected String serialize(Object request) {
		// The argument must be a BindRequestMessage; any other type fails the cast with a
		// ClassCastException.
		return buildXml((BindRequestMessage) request);
	}

	/**
	 * 创建请求参数的xml格式文档
	 * 
	 * @param requestMsg 数据
	 * @return xml格式文档
	 */
	protected String buildXml(BindRequestMessage requestMsg) {

		//签名
		StringBuilder content = new StringBuilder();
		// This is the signature input. It must match the msgContent written into the message below
		// tag for tag, in the same order and with the same escaping, because the signature is
		// computed over this exact text.
		content.append("<").append("msgContent").append(">");
		if (requestMsg.getPan() != null) {
			content.append("<").append("pan").append(">");
			content.append(xmlText(requestMsg.getPan()));
			content.append("</").append("pan").append(">");
		}
		if (requestMsg.getCustomerId() != null) {
			content.append("<").append("customerId").append(">");
			content.append(xmlText(requestMsg.getCustomerId()));
			content.append("</").append("customerId").append(">");
		}
		if (requestMsg.getBankId() != null) {
			content.append("<").append("bankId").append(">");
			content.append(xmlText(requestMsg.getBankId()));
			content.append("</").append("bankId").append(">");
		}
		if (requestMsg.getPhoneNo() != null) {
			content.append("<").append("phoneNo").append(">");
			content.append(xmlText(requestMsg.getPhoneNo()));
			content.append("</").append("phoneNo").append(">");
		}

		// idType is written on every call, unlike the optional fields around it, and its value is
		// appended through StringBuilder's string conversion.
		content.append("<").append("idType").append(">");
		content.append(requestMsg.getIdType());
		content.append("</").append("idType").append(">");

		if (requestMsg.getId() != null) {
			content.append("<").append("id").append(">");
			content.append(xmlText(requestMsg.getId()));
			content.append("</").append("id").append(">");
		}
		if (requestMsg.getHolderName() != null) {
			content.append("<").append("holderName").append(">");
			content.append(xmlText(requestMsg.getHolderName()));
			content.append("</").append("holderName").append(">");
		}
		if (requestMsg.getExpireDate() != null) {
			content.append("<").append("expireDate").append(">");
			content.append(xmlText(requestMsg.getExpireDate()));
			content.append("</").append("expireDate").append(">");
		}
		if (requestMsg.getCvv2() != null) {
			content.append("<").append("cvv2").append(">");
			content.append(xmlText(requestMsg.getCvv2()));
			content.append("</").append("cvv2").append(">");
		}

		content.append("<").append("isBind").append(">");
		content.append(requestMsg.getIsBind());
		content.append("</").append("isBind").append(">");

		content.append("</").append("msgContent").append(">");

		// The sign must be set on the request before the header is built, because the sign element
		// below reads it back through getSign.
		String base64Data = SignUtil.sign(content.toString());
		requestMsg.setSign(base64Data);

		//请求数据
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<").append("message").append("  xmlns=\"https://mobile.paygate.example/payment\">");
		// Each header element is written only when its value is non-null, and the values are
		// appended without xmlText escaping.
		if (requestMsg.getVersion() != null) {
			sb.append("<").append("version").append(">");
			sb.append(requestMsg.getVersion());
			sb.append("</").append("version").append(">");
		}
		if (requestMsg.getReqTime() != null) {
			sb.append("<").append("reqTime").append(">");
			sb.append(requestMsg.getReqTime());
			sb.append("</").append("reqTime").append(">");
		}
		if (requestMsg.getBizType() != null) {
			sb.append("<").append("bizType").append(">");
			sb.append(requestMsg.getBizType());
			sb.append("</").append("bizType").append(">");
		}
		if (requestMsg.getSignType() != null) {
			sb.append("<").append("signType").append(">");
			sb.append(requestMsg.getSignType());
			sb.append("</").append("signType").append(">");
		}
		if (requestMsg.getSign() != null) {
			sb.append("<").append("sign").append(">");
			sb.append(requestMsg.getSign());
			sb.append("</").append("sign").append(">");
		}
		if (requestMsg.getMebCode() != null) {
			sb.append("<").append("mebCode").append(">");
			sb.append(requestMsg.getMebCode());
			sb.append("</").append("mebCode").append(">");
		}

		
		// deviceInfo is written on every call, so getDeviceInfo must return an object. Its mac,
		// imei and imsi values are appended as they are.
		sb.append("<").append("deviceInfo").append(">");
		sb.append("<").append("mac").append(">");
		sb.append(requestMsg.getDeviceInfo().getMac());
		sb.append("</").append("mac").append(">");
		sb.append("<").append("imei").append(">");
		sb.append(requestMsg.getDeviceInfo().getImei());
		sb.append("</").append("imei").append(">");
		sb.append("<").append("imsi").append(">");
		sb.append(requestMsg.getDeviceInfo().getImsi());
		sb.append("</").append("imsi").append(">");
		sb.append("</").append("deviceInfo").append(">");

		// Repeats the signed block field for field. Any change here must also be made in the block
		// above, or the embedded content will no longer match the signature.
		sb.append("<").append("msgContent").append(">");
		if (requestMsg.getPan() != null) {
			sb.append("<").append("pan").append(">");
			sb.append(xmlText(requestMsg.getPan()));
			sb.append("</").append("pan").append(">");
		}
		if (requestMsg.getCustomerId() != null) {
			sb.append("<").append("customerId").append(">");
			sb.append(xmlText(requestMsg.getCustomerId()));
			sb.append("</").append("customerId").append(">");
		}
		if (requestMsg.getBankId() != null) {
			sb.append("<").append("bankId").append(">");
			sb.append(xmlText(requestMsg.getBankId()));
			sb.append("</").append("bankId").append(">");
		}
		if (requestMsg.getPhoneNo() != null) {
			sb.append("<").append("phoneNo").append(">");
			sb.append(xmlText(requestMsg.getPhoneNo()));
			sb.append("</").append("phoneNo").append(">");
		}

		sb.append("<").append("idType").append(">");
		sb.append(requestMsg.getIdType());
		sb.append("</").append("idType").append(">");

		if (requestMsg.getId() != null) {
			sb.append("<").append("id").append(">");
			sb.append(xmlText(requestMsg.getId()));
			sb.append("</").append("id").append(">");
		}
		if (requestMsg.getHolderName() != null) {
			sb.append("<").append("holderName").append(">");
			sb.append(xmlText(requestMsg.getHolderName()));
			sb.append("</").append("holderName").append(">");
		}
		if (requestMsg.getExpireDate() != null) {
			sb.append("<").append("expireDate").append(">");
			sb.append(xmlText(requestMsg.getExpireDate()));
			sb.append("</").append("expireDate").append(">");
		}
		if (requestMsg.getCvv2() != null) {
			sb.append("<").append("cvv2").append(">");
			sb.append(xmlText(requestMsg.getCvv2()));
			sb.append("</").append("cvv2").append(">");
		}

		sb.append("<").append("isBind").append(">");
		sb.append(requestMsg.getIsBind());
		sb.append("</").append("isBind").append(">");

		sb.append("</").append("msgContent").append(">");

		sb.append("</").append("message").append(">");
		return sb.toString();
	}

	/**
	 * Escapes markup characters with TextUtils.htmlEncode, so a value such as A&B becomes A&amp;B.
	 * A null value passes through as null.
	 */
	private static String xmlText(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}
	
	/**
	 * 请求发送并获得响应数据
	 * 
	 * @param source 请求参数
	 * @param context 上下文
	 * @return 响应的返回数据
	 */
	public BindResponse execute(BindRequestMessage source, Context context) {
		BindResponse response;
		try {
			// Stored before send so that postXml, reached during parsing, sees the request being
			// sent.
			this.request = source;
			response = (BindResponse) super.send(source, context); //两参请求
		} catch (ServiceException e) {
			// On failure, the exception's detail becomes the response value and its message
			// becomes the extra text. Callers of execute therefore get a BindResponse instead of a
			// ServiceException.
			response = new BindResponse();
			response.setValue(e.getDetail());
			response.setExtra(e.getMessage());
		}
		return response;
	}
	
	/**
	 * 解析响应的返回数据xml字符串
	 * 
	 * @param response 请求回来的数据
	 * @return 解析xml请求返回报文后转换的响应对象
	 * @throws ServiceException
	 * @see BindResponseParser#parse(BindRequestMessage, String)
	 */
	protected BindResponse postXml(String response) throws ServiceException {
		return BindResponseParser.parse(request, response);
	}
}
