/*
 * Sends a bind query and returns a BindQueryResponse. send stores the request in a field and then
 * defers to the base service. The serialize override builds the signed XML, and the parseResponse
 * override reads the reply, copying the returned lists into that stored request. A
 * ServiceException becomes a response object instead of propagating.
 */
package unnamed;

import android.content.Context;

public class BindQueryService extends BaseXmlService {
	/**
	 * Set by send before the base call, because postXml passes it to the parser.
	 */
	private BindQueryRequest request;

	public BindQueryResponse send(BindQueryRequest request, Context context) {
		BindQueryResponse response;

		try {
			this.request = request;
			response = (BindQueryResponse) super.send(request, context);
		} catch (ServiceException e) {
			// Detail goes to value and message goes to extra, the same slots the parser fills from
			// responseCode and responseMsg.
			response = new BindQueryResponse();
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
	 * Builds the msgContent block alone, signs it and stores the sign on the request, then builds
	 * the full message with header, device info and that block again. The second block must repeat
	 * the first field for field and in the same order, or the content sent no longer matches the
	 * sign. For example, customerId c1 with every other field null signs exactly
	 * <msgContent><customerId>c1</customerId></msgContent>.
	 */
	protected String buildXml(BindQueryRequest BindQueryRequest) {
		StringBuilder builder = new StringBuilder();
		builder.append("<msgContent>");
		// Null fields are skipped, and values are appended unescaped.
		if (BindQueryRequest.getCustomerId() != null) {
			builder.append("<customerId>");
			builder.append(BindQueryRequest.getCustomerId());
			builder.append("</customerId>");
		}
		if (BindQueryRequest.getShortPans() != null) {
			builder.append("<shortPans>");
			builder.append(BindQueryRequest.getShortPans());
			builder.append("</shortPans>");
		}
		if (BindQueryRequest.getShortPhones() != null) {
			builder.append("<shortPhones>");
			builder.append(BindQueryRequest.getShortPhones());
			builder.append("</shortPhones>");
		}
		if (BindQueryRequest.getBankIds() != null) {
			builder.append("<bankIds>");
			builder.append(BindQueryRequest.getBankIds());
			builder.append("</bankIds>");
		}
		if (BindQueryRequest.getAuthBankIds() != null) {
			builder.append("<authBankIds>");
			builder.append(BindQueryRequest.getAuthBankIds());
			builder.append("</authBankIds>");
		}


		builder.append("</msgContent>");
		// The sign is taken before the header exists because the header embeds it.
		String sign = SignUtil.sign(builder.toString());

		BindQueryRequest.setSign(sign);

		builder = new StringBuilder();
		builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		builder.append("<message ");
		builder.append(" xmlns=\"https://mobile.99bill.com/payment\">");

		if (BindQueryRequest.getVersion() != null) {
			builder.append("<version>");
			builder.append(BindQueryRequest.getVersion());
			builder.append("</version>");
		}
		if (BindQueryRequest.getReqTime() != null) {
			builder.append("<reqTime>");
			builder.append(BindQueryRequest.getReqTime());
			builder.append("</reqTime>");
		}
		if (BindQueryRequest.getBizType() != null) {
			builder.append("<bizType>");
			builder.append(BindQueryRequest.getBizType());
			builder.append("</bizType>");
		}

		if (BindQueryRequest.getSignType() != null) {
			builder.append("<signType>");
			builder.append(BindQueryRequest.getSignType());
			builder.append("</signType>");
		}

		if (BindQueryRequest.getSign() != null) {
			builder.append("<sign>");
			builder.append(BindQueryRequest.getSign());
			builder.append("</sign>");
		}

		if (BindQueryRequest.getMebCode() != null) {
			builder.append("<mebCode>");
			builder.append(BindQueryRequest.getMebCode());
			builder.append("</mebCode>");
		}

		// There is no null check here, so getDeviceInfo must be non-null, and a null mac, imei or
		// imsi is written as the text null.
		builder.append("<deviceInfo>");
		builder.append("<mac>");
		builder.append(BindQueryRequest.getDeviceInfo().getMac());
		builder.append("</mac>");

		builder.append("<imei>");
		builder.append(BindQueryRequest.getDeviceInfo().getImei());
		builder.append("</imei>");

		builder.append("<imsi>");
		builder.append(BindQueryRequest.getDeviceInfo().getImsi());
		builder.append("</imsi>");

		builder.append("</deviceInfo>");

		// This block must repeat the signed block above exactly.
		builder.append("<msgContent>");
		if (BindQueryRequest.getCustomerId() != null) {
			builder.append("<customerId>");
			builder.append(BindQueryRequest.getCustomerId());
			builder.append("</customerId>");
		}
		if (BindQueryRequest.getShortPans() != null) {
			builder.append("<shortPans>");
			builder.append(BindQueryRequest.getShortPans());
			builder.append("</shortPans>");
		}
		if (BindQueryRequest.getShortPhones() != null) {
			builder.append("<shortPhones>");
			builder.append(BindQueryRequest.getShortPhones());
			builder.append("</shortPhones>");
		}
		if (BindQueryRequest.getBankIds() != null) {
			builder.append("<bankIds>");
			builder.append(BindQueryRequest.getBankIds());
			builder.append("</bankIds>");
		}
		if (BindQueryRequest.getAuthBankIds() != null) {
			builder.append("<authBankIds>");
			builder.append(BindQueryRequest.getAuthBankIds());
			builder.append("</authBankIds>");
		}

		builder.append("</msgContent>");
		builder.append("</message>");

		return builder.toString();
	}

	@Override
	protected String serialize(Object requestParams) {
		// An argument of any other type throws ClassCastException.
		BindQueryRequest request = (BindQueryRequest) requestParams;
		return buildXml(request);
	}

	protected BindQueryResponse postXml(String xml) throws ServiceException {
		// The parser writes the reply's four lists into this stored request.
		return QueryResponseParser.parse(request, xml);
	}
}
