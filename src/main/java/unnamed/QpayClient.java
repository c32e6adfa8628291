/*
 * Sends a payment request and returns a QpayResponse. send stores the request and then calls the
 * base service. The serialize override builds the signed XML, and the parseResponse override reads
 * the reply through PaymentResponseParser. A ServiceException is converted into a response that
 * carries its detail and message, rather than being thrown.
 */
package unnamed;

import android.content.Context;

public class QpayClient extends BaseXmlService {
	/**
	 * Set by send before the base call so that postXml sees the current request.
	 */
	protected QpayRequest request;

	public QpayResponse send(QpayRequest request, Context context) {
		QpayResponse response;

		try {
			this.request = request;
			response = (QpayResponse) super.send(request, context);
		} catch (ServiceException e) {
			response = new QpayResponse();
			response.setValue(e.getDetail());
			response.setExtra(e.getMessage());
		}

		return response;
	}

	@Override
	protected Object parseResponse(String xml) throws ServiceException {
		return postXml(xml);
	}

	/**
	 * Signs the msgContent block alone and stores the sign on the request, then rebuilds the whole
	 * message with header, device info and the same block again. Both blocks must list the same
	 * fields in the same order, or the content sent diverges from what was signed. Example: with
	 * orderId o1 and amount 100 and every other field null, the signed text is
	 * <msgContent><orderId>o1</orderId><amt>100</amt></msgContent>.
	 */
	protected String buildXml(QpayRequest QpayRequest) {
		StringBuilder builder = new StringBuilder();
		builder.append("<msgContent>");
		// Null fields are skipped, and values go in unescaped, so they must already be valid
		// element text.
		if (QpayRequest.getCustomerId() != null) {
			builder.append("<customerId>");
			builder.append(QpayRequest.getCustomerId());
			builder.append("</customerId>");
		}
		if (QpayRequest.getShortPan() != null) {
			builder.append("<shortPan>");
			builder.append(QpayRequest.getShortPan());
			builder.append("</shortPan>");
		}
		if (QpayRequest.getCvv2() != null) {
			builder.append("<cvv2>");
			builder.append(QpayRequest.getCvv2());
			builder.append("</cvv2>");
		}
		if (QpayRequest.getOrderId() != null) {
			builder.append("<orderId>");
			builder.append(QpayRequest.getOrderId());
			builder.append("</orderId>");
		}
		// amount is sent under the element name amt.
		if (QpayRequest.getAmount() != null) {
			builder.append("<amt>");
			builder.append(QpayRequest.getAmount());
			builder.append("</amt>");
		}

		if (QpayRequest.getValidateCode() != null) {
			builder.append("<validateCode>");
			builder.append(QpayRequest.getValidateCode());
			builder.append("</validateCode>");
		}

		if (QpayRequest.getToken() != null) {
			builder.append("<token>");
			builder.append(QpayRequest.getToken());
			builder.append("</token>");
		}

		if (QpayRequest.getProductName() != null) {
			builder.append("<productName>");
			builder.append(QpayRequest.getProductName());
			builder.append("</productName>");
		}

		if (QpayRequest.getTotal() != null) {
			builder.append("<total>");
			builder.append(QpayRequest.getTotal());
			builder.append("</total>");
		}

		builder.append("</msgContent>");
		// This must run before the header is built, because the sign element reads getSign.
		String sign = SignUtil.sign(builder.toString());
		// 设置签名
		QpayRequest.setSign(sign);

		builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		builder.append("<message ");
		builder.append(" xmlns=\"https://mobile.99bill.com/payment\">");

		// The header order is version, reqTime, bizType, signType, sign, mebCode, and each element
		// is skipped when null.
		if (QpayRequest.getVersion() != null) {
			builder.append("<version>");
			builder.append(QpayRequest.getVersion());
			builder.append("</version>");
		}
		if (QpayRequest.getReqTime() != null) {
			builder.append("<reqTime>");
			builder.append(QpayRequest.getReqTime());
			builder.append("</reqTime>");
		}
		if (QpayRequest.getBizType() != null) {
			builder.append("<bizType>");
			builder.append(QpayRequest.getBizType());
			builder.append("</bizType>");
		}

		if (QpayRequest.getSignType() != null) {
			builder.append("<signType>");
			builder.append(QpayRequest.getSignType());
			builder.append("</signType>");
		}

		if (QpayRequest.getSign() != null) {
			builder.append("<sign>");
			builder.append(QpayRequest.getSign());
			builder.append("</sign>");
		}

		if (QpayRequest.getMebCode() != null) {
			builder.append("<mebCode>");
			builder.append(QpayRequest.getMebCode());
			builder.append("</mebCode>");
		}

		// This is not null-guarded, so getDeviceInfo must return an object, and a null mac, imei
		// or imsi is written as the literal text null.
		builder.append("<deviceInfo>");
		builder.append("<mac>");
		builder.append(QpayRequest.getDeviceInfo().getMac());
		builder.append("</mac>");

		builder.append("<imei>");
		builder.append(QpayRequest.getDeviceInfo().getImei());
		builder.append("</imei>");

		builder.append("<imsi>");
		builder.append(QpayRequest.getDeviceInfo().getImsi());
		builder.append("</imsi>");

		builder.append("</deviceInfo>");

		// Second copy of the signed block, which must stay identical to the first.
		builder.append("<msgContent>");
		if (QpayRequest.getCustomerId() != null) {
			builder.append("<customerId>");
			builder.append(QpayRequest.getCustomerId());
			builder.append("</customerId>");
		}
		if (QpayRequest.getShortPan() != null) {
			builder.append("<shortPan>");
			builder.append(QpayRequest.getShortPan());
			builder.append("</shortPan>");
		}
		if (QpayRequest.getCvv2() != null) {
			builder.append("<cvv2>");
			builder.append(QpayRequest.getCvv2());
			builder.append("</cvv2>");
		}
		if (QpayRequest.getOrderId() != null) {
			builder.append("<orderId>");
			builder.append(QpayRequest.getOrderId());
			builder.append("</orderId>");
		}
		if (QpayRequest.getAmount() != null) {
			builder.append("<amt>");
			builder.append(QpayRequest.getAmount());
			builder.append("</amt>");
		}

		if (QpayRequest.getValidateCode() != null) {
			builder.append("<validateCode>");
			builder.append(QpayRequest.getValidateCode());
			builder.append("</validateCode>");
		}

		if (QpayRequest.getToken() != null) {
			builder.append("<token>");
			builder.append(QpayRequest.getToken());
			builder.append("</token>");
		}

		if (QpayRequest.getProductName() != null) {
			builder.append("<productName>");
			builder.append(QpayRequest.getProductName());
			builder.append("</productName>");
		}

		if (QpayRequest.getTotal() != null) {
			builder.append("<total>").append(QpayRequest.getTotal())
					.append("</total>");
		}

		builder.append("</msgContent>");
		builder.append("</message>");

		return builder.toString();
	}

	@Override
	protected String serialize(Object requestParams) {
		// An argument of any other type throws ClassCastException.
		QpayRequest request = (QpayRequest) requestParams;
		return buildXml(request);
	}

	protected QpayResponse postXml(String xml) throws ServiceException {
		// Parses the reply into a new QpayResponse. A malformed reply becomes a ServiceException,
		// which send turns into a response.
		return PaymentResponseParser.parse(request, xml);
	}
}
