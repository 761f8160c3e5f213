/*
 * Sends HTTPS GET and POST requests and returns the response as a string. Every get and post
 * overload fills in defaults (no headers, a null charset and 60-second connect and read timeouts
 * unless given) and goes through the private six-argument request into the native seven-argument
 * one. Map parameters are first flattened into a query string by ParameterUtil.mapToUrl. Two
 * nested helpers govern trust: a trust manager that accepts a server chain if either of two
 * delegate managers accepts it, and a hostname verifier that requires both a domain match and the
 * platform's own check.
 */
package cn.uc.paysdk.common.webtools;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

/**
 * HttpsRequest网络请求 <PRE>
 * 接口：
 *       {@link #get}
 *             post
 *             postBody
 * 
 * </PRE>
 */
public class HttpsRequest {

    /**
     * Default timeouts are in milliseconds: 60 * 1000 = 60000, one minute each.
     */
    private static int connTimeOut = 60 * 1000;
    private static int readTimeOut = 60 * 1000;

    final static int HTTPS_PORT = 443;

    public static String get(String url, String params) throws KeyManagementException, NoSuchAlgorithmException, IOException {
        return request(url, params, false, null, connTimeOut, readTimeOut);
    }

    public static String get(String url, String params, String charCode) throws KeyManagementException, NoSuchAlgorithmException, IOException {
        return request(url, params, false, charCode, connTimeOut, readTimeOut);
    }

    public static String post(String url, String params) throws KeyManagementException, NoSuchAlgorithmException, IOException {
        return request(url, params, true, null, connTimeOut, readTimeOut);
    }

    public static String post(String url, Map<String, String> mapparams) throws KeyManagementException, NoSuchAlgorithmException, IOException {
        return request(url, ParameterUtil.mapToUrl(mapparams), true, null, connTimeOut, readTimeOut);
    }

    /**
     * These parameters shadow the static defaults, making this the only overload that lets the
     * caller set both timeouts.
     */
    public static String post(String url, Map<String, String> mapparams, int connTimeOut, int readTimeOut) throws KeyManagementException,
            NoSuchAlgorithmException, IOException {
        return request(url, ParameterUtil.mapToUrl(mapparams), true, null, connTimeOut, readTimeOut);
    }

    public native static String postBody(String url, String content, String contentType, String charCode, int readTimeout) throws Exception;

    private static class TrustAnyTrustManager implements X509TrustManager {

        /**
         * Delegates that checkServerTrusted consults in order; both must be non-null whenever it
         * is called.
         */
        private X509TrustManager defaultTrustManager;
        private X509TrustManager localTrustManager;

        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {
        }

        // Falls back to the local trust manager when the default one rejects the chain
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                // The default manager is tried first, and only a CertificateException hands the
                // chain to the local one. The chain is therefore accepted when either delegate
                // accepts it, and rejected with the local manager's exception otherwise.
                defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                localTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[] {};
        }

    }

    public static class TrustAnyHostnameVerifier implements HostnameVerifier {
        /**
         * Captured once when the class initializes, so a default verifier installed later with
         * setDefaultHostnameVerifier is not picked up.
         */
        private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // All three checks must pass: a non-empty hostname, either the exact domain or a
            // subdomain, and the platform verifier's own check against the session. For example,
            // api.payment.example passes the domain test, but otherpayment.example fails it
            // because the leading dot is required.
            return hostname != null && hostname.length() != 0
                    && (hostname.equals("payment.example") || hostname.endsWith(".payment.example"))
                    && PLATFORM_VERIFIER.verify(hostname, session);
        }
    }

    private static String request(String url, String params, boolean isPost, String charCode, int connTimeout, int readTimeout) throws KeyManagementException,
            NoSuchAlgorithmException, IOException {
        // Passes null for the headers map; otherwise the arguments go through unchanged.
        return request(url, params, isPost, null, charCode, connTimeout, readTimeout);
    }
    
    private native static String request(String url, String params, boolean isPost, Map<String, String> headers, String charCode, int connTimeout, int readTimeout)
            throws KeyManagementException, NoSuchAlgorithmException, IOException;

    public native static SSLContext genSc() throws KeyManagementException, NoSuchAlgorithmException;
}
