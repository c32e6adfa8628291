package unnamed;

/**
 * 解析BindRequestMessage的响应
 * 
 * 
 */
public class BindResponseParser {

	public static BindResponse parse(BindRequestMessage request, String response)
			throws ServiceException {
		BindResponse bindResponse = new BindResponse();
		BaseXmlService.parseTexts(response, bindResponse, new BaseXmlService.ElementReader() {
			@Override
			public void read(String name, String value) {
			}
		});
		return bindResponse;
	}
}
