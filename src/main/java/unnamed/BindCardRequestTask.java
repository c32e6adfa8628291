/*
 * Serializes a BindCardRequest into a signed XML message and turns the reply into a
 * BindCardResponse. toXml first builds the msgContent block alone, signs it with SignUtil and
 * stores the signature on the request. It then builds the full message from the header fields,
 * that signature, the device info and the same content. A ServiceException from the inherited send
 * is turned into a response holding the exception's detail as value and its message as extra, so
 * callers always get a response object rather than an exception.
 */
package unnamed;

import android.content.Context;

public class BindCardRequestTask extends BaseXmlService {

	/**
	 * Set by sendBindCardRequest and shared across calls on this instance; postXml passes it to
	 * ResponseParser.
	 */
	protected BindCardRequest request;

	public BindCardResponse sendBindCardRequest(BindCardRequest request,
			Context context) {

		this.request = request;

		Object response = null;

		try {
			response = super.send(request, context);

		} catch (final ServiceException ex) {
			// The detail goes into value, where a parsed reply puts its responseCode, so callers
			// read both outcomes from the same field.
			BindCardResponse result = new BindCardResponse();
			result.setValue(ex.getDetail());
			result.setExtra(ex.getMessage());
			return result;
		}
		// The cast throws ClassCastException if send returns anything other than a
		// BindCardResponse.
		return (BindCardResponse) response;
	}

	@Override
	protected Object parseResponse(String responseXml) throws ServiceException {
		return postXml(responseXml);
	}

	protected BindCardResponse postXml(String response)
			throws ServiceException {

		return ResponseParser.parse(request, response);
	}

	@Override
	protected String serialize(Object obj) {
		// Only a BindCardRequest is accepted; any other object fails the cast.
		return toXml((BindCardRequest) obj);
	}

	protected String toXml(BindCardRequest request) {
		// 第一次循环,取得签名字符串
		StringBuilder temp = new StringBuilder();
		// This text is what gets signed, so the msgContent written later must hold the same
		// elements in the same order, or the signature won't cover what is sent. Example: with
		// only pan "1234" set, the signed text is
		// <msgContent><pan>1234</pan><idType>0</idType></msgContent>.
		temp.append("<msgContent>");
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
		if (request.getPhoneNo() != null) {
			temp.append("<phoneNo>");
			temp.append(request.getPhoneNo());
			temp.append("</phoneNo>");
		}
		if (request.getToken() != null) {
			temp.append("<token>");
			temp.append(request.getToken());
			temp.append("</token>");
		}
		if (request.getExpireDate() != null) {
			temp.append("<expireDate>");
			temp.append(request.getExpireDate());
			temp.append("</expireDate>");
		}
		// idType is an int, so it is always present, for example <idType>0</idType> when it was
		// never set.
		temp.append("<idType>");
		temp.append(request.getIdType());
		temp.append("</idType>");

		if (request.getId() != null) {
			temp.append("<id>");
			temp.append(request.getId());
			temp.append("</id>");
		}
		if (request.getHolderName() != null) {
			temp.append("<holderName>");
			temp.append(request.getHolderName());
			temp.append("</holderName>");
		}
		if (request.getCvv2() != null) {
			temp.append("<cvv2>");
			temp.append(request.getCvv2());
			temp.append("</cvv2>");
		}
		if (request.getOrderId() != null) {
			temp.append("<orderId>");
			temp.append(request.getOrderId());
			temp.append("</orderId>");
		}
		if (request.getAmt() != null) {
			temp.append("<amt>");
			temp.append(request.getAmt());
			temp.append("</amt>");
		}

		if (request.getValidateCode() != null) {
			temp.append("<validateCode>");
			temp.append(request.getValidateCode());
			temp.append("</validateCode>");
		}
		if (request.getProductName() != null) {
			temp.append("<productName>");
			temp.append(request.getProductName());
			temp.append("</productName>");
		}
		if (request.getTotal() != null) {
			temp.append("<total>");
			temp.append(request.getTotal());
			temp.append("</total>");
		}

		temp.append("</msgContent>");

		// The signature must be stored before the second pass, which copies getSign() into the
		// sign element.
		String sign = SignUtil.sign(temp.toString());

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

		// getDeviceInfo() must be non-null here, and a null mac, imei or imsi is appended as the
		// text "null".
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
		// The elements and their order from here on match the signed block above.
		sb.append("<msgContent>");

		if (request.getCustomerId() != null) {
			sb.append("<customerId>");
			sb.append(escapeXml(request.getCustomerId()));
			sb.append("</customerId>");
		}

		if (request.getPan() != null) {
			sb.append("<pan>");
			sb.append(escapeXml(request.getPan()));
			sb.append("</pan>");
		}
		if (request.getPhoneNo() != null) {
			sb.append("<phoneNo>");
			sb.append(escapeXml(request.getPhoneNo()));
			sb.append("</phoneNo>");
		}

		if (request.getToken() != null) {
			sb.append("<token>");
			sb.append(escapeXml(request.getToken()));
			sb.append("</token>");
		}
		if (request.getExpireDate() != null) {
			sb.append("<expireDate>");
			sb.append(escapeXml(request.getExpireDate()));
			sb.append("</expireDate>");
		}

		sb.append("<idType>");
		sb.append(request.getIdType());
		sb.append("</idType>");

		if (request.getId() != null) {
			sb.append("<id>");
			sb.append(escapeXml(request.getId()));
			sb.append("</id>");
		}
		if (request.getHolderName() != null) {
			sb.append("<holderName>");
			sb.append(escapeXml(request.getHolderName()));
			sb.append("</holderName>");
		}
		if (request.getCvv2() != null) {
			sb.append("<cvv2>");
			sb.append(escapeXml(request.getCvv2()));
			sb.append("</cvv2>");
		}
		if (request.getOrderId() != null) {
			sb.append("<orderId>");
			sb.append(escapeXml(request.getOrderId()));
			sb.append("</orderId>");
		}
		if (request.getAmt() != null) {
			sb.append("<amt>");
			sb.append(escapeXml(request.getAmt()));
			sb.append("</amt>");
		}
		if (request.getValidateCode() != null) {
			sb.append("<validateCode>");
			sb.append(escapeXml(request.getValidateCode()));
			sb.append("</validateCode>");
		}
		if (request.getProductName() != null) {
			sb.append("<productName>");
			sb.append(escapeXml(request.getProductName()));
			sb.append("</productName>");
		}
		// 与签名内容保持一致,total为空时不输出
		if (request.getTotal() != null) {
			sb.append("<total>");
			sb.append(escapeXml(request.getTotal()));
			sb.append("</total>");
		}

		sb.append("</msgContent>");

		sb.append("</message>");
		return sb.toString();
	}

	/**
	 * Replaces & first, so the entities added by the later replacements are not escaped a second
	 * time; "a<b&c" becomes "a&lt;b&amp;c". String.valueOf turns null into "null", but every
	 * caller checks for null first.
	 */
	private static String escapeXml(Object value) {
		String s = String.valueOf(value);
		return s.replace("&", "&amp;").replace("<", "&lt;")
				.replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}
}
