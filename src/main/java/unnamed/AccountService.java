package unnamed;

import android.content.Context;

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
		AccountResponse response = new AccountResponse();
		parseTexts(xml, response, new ElementReader() {
			@Override
			public void read(String name, String value) {
				if ("customId".equals(name)) {
					request.setCustomId(value);
				} else if ("checkMsg".equals(name)) {
					request.setCheckMsg(value);
				} else if ("bankId".equals(name)) {
					request.setBankId(value);
				}
			}
		});
		return response;
	}
}
