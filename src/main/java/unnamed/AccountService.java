package unnamed;

import android.content.Context;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 账户服务：M003 实名验证，M004 获取注册短信验证码，M002 注册
 */
public class AccountService extends BaseXmlService {
	private AccountRequest request;

	public AccountResponse send(AccountRequest request, Context context) {
		AccountResponse response;
		try {
			this.request = request;
			response = (AccountResponse) super.send(request, context);
		} catch (ServiceException e) {
			response = new AccountResponse();
			response.setValue(e.getDetail());
			response.setExtra(e.getMessage());
		}
		return response;
	}

	@Override
	protected String serialize(Object requestParams) {
		AccountRequest r = (AccountRequest) requestParams;
		StringBuilder content = new StringBuilder("<msgContent>");
		if ("M004".equals(r.getBizType())) {
			BaseRequest.element(content, "phone", r.getPhone());
		} else if ("M003".equals(r.getBizType())) {
			BaseRequest.element(content, "pan", r.getPan());
			BaseRequest.element(content, "holderName", r.getHolderName());
			BaseRequest.element(content, "idType", "0");
			BaseRequest.element(content, "id", r.getId());
		} else {
			BaseRequest.element(content, "userName", r.getUserName());
			BaseRequest.element(content, "password", r.getPassword());
			BaseRequest.element(content, "repassword", r.getRepassword());
			BaseRequest.element(content, "smsCode", r.getSmsCode());
			BaseRequest.element(content, "accountType", String.valueOf(r.getAccountType()));
			BaseRequest.element(content, "checkMsg", r.getCheckMsg());
			BaseRequest.element(content, "holderName", r.getHolderName());
			BaseRequest.element(content, "id", r.getId());
			BaseRequest.element(content, "bankId", r.getBankId());
			BaseRequest.element(content, "pan", r.getPan());
		}
		content.append("</msgContent>");
		return r.buildMessage(content.toString());
	}

	@Override
	protected Object parseResponse(String xml) throws ServiceException {
		StringReader reader = null;
		try {
			AccountResponse response = new AccountResponse();
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			reader = new StringReader(xml);
			parser.setInput(reader);
			String name = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					name = parser.getName();
				} else if (event == XmlPullParser.END_TAG) {
					name = null;
				} else if (event == XmlPullParser.TEXT && name != null) {
					String value = parser.getText();
					if ("responseCode".equals(name)) {
						response.setValue(value);
						if (value.equals("96")) {
							response.setExtra("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(name)) {
						response.setExtra(value);
					} else if ("customId".equals(name)) {
						request.setCustomId(value);
					} else if ("checkMsg".equals(name)) {
						request.setCheckMsg(value);
					} else if ("bankId".equals(name)) {
						request.setBankId(value);
					}
				}
			}
			return response;
		} catch (Exception e) {
			throw new ServiceException("Response invalid xml String");
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}
}
