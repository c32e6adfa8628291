package unnamed;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析BindRequestMessage的响应
 * 
 * 
 */
public class BindResponseParser {

	public static BindResponse parse(BindRequestMessage request, String response)
			throws ServiceException {

		StringReader res = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			res = new StringReader(response);
			xmlPullParser.setInput(res);

			BindResponse bindResponse = null;
			String idName = null;

			int event = xmlPullParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != event) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					bindResponse = new BindResponse();
					break;
				case XmlPullParser.START_TAG:
					idName = xmlPullParser.getName();
					break;
				case XmlPullParser.TEXT:
					String value = xmlPullParser.getText();
					if ("responseCode".equals(idName)) {
						bindResponse.setValue(value);
						if (value.equals("96")) {
							bindResponse.setExtra("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(idName)) {
						bindResponse.setExtra(value);
					}
					break;
				}
				event = xmlPullParser.next();
			}
			return bindResponse;
		} catch (final Exception ex) {
			throw new ServiceException("Response invalid xml String");
		} finally {
			if (res != null) {
				res.close();
			}
		}
	}
}
