/*
 * Posts a serialized request as UTF-8 XML to the server URL held in MyMainActivity and turns the
 * reply into a result object. Subclasses supply serialize and parseResponse, and send chains
 * serialize, postXml and parseResponse in that order. An empty reply, or one starting with
 * "Exception", becomes a ServiceException. Each postXml call builds a fresh HttpClient over the
 * shared SslSocketFactory singleton and shuts its connection manager down afterwards. parseTexts
 * helps parseResponse implementations separate responseCode and responseMsg from the other leaf
 * elements.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.brilavia.ui.MyMainActivity;

import java.io.StringReader;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Locale;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * XML 基础服务类
 * 抽象类，用于处理 XML 请求和响应
 */
public abstract class BaseXmlService {

    /**
     * Holds the request built by the most recent postXml call; getPostRequest returns it, or null
     * before the first call.
     */
    private HttpPost postRequest;
    /**
     * Every send call sets this before posting; the SSL factory reads assets and preferences
     * through it only when the singleton is being built.
     */
    protected Context context;

    /**
     * 发送 POST 请求
     */
    private String postXml(String xml) throws ServiceException {
        // Stays null unless the server answers 200, and send then reports it as an empty reply.
        String result = null;
        HttpClient client = null;

        try {
            // 创建 SSL Socket Factory
            SslSocketFactory sslSocketFactory = SslSocketFactory.getInstance(context);
            // The factory is a shared singleton, so this strict verifier replaces its default for
            // every later connection too.
            sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

            // 设置 HTTP 参数
            BasicHttpParams params = new BasicHttpParams();
            // Both limits are in milliseconds: 10 s to connect and 10 s of socket inactivity while
            // reading.
            HttpConnectionParams.setConnectionTimeout(params, 10000);
            HttpConnectionParams.setSoTimeout(params, 10000);
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // Plain http uses port 80; https goes through the custom factory on
            // MyMainActivity.SERVER_PORT.
            schemeRegistry.register(new Scheme("https", sslSocketFactory, MyMainActivity.SERVER_PORT));

            ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, schemeRegistry);
            client = new DefaultHttpClient(connManager, params);

            postRequest = new HttpPost(MyMainActivity.URL);
            StringEntity entity = new StringEntity(xml, "UTF-8");
            entity.setContentType("text/xml;charset=UTF-8");
            // Chunked transfer encoding sends the body without a Content-Length header.
            entity.setChunked(true);
            postRequest.setEntity(entity);

            HttpResponse response = client.execute(postRequest);
            response.setLocale(Locale.CHINA);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();

            // Any other status, e.g. 500, leaves result null and the body unread.
            if (statusCode == 200) {
                // The body must be consumed here, inside the try, because the finally block shuts
                // the connection manager down.
                result = EntityUtils.toString(response.getEntity());
            }

        } catch (UnknownHostException e) {
            Log.e("BaseXmlOaBrokerService", e.getMessage(), e);
            throw new ServiceException("通讯异常[" + e.getMessage() + "]", e);
        } catch (SocketException e) {
            Log.e("BaseXmlOaBrokerService", e.getMessage(), e);
            throw new ServiceException("通讯异常[" + e.getMessage() + "]", e);
        } catch (ClientProtocolException e) {
            Log.e("BaseXmlOaBrokerService", e.getMessage(), e);
            throw new ServiceException("通讯异常[" + e.getMessage() + "]", e);
        } catch (SSLPeerUnverifiedException e) {
            Log.e("BaseXmlOaBrokerService", e.getMessage(), e);
            throw new ServiceException("通讯异常[" + e.getMessage() + "]", e);
        } catch (SSLException e) {
            Log.e("BaseXmlOaBrokerService", e.getMessage(), e);
            throw new ServiceException("通讯异常[" + e.getMessage() + "]", e);
        } catch (Exception e) {
            Log.e("BaseXmlOaBrokerService", e.getMessage(), e);
            throw new ServiceException("通讯异常[" + e.getMessage() + "]", e);
        } finally {
            if (client != null) {
                // Shutting down the per-call manager closes its connections; the next call builds
                // a new client.
                client.getConnectionManager().shutdown();
            }
        }

        return result;
    }

    /**
     * 发送请求并解析响应
     */
    protected Object send(Object request, Context ctx) throws ServiceException {
        // Stored so that postXml can hand it to the SSL factory.
        context = ctx;
        String xml = serialize(request);
        String response = postXml(xml);

        // A null reply comes from a non-200 status and an empty string from a 200 with no body;
        // both get the same message.
        if (response == null || response.equals("")) {
            throw new ServiceException("接口返回为空");
        } else if (response.startsWith("Exception")) {
            throw new ServiceException(response);
        } else {
            return parseResponse(response);
        }
    }

    /**
     * 序列化请求对象为 XML
     */
    protected abstract String serialize(Object request);

    /**
     * 解析响应 XML
     */
    protected abstract Object parseResponse(String xml) throws ServiceException;

    /**
     * 响应中 responseCode、responseMsg 以外的元素
     */
    protected interface ElementReader {
        /**
         * Called for each text event inside an element other than responseCode or responseMsg,
         * with the element name and the raw text.
         */
        void read(String name, String value);
    }

    /**
     * 解析响应 XML：responseCode、responseMsg 写入 response，其余元素的文本交给 other
     */
    protected static void parseTexts(String xml, TextHolder response, ElementReader other) throws ServiceException {
        StringReader reader = null;
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            reader = new StringReader(xml);
            parser.setInput(reader);
            // Tracks the innermost open element and is cleared at every end tag, so text between
            // siblings is skipped. Whitespace between a parent's start tag and its first child
            // still reaches other under the parent's name.
            String name = null;
            // Starting from getEventType handles the START_DOCUMENT event before the first next()
            // call.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                } else if (event == XmlPullParser.TEXT && name != null) {
                    String value = parser.getText();
                    if ("responseCode".equals(name)) {
                        response.setValue(value);
                        // Code "96" puts a fixed retry message in extra, but a responseMsg later
                        // in the document overwrites it. For example, responseCode 96 followed by
                        // responseMsg "x" leaves extra as "x".
                        if (value.equals("96")) {
                            response.setExtra("对不起，系统故障请重试！");
                        }
                    } else if ("responseMsg".equals(name)) {
                        response.setExtra(value);
                    } else {
                        other.read(name, value);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including one thrown by other.read or a null holder, is reported with
            // this fixed message and its cause is dropped.
            throw new ServiceException("Response invalid xml String");
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    public HttpPost getPostRequest() {
        return postRequest;
    }
}
