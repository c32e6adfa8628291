package unnamed;

import android.content.Context;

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
		LoginResponse response = new LoginResponse();
		parseTexts(xml, response, new ElementReader() {
			@Override
			public void read(String name, String value) {
				if ("customId".equals(name)) {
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
		});
		return response;
	}
}
