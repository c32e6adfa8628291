/*
 * Performs one HTTPS request described by the result's Config and fills that same result with the
 * outcome. connect drives the sequence: OpenConnection builds the connection from the configured
 * URL with a TLS socket factory, and SetHeader encodes the form body into btDataOut and sets the
 * method, timeouts and gateway headers. Then the connection opens, sendRequest writes btDataOut,
 * and ReadResponse copies the status, selected response headers and the text body back into the
 * result and its Config. Progress goes out through changeState as start, read, complete or error.
 * btDataOut is shared instance state, so SetHeader must run before sendRequest.
 */
package com.norvavel.ule.api.base.task;

import com.norvavel.ule.api.base.Configitem;
import com.norvavel.ule.api.base.httptaskException;
import com.norvavel.ule.api.base.httptaskresult;
import com.norvavel.ule.api.base.util.UleLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class httptask4ulehttps extends BseHttpTask {

    /**
     * Form body bytes for the current request, written by SetHeader and read by sendRequest; the
     * value stays on the instance between requests.
     */
    private byte[]                          btDataOut             = null;

    public httptask4ulehttps(Configitem mConfig) throws httptaskException {
        super(mConfig);
    }

    /**
     * Writes the post body prepared in SetHeader, if any.
     */
    protected void sendRequest(HttpsURLConnection conn, httptaskresult result) throws IOException {
        // Nothing is written for a null or zero-length body, even though SetHeader enabled output;
        // the stream is closed after writing so the whole body is sent before the response is
        // read.
        if (this.btDataOut != null && this.btDataOut.length > 0) {
            OutputStream os = conn.getOutputStream();
            os.write(this.btDataOut);
            os.flush();
            os.close();
        }
    }

    /**
     * Reads the status, gateway headers and body of the response into result.
     */
    protected void ReadResponse(HttpsURLConnection conn, httptaskresult result) throws httptaskException, IOException {
        // The status code is read first; HttpURLConnection waits for the response here, so the
        // header fields read below are available.
        result.responseCode = conn.getResponseCode();
        UleLog.info(TAG, "responseCode: " + String.valueOf(result.responseCode));

        result.contentLength = conn.getContentLength();
        result.contentType = conn.getContentType();
        result.contentEncode = conn.getContentEncoding();

        // keep the current values when the server does not send a header
        String ver = conn.getHeaderField("version_no");
        // An empty header counts as missing, so the server can replace these four Config values
        // but never clear them; session_id, user_token and uuid then go out again when SetHeader
        // builds a later request from the same Config.
        result.Config.App.API_GATEWAY_version_no = (ver == null || ver.equals("") ? result.Config.App.API_GATEWAY_version_no : ver);

        String ssion = conn.getHeaderField("session_id");
        result.Config.App.SessionID = (ssion == null || ssion.equals("") ? result.Config.App.SessionID : ssion);

        String usertoken = conn.getHeaderField("user_token");
        result.Config.User.userToken = (usertoken == null || usertoken.equals("") ? result.Config.User.userToken : usertoken);

        String uuid = conn.getHeaderField("uuid");
        result.Config.App.UUID = (uuid == null || uuid.equals("") ? result.Config.App.UUID : uuid);

        StringBuffer recv = new StringBuffer();

        BufferedReader br = null;
        try {
            changeState(result, httptaskresult.State.read);
            // The body is decoded as UTF-8 whatever the Content-Type says. For error statuses such
            // as 404, HttpURLConnection's getInputStream throws, so those responses end in the
            // IOException branch with state error and no Response.
            br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"), result.Config.BUFFER_IO_SIZE);
            String temp = null;
            do {
                // readLine strips line terminators and each line is re-appended with "\n", so a
                // body "ab\r\nc" becomes "ab\nc\n"; readlength is then 5, a character count rather
                // than a byte count, and a read event follows each line.
                if ((temp = br.readLine()) == null)
                    break;
                recv.append(temp).append("\n");
                result.readlength = recv.length();
                changeState(result, httptaskresult.State.read);
            } while (true);

            // An empty body leaves Response and Message as they were, yet the state still becomes
            // complete.
            if (!recv.toString().equals("")) {
                result.Response = recv.toString();
                result.Message = "ok";
            }
            conn.disconnect();
            br.close();
            changeState(result, httptaskresult.State.complete);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result.Message = e.getMessage();
            changeState(result, httptaskresult.State.error);
        } catch (IOException e) {
            result.Message = e.getMessage();
            e.printStackTrace();
            changeState(result, httptaskresult.State.error);
        } finally {
            if (br != null) {
                br.close();
            }
            conn.disconnect();
        }
    }

    /**
     * @param result
     * @throws InterruptedException
     */
    private void connect(httptaskresult result) throws InterruptedException {
        // conn stays null if OpenConnection throws, which is why the finally block checks it
        // before disconnecting.
        HttpsURLConnection conn = null;
        try {
            conn = this.OpenConnection(result);
            // Headers must be set before connect, and the body must be written before ReadResponse
            // asks for the status code.
            this.SetHeader(conn, result);
            conn.connect();
            this.sendRequest(conn, result);
            this.ReadResponse(conn, result);
        } catch (MalformedURLException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();
            changeState(result, httptaskresult.State.error);
        } catch (SocketTimeoutException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();
            changeState(result, httptaskresult.State.error);
        } catch (UnknownHostException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();
            changeState(result, httptaskresult.State.error);
        } catch (httptaskException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();
            changeState(result, httptaskresult.State.error);
        } catch (ProtocolException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();
            changeState(result, httptaskresult.State.error);
        } catch (IOException e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();
            changeState(result, httptaskresult.State.error);
        } catch (Exception e) {
            result.Message = e.getLocalizedMessage();
            e.printStackTrace();
            changeState(result, httptaskresult.State.error);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * @param result
     * @return
     * @throws MalformedURLException
     * @throws IOException
     */
    protected HttpsURLConnection OpenConnection(httptaskresult result) throws MalformedURLException, IOException {
        // The URL text comes from Config.ConstructURL with the HTTPS protocol constant; text that
        // does not parse throws MalformedURLException, which connect reports as an error.
        URL url = new URL(result.Config.ConstructURL(result.Config.PROTOCOL_HTTPS));
        HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
        HttpsURLConnection conn2 = (HttpsURLConnection) url.openConnection();
        SSLContext ctx = null;
        try {
            // If creating or initialising the TLS context fails, the error is only printed and the
            // connection is returned without this socket factory.
            ctx = SSLContext.getInstance("TLS");
            // default trust managers validate the server certificate chain
            ctx.init(null, null, new SecureRandom());
            conn2.setSSLSocketFactory(ctx.getSocketFactory());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The start event fires once the connection object exists, before any network traffic.
        this.changeState(result, httptaskresult.State.start);
        return conn2;
    }

    /**
     * @param conn
     * @param result
     * @throws ProtocolException
     */
    protected void SetHeader(HttpsURLConnection conn, httptaskresult result) throws ProtocolException {
        try {
            // The body is Config.PostParams encoded as UTF-8.
            this.btDataOut = result.Config.PostParams.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // The method comes from Config, while output and input are enabled whatever the method is.
        conn.setRequestMethod(result.Config.Method);
        conn.setUseCaches(false);
        conn.setInstanceFollowRedirects(true);
        conn.setRequestProperty("Accept", "*/* ");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Content-Length is the UTF-8 byte count, not the character count: PostParams "a=é" has 3
        // characters but 4 bytes, so 4 is sent.
        conn.setRequestProperty("Content-Length", String.valueOf(this.btDataOut.length));
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("appkey", result.Config.App.Appkey);
        conn.setRequestProperty("version_no", "apr_2010_build01");
        // These three values may have been replaced by headers from an earlier response through
        // ReadResponse.
        conn.setRequestProperty("session_id", result.Config.App.SessionID);
        conn.setRequestProperty("user_token", result.Config.User.userToken);
        conn.setRequestProperty("uuid", result.Config.App.UUID);
        conn.setReadTimeout(result.Config.R_TIMEOUT);
        conn.setConnectTimeout(result.Config.C_TIMEOUT);

        conn.setRequestProperty("market_id", (String) result.Config.App.android_market);
        conn.setRequestProperty("version", result.Config.App.versionName);
    }

    @Override
    public void start() {
        // The inherited DoRequest runs on the calling thread, so start blocks until the request
        // ends; an interruption is printed and dropped.
        try {
            super.DoRequest();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public httptaskresult DoRequestCore(httptaskresult result) throws InterruptedException {
        // The result object passed in is the one returned, after connect has filled it.
        connect(result);
        return result;
    }

    @Override
    public void sendMessagecore(httptaskresult data) {
        super.sendMessagecore(data);
    }

}
