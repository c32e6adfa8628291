/*
 * TLS socket factory for Apache HttpClient that trusts a keystore bundled in the app's assets and
 * checks host names with a replaceable verifier. The constructor loads the keystore whose asset
 * name is stored in shared preferences and wraps the platform's X509 trust manager in
 * DelegatingTrustManager. It then builds a TLS SSLContext from that trust manager. getInstance
 * keeps one lazily created instance shared by all callers. connectSocket opens, binds, connects
 * and then verifies new sockets, while createSocket with a socket argument layers TLS over an
 * existing connection and verifies that.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.HostNameResolver;
import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * SSL Socket Factory
 */
@SuppressWarnings("deprecation")
public class SslSocketFactory implements LayeredSocketFactory {

    /**
     * Shared Apache HttpClient verifiers; browserCompatVerifier is the default below, and
     * setHostnameVerifier can swap in any of them.
     */
    public static final X509HostnameVerifier allowAllVerifier = new AllowAllHostnameVerifier();
    public static final X509HostnameVerifier browserCompatVerifier = new BrowserCompatHostnameVerifier();
    public static final X509HostnameVerifier strictVerifier = new StrictHostnameVerifier();
    /**
     * Stays null until a construction succeeds; while it is null, every getInstance call tries
     * again.
     */
    private static SslSocketFactory instance = null;

    /**
     * Mutable: setHostnameVerifier changes it for every later connection made through the shared
     * instance.
     */
    private X509HostnameVerifier hostnameVerifier = browserCompatVerifier;
    private final SSLContext sslContext;
    private final SSLSocketFactory socketFactory;
    private final HostNameResolver resolver;

    public SslSocketFactory(Context context) throws IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException, CertificateException {
        String algorithm = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = KeyStore.getInstance(keyStoreType);

        SharedPreferences prefs = context.getSharedPreferences("brilavia_shared", 0);
        // Preference key "bks" names the keystore asset, with cacerts.bks as the default; if that
        // asset is absent, open throws FileNotFoundException.
        String bksFile = prefs.getString("bks", "cacerts.bks");
        InputStream inputStream = context.getAssets().open(bksFile);
        keyStore.load(inputStream, "KEYSTORE_PASSWORD".toCharArray());

        trustManagerFactory.init(keyStore);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Only the factory's first trust manager is used, and the cast throws ClassCastException
        // if it is not an X509TrustManager.
        X509TrustManager x509TrustManager = (X509TrustManager) trustManagers[0];
        DelegatingTrustManager delegatingTrustManager = new DelegatingTrustManager(x509TrustManager);

        sslContext = SSLContext.getInstance("TLS");
        TrustManager[] tempTrustManagers = new TrustManager[1];
        tempTrustManagers[0] = delegatingTrustManager;
        SecureRandom secureRandom = new SecureRandom();
        // Passing null key managers leaves client keys to the platform default; only the trust
        // side is customised.
        sslContext.init(null, tempTrustManagers, secureRandom);

        socketFactory = sslContext.getSocketFactory();
        // With resolver null, connectSocket resolves the host name through InetSocketAddress.
        resolver = null;
    }

    /**
     * 获取单例实例
     */
    public static SslSocketFactory getInstance(Context context) {
        // Construction failures are logged and swallowed, so this returns null in that case and
        // the next call tries again.
        if (instance == null) {
            try {
                instance = new SslSocketFactory(context);
            } catch (KeyManagementException e) {
                Log.e("MySSLSocketFactory", e.getMessage(), e);
            } catch (NoSuchAlgorithmException e) {
                Log.e("MySSLSocketFactory", e.getMessage(), e);
            } catch (CertificateException e) {
                Log.e("MySSLSocketFactory", e.getMessage(), e);
            } catch (KeyStoreException e) {
                Log.e("MySSLSocketFactory", e.getMessage(), e);
            } catch (FileNotFoundException e) {
                Log.e("MySSLSocketFactory", e.getMessage(), e);
            } catch (IOException e) {
                Log.e("MySSLSocketFactory", e.getMessage(), e);
            }
        }
        return instance;
    }

    /**
     * 设置主机名验证器
     */
    public void setHostnameVerifier(X509HostnameVerifier verifier) {
        // Rejecting null lets connectSocket and createSocket call verify without a check.
        if (verifier == null) {
            throw new IllegalArgumentException("Hostname verifier may not be null");
        }
        hostnameVerifier = verifier;
    }

    @Override
    public Socket connectSocket(final Socket socket, final String host, final int port,
            final InetAddress localAddress, final int localPort, final HttpParams params)
            throws IOException {
        if (host == null) {
            throw new IllegalArgumentException("Target host may not be null.");
        }
        if (params == null) {
            throw new IllegalArgumentException("Parameters may not be null.");
        }

        SSLSocket sslSocket;
        // A socket passed in must already be an SSLSocket, such as one from createSocket();
        // anything else makes the cast throw ClassCastException.
        if (socket != null) {
            sslSocket = (SSLSocket) socket;
        } else {
            sslSocket = (SSLSocket) createSocket();
        }

        // Binds only when a local address or a positive port is given. A negative port is clamped
        // to 0, so an address with port -1 binds to an ephemeral port.
        if ((localAddress != null) || (localPort > 0)) {
            int lp = localPort;
            if (lp < 0) {
                lp = 0;
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress, lp);
            sslSocket.bind(isa);
        }

        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress;
        if (resolver != null) {
            remoteAddress = new InetSocketAddress(resolver.resolve(host), port);
        } else {
            remoteAddress = new InetSocketAddress(host, port);
        }
        // Connects within the connection timeout from params; the read timeout is applied only
        // after the connection is made.
        sslSocket.connect(remoteAddress, connTimeout);
        sslSocket.setSoTimeout(soTimeout);

        try {
            // Checking the host against the peer certificate needs a connected TLS session, so it
            // comes after connect. On failure the socket is closed, any close error is ignored,
            // and the original IOException is rethrown.
            hostnameVerifier.verify(host, sslSocket);
        } catch (IOException e) {
            try {
                sslSocket.close();
            } catch (Exception e2) {
            }
            throw e;
        }

        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return (SSLSocket) socketFactory.createSocket();
    }

    @Override
    public Socket createSocket(final Socket socket, final String host, final int port,
            final boolean autoClose) throws IOException {
        // Logs host and port at info level for each layered connection.
        Log.i("MySSLSocketFactory", "host: " + host + " | port: " + port);

        SSLSocket sslSocket = (SSLSocket) socketFactory.createSocket(socket, host, port, autoClose);
        // Unlike connectSocket, a failed check here lets the exception propagate without closing
        // the socket.
        hostnameVerifier.verify(host, sslSocket);

        return sslSocket;
    }

    @Override
    public boolean isSecure(Socket socket) {
        // Returns true for any open SSLSocket; a null, non-SSL or closed socket raises
        // IllegalArgumentException instead of returning false.
        if (socket == null) {
            throw new IllegalArgumentException("Socket may not be null.");
        }
        if (!(socket instanceof SSLSocket)) {
            throw new IllegalArgumentException("Socket not created by this factory.");
        }
        if (socket.isClosed()) {
            throw new IllegalArgumentException("Socket is closed.");
        }
        return true;
    }
}
