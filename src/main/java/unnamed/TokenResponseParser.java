/*
 * Reads a VA reply with a pull parser: responseCode goes to value and responseMsg to extra, and
 * the text of a token element is written back into the given VaRequest.
 */
package unnamed;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 解析VA请求的响应,并取回token
 *
 */
public class TokenResponseParser {

	public static VaResponse parse(VaRequest request, String response) throws ServiceException {

		StringReader res = null;		
		try {	   	
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = factory.newPullParser();
			res = new StringReader(response);
			xmlPullParser.setInput(res);

			VaResponse vaResponse=null;
			// Cleared at each end tag, so text after a closing tag, such as whitespace, matches no
			// field.
			String idName = null;

			int event = xmlPullParser.getEventType();
			while (XmlPullParser.END_DOCUMENT != event) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					vaResponse=new VaResponse();
					break;
				case XmlPullParser.START_TAG:
					idName = xmlPullParser.getName();
					break;
				case XmlPullParser.TEXT:
					String value = xmlPullParser.getText();

					if ("responseCode".equals(idName)) {
						vaResponse.setValue(value);
						// The fixed message for "96" holds only until a later responseMsg element
						// replaces it.
						if(value.equals("96")){
							vaResponse.setExtra("对不起，系统故障请重试！");
						}
					} else if ("responseMsg".equals(idName)) {
						vaResponse.setExtra(value);
					}else if ("token".equals(idName)) {
						// The request is changed in place, so a later serialization of the same
						// request carries this token.
						request.setToken(value);
					}
					
					break;
				case XmlPullParser.END_TAG:
					idName = null;
					if ("message".equals(xmlPullParser.getName())) {
						}
					break;
				}
				event = xmlPullParser.next();
			}
			return vaResponse;
		} catch (final Exception ex) {
			throw new ServiceException("Response invalid xml String");
		} finally {
			if (res != null) {
				res.close();
			}
		}
	}
}
