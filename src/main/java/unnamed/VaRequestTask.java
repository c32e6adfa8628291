/*
 * Sends a VaRequest as a signed XML message, parses the reply into a VaResponse and writes any
 * returned token back into the request. toXml signs the msgContent block first and stores the
 * signature on the request. It then builds the full message from the header fields, the signature,
 * the device info and the same content. A ServiceException becomes a VaResponse with the
 * exception's detail as value and its message as extra.
 */
package unnamed;

import android.content.Context;

public class VaRequestTask extends BaseXmlService {
	/**
	 * Set by sendVaRequest. postXml passes it to TokenResponseParser, which is how a token in the
	 * reply reaches the caller's request.
	 */
	protected VaRequest request;

	public VaResponse sendVaRequest(VaRequest request, Context context) {

		this.request = request;

		Object response = null;

		try {
			response = super.send(request, context);

		} catch (final ServiceException ex) {
			// Mirrors a parsed reply, where value holds the responseCode, so callers check one
			// field either way.
			VaResponse result = new VaResponse();
			result.setValue(ex.getDetail());
			result.setExtra(ex.getMessage());
			return result;
		}
		// Throws ClassCastException if send returns something other than a VaResponse.
		return (VaResponse) response;
	}

	@Override
	protected Object parseResponse(String responseXml) throws ServiceException {
		return postXml(responseXml);
	}

	protected VaResponse postXml(String response) throws ServiceException {

		return TokenResponseParser.parse(request, response);
	}

	@Override
	protected String serialize(Object obj) {
		return toXml((VaRequest) obj);
	}

	protected String toXml(VaRequest request) {
		// 第一次循环,取得签名字符串
		StringBuilder temp = new StringBuilder();
		// This is the signed text, and the msgContent below repeats these elements in this order.
		// With only phoneNo "138" and vaType 1 set, it is
		// <msgContent><phoneNo>138</phoneNo><vaType>1</vaType></msgContent>.
		temp.append("<msgContent>");
		if (request.getPhoneNo() != null) {
			temp.append("<phoneNo>");
			temp.append(request.getPhoneNo());
			temp.append("</phoneNo>");
		}
		if (request.getCustomerId() != null) {
			temp.append("<customerId>");
			temp.append(request.getCustomerId());
			temp.append("</customerId>");
		}

		if (request.getPan() != null) {
			temp.append("<pan>");
			temp.append(request.getPan());
			temp.append("</pan>");
		}
		if (request.getShortPan() != null) {
			temp.append("<shortPan>");
			temp.append(request.getShortPan());
			temp.append("</shortPan>");
		}
		if (request.getAmt() != null) {
			temp.append("<amt>");
			temp.append(request.getAmt());
			temp.append("</amt>");
		}
		if (request.getOrderId() != null) {
			temp.append("<orderId>");
			temp.append(request.getOrderId());
			temp.append("</orderId>");
		}

		// vaType is written even when it was never set, as 0.
		temp.append("<vaType>");
		temp.append(request.getVaType());
		temp.append("</vaType>");

		// A token filled in from an earlier reply is signed and sent here.
		if (request.getToken() != null) {
			temp.append("<token>");
			temp.append(request.getToken());
			temp.append("</token>");
		}

		temp.append("</msgContent>");

		String sign = SignUtil.sign(temp.toString());

		// Must happen before the second pass, which copies getSign() into the sign element.
		request.setSign(sign);

		// 第二次循环,生成请求XML报文
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<message  xmlns=\"https://mobile.99bill.com/payment\">");

		if (request.getVersion() != null) {
			sb.append("<version>");
			sb.append(request.getVersion());
			sb.append("</version>");
		}
		if (request.getReqTime() != null) {
			sb.append("<reqTime>");
			sb.append(request.getReqTime());
			sb.append("</reqTime>");
		}
		if (request.getBizType() != null) {
			sb.append("<bizType>");
			sb.append(request.getBizType());
			sb.append("</bizType>");
		}
		if (request.getSignType() != null) {
			sb.append("<signType>");
			sb.append(request.getSignType());
			sb.append("</signType>");
		}
		if (request.getSign() != null) {
			sb.append("<sign>");
			sb.append(request.getSign());
			sb.append("</sign>");
		}
		if (request.getMebCode() != null) {
			sb.append("<mebCode>");
			sb.append(request.getMebCode());
			sb.append("</mebCode>");
		}

		// getDeviceInfo() must be non-null, so initAccountRequest has to run first. The device
		// values and the content values below are appended without escaping.
		sb.append("<deviceInfo>");
		sb.append("<mac>");
		sb.append(request.getDeviceInfo().getMac());
		sb.append("</mac>");
		sb.append("<imei>");
		sb.append(request.getDeviceInfo().getImei());
		sb.append("</imei>");
		sb.append("<imsi>");
		sb.append(request.getDeviceInfo().getImsi());
		sb.append("</imsi>");
		sb.append("</deviceInfo>");
		sb.append("<msgContent>");

		if (request.getPhoneNo() != null) {
			sb.append("<phoneNo>");
			sb.append(request.getPhoneNo());
			sb.append("</phoneNo>");
		}

		if (request.getCustomerId() != null) {
			sb.append("<customerId>");
			sb.append(request.getCustomerId());
			sb.append("</customerId>");
		}
		if (request.getPan() != null) {
			sb.append("<pan>");
			sb.append(request.getPan());
			sb.append("</pan>");
		}
		if (request.getShortPan() != null) {
			sb.append("<shortPan>");
			sb.append(request.getShortPan());
			sb.append("</shortPan>");
		}

		if (request.getAmt() != null) {
			sb.append("<amt>");
			sb.append(request.getAmt());
			sb.append("</amt>");
		}
		if (request.getOrderId() != null) {
			sb.append("<orderId>");
			sb.append(request.getOrderId());
			sb.append("</orderId>");
		}

		sb.append("<vaType>");
		sb.append(request.getVaType());
		sb.append("</vaType>");

		if (request.getToken() != null) {
			sb.append("<token>");
			sb.append(request.getToken());
			sb.append("</token>");
		}

		sb.append("</msgContent>");

		sb.append("</message>");
		return sb.toString();
	}
}
