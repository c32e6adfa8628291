package unnamed;

import android.content.Context;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 登录服务：M011 获取验证方式和用户等级，M001 登录
 */
public class LoginService extends BaseXmlService {
	private LoginRequest request;

	public LoginResponse execute(LoginRequest request, Context context) {
		LoginResponse response;
		try {
			this.request = request;
			response = (LoginResponse) super.send(request, context);
		} catch (ServiceException e) {
			response = new LoginResponse();
			response.setValue(e.getDetail());
			response.setExtra(e.getMessage());
		}
		return response;
	}

	@Override
	protected String serialize(Object requestParams) {
		LoginRequest r = (LoginRequest) requestParams;
		StringBuilder content = new StringBuilder("<msgContent>");
		BaseRequest.element(content, "loginName", r.getLoginName());
		if ("M001".equals(r.getBizType())) {
			BaseRequest.element(content, "password", r.getPassword());
			BaseRequest.element(content, "uWord", r.getUWord());
			BaseRequest.element(content, "passCard01", r.getPassCard01());
			BaseRequest.element(content, "passCard02", r.getPassCard02());
			BaseRequest.element(content, "passCard03", r.getPassCard03());
		}
		content.append("</msgContent>");
		return r.buildMessage(content.toString());
	}

	@Override
	protected Object parseResponse(String xml) throws ServiceException {
		StringReader reader = null;
		try {
			LoginResponse response = new LoginResponse();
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
						request.setCustomID(value);
					} else if ("secureMethod".equals(name)) {
						request.setSecureMethod(Integer.parseInt(value.trim()));
					} else if ("userLevel".equals(name)) {
						request.setUserLevel(Integer.parseInt(value.trim()));
					} else if ("passCardHint01".equals(name)) {
						request.setPassCardHint01(value);
					} else if ("passCardHint02".equals(name)) {
						request.setPassCardHint02(value);
					} else if ("passCardHint03".equals(name)) {
						request.setPassCardHint03(value);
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
