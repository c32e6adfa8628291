/*
 * Reads a bind-card reply with an XmlPullParser and copies two fields into a BindResult. Text
 * under a responseCode element becomes the value, and text under responseMsg becomes the extra
 * message. The loop remembers the name of the last opened tag and clears it at each closing tag,
 * so text is only attributed while inside that element. Any failure is rethrown as a
 * ServiceException.
 */
package unnamed;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 绑卡响应内容解析器
 */
public class XmlResponseParser {

    /**
     * 解析xml响应字符
     *
     * @param cardBindInfo 卡绑定信息
     * @param source xml文档内容
     * @return BindResult 解析结果
     * @throws ServiceException 如果xml解析失败, 则抛出ServiceException.
     */
    public static BindResult parse(CardBindInfo cardBindInfo, String source) throws ServiceException {
        StringReader reader = null;
        try {
            // 解析xml.
            BindResult bindresult = null;
            XmlPullParserFactory xmlfactory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlParser = xmlfactory.newPullParser();
            reader = new StringReader(source);
            xmlParser.setInput(reader);
            int eventType = xmlParser.getEventType();
            String name = null;
            while (XmlPullParser.END_DOCUMENT != eventType) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The parser starts at START_DOCUMENT, so the result exists before any
                        // text event uses it.
                        bindresult = new BindResult();
                        break;
                    case XmlPullParser.START_TAG:
                        name = xmlParser.getName();
                        break;
                    case XmlPullParser.TEXT:
                        String fieldText = xmlParser.getText();
                        if ("responseCode".equals(name)) {
                            bindresult.setValue(fieldText);
                            // Code 96 gets a fixed retry message, but element order decides what
                            // remains. If responseMsg follows responseCode, it overwrites this
                            // text; if it comes first, this text replaces it.
                            if (fieldText.equals("96")) {
                            	bindresult.setExtra("对不起，系统故障请重试！");
							}
                        } else if ("responseMsg".equals(name)) {
                            bindresult.setExtra(fieldText);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = null;
                        String root = "message";
                        if (root.equals(xmlParser.getName())) {
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlParser.next();
            }
            return bindresult;
        } catch (Exception e) {
            throw new ServiceException("Response invalid xml String");
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }
}
