/*
 * Builds OkHttp clients that use either OkHttp's own TLS defaults or, when customSsl is set, an
 * explicitly assembled stack. That stack has a socket factory from a fresh SSLContext, the
 * platform's default X509 trust manager passed alongside it, and a hostname verifier that
 * delegates to HttpsURLConnection's default verifier. Both the socket factory and the trust
 * manager come from platform defaults, so they agree on which certificates are accepted.
 */
package cn.dradaria.ns_lib.app_query.network;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds OkHttp clients; every client gets an HttpLoggingInterceptor.
 */
public class SslClientFactory {

    private SslClientFactory() {
    }

    public static OkHttpClient buildClient(boolean customSsl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (customSsl) {
            builder.sslSocketFactory(createSslSocketFactory(), createDefaultTrustManager())
                    .hostnameVerifier(createHostnameVerifier());
        }
        return builder.addInterceptor(new HttpLoggingInterceptor()).build();
    }

    private static HostnameVerifier createHostnameVerifier() {
        return (host, session) -> verifyHostname(host, session);
    }

    private static SSLSocketFactory createSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // null trust managers select the platform's default certificate checks
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception ex) {
            // Checked errors become unchecked, so buildClient fails at once instead of building a
            // client with no socket factory.
            throw new RuntimeException(ex);
        }
    }

    private static X509TrustManager createDefaultTrustManager() {
        X509TrustManager defaultTrustManager = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            // Exactly one X509TrustManager is accepted. Anything else, or any exception from the
            // factory, ends in the catch, which prints the stack trace and returns null.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];

        } catch (Exception e) {
            e.printStackTrace();
            return defaultTrustManager;
        }
    }

    /**
     * Called for each TLS connection with the peer host name and its session.
     */
    private static boolean verifyHostname(String host, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
    }


}
