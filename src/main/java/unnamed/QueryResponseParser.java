/*
 * Parses a bind-query reply with an XmlPullParser. responseCode and responseMsg go into a new
 * BindQueryResponse. shortPans, shortPhones, bankIds and authBankIds are written into the request
 * passed in, replacing what was sent. Any parse failure becomes a ServiceException with a fixed
 * message.
 */
package unnamed;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class QueryResponseParser {
	public static BindQueryResponse parse(BindQueryRequest request, String xml) throws ServiceException {
		XmlPullParser pullParser;
		String nodeName = null;
		BindQueryResponse response = null;
		StringReader stringReader = null;

		try {
			pullParser = XmlPullParserFactory.newInstance().newPullParser();
			stringReader = new StringReader(xml);
			pullParser.setInput(stringReader);
			// Loops until END_DOCUMENT, whose value is 1. START_DOCUMENT is the first event, so
			// the response exists before any TEXT event.
			for(int eventType = pullParser.getEventType(); 1!=eventType; eventType=pullParser.next()) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						response = new BindQueryResponse(); break;
					case XmlPullParser.START_TAG:
						nodeName = pullParser.getName(); break;
					case XmlPullParser.TEXT:
						String nodeValue = pullParser.getText();
						if ("responseCode".equals(nodeName)) {
							response.setValue(nodeValue);
							// 96 maps to a fixed retry message in extra, and a later responseMsg
							// replaces it.
							if (nodeValue.equals("96")){
								response.setExtra("对不起，系统故障请重试！");
							}
						} else if ("responseMsg".equals(nodeName)) {
							response.setExtra(nodeValue);
						} else if ("shortPans".equals(nodeName)) {
							request.setShortPans(nodeValue);
						} else if ("shortPhones".equals(nodeName)) {
							request.setShortPhones(nodeValue);
						} else if ("bankIds".equals(nodeName)) {
							request.setBankIds(nodeValue);
						} else if ("authBankIds".equals(nodeName)) {
							request.setAuthBankIds(nodeValue);
						}
						break;
					case XmlPullParser.END_TAG:
						// Reset so that whitespace between elements is not stored under the
						// previous tag's name.
						nodeName = null;
						if ("message".equals(pullParser.getName()))
							break;
						break;
					default: break;
				}
			}
		} catch (Exception e) {
			throw new ServiceException("Response invalid xml String");
		} finally {
			if (stringReader != null) stringReader.close();
		}

		return response;
	}
}
