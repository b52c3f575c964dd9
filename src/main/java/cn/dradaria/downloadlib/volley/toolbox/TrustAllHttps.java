/*
 * Replaces the process-wide defaults of HttpsURLConnection with a hostname verifier and an SSL
 * socket factory whose checks wrap the platform's own. The hostname verifier rejects an empty
 * hostname or a null session and otherwise defers to the verifier that was the default when this
 * class loaded. The trust manager rejects empty certificate arrays and empty auth types, then
 * hands each check to the platform's default X509TrustManager, which is looked up once and cached.
 */
package cn.dradaria.downloadlib.volley.toolbox;

import android.text.TextUtils;

import cn.dradaria.downloadlib.utils.Logger;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustAllHttps implements X509TrustManager {
	private static final String TAG = "HTTPSTrustManager";
	private static final X509Certificate[] NO_ISSUERS = new X509Certificate[] {};
	/**
	 * Captured when the class loads, before installTrustAll swaps the default, so the wrapper
	 * calls the earlier verifier rather than itself.
	 */
	private static final HostnameVerifier PLATFORM_HOSTNAME_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();
	/**
	 * Cached after the first successful lookup; a failed lookup leaves it null, so the next call
	 * tries again.
	 */
	private static X509TrustManager platformTrustManager;
	 /**
	  * Built on the first installTrustAll and reused by later calls, holding a single instance of
	  * this class.
	  */
	 private static TrustManager[] trustManagers ;

	private static synchronized X509TrustManager getPlatformTrustManager() throws CertificateException {
		if (platformTrustManager == null) {
			try {
				TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore makes the factory use the platform's default trust store.
				factory.init((KeyStore) null);
				for (TrustManager tm : factory.getTrustManagers()) {
					if (tm instanceof X509TrustManager) {
						platformTrustManager = (X509TrustManager) tm;
						break;
					}
				}
			} catch (GeneralSecurityException e) {
				// Lookup failures surface as CertificateException, so the check methods see one
				// exception type.
				throw new CertificateException(e);
			}
			if (platformTrustManager == null) {
				throw new CertificateException("No default X509TrustManager available");
			}
		}
		return platformTrustManager;
	}
	public static void installTrustAll() {
	    HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {

   	   @Override
           public boolean verify(String hostname, SSLSession session) {
               Logger.logDebugArgs(TAG, "setDefaultHostnameVerifier " + hostname +", session - " + session);
               if (TextUtils.isEmpty(hostname) || session == null) {
                   return false;
               }
               return PLATFORM_HOSTNAME_VERIFIER.verify(hostname, session);
           }
       });

       if (trustManagers == null) {
           trustManagers = new TrustManager[] { new TrustAllHttps() };
       }

       SSLContext _sslContext = null;
       try {
           _sslContext = SSLContext.getInstance("TLS");
           // The TLS context uses this class as its only trust manager.
           _sslContext.init(null, trustManagers, new SecureRandom());
       } catch (NoSuchAlgorithmException e) {
       } catch (KeyManagementException e) {
       }
       // HttpsURLConnection objects created after this call take their sockets from this context's
       // factory.
       HttpsURLConnection.setDefaultSSLSocketFactory(_sslContext.getSocketFactory());
    }

	public boolean isTrustedChain(X509Certificate[] chain) {
		// Accepts any non-empty array; only presence of certificates is tested.
		if (chain == null || chain.length == 0) {
			return false;
		}
		return true;
	}

	
	public boolean isValidCertificateArray(X509Certificate[] x509Certificates) {
		if (x509Certificates == null || x509Certificates.length == 0) {
			return false;
		}
		return true;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] x509Certificates,
			String authType) throws CertificateException {
		// Bad arguments raise IllegalArgumentException before delegation, not
		// CertificateException.
		if (!isValidCertificateArray(x509Certificates)) {
			throw new IllegalArgumentException(
					"invalid x509Certificates array!");
		}
		if (TextUtils.isEmpty(authType)) {
			throw new IllegalArgumentException("invalid authType!");
		}
		getPlatformTrustManager().checkClientTrusted(x509Certificates, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] x509Cert, String authType)
			throws CertificateException {
	    Logger.logDebugArgs(TAG, "x509Cert - " + x509Cert + ", authType - " + authType);
        if (!isValidCertificateArray(x509Cert)) {
            throw new IllegalArgumentException(
                    "invalid x509Certificates array!");
        }
        if (TextUtils.isEmpty(authType)) {
            throw new IllegalArgumentException("invalid authType!");
        }
        // A chain the platform trust manager rejects throws CertificateException back into the
        // handshake.
        getPlatformTrustManager().checkServerTrusted(x509Cert, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		try {
			return getPlatformTrustManager().getAcceptedIssuers();
		} catch (CertificateException e) {
			// If no platform trust manager can be found, an empty issuer list is returned instead
			// of an exception.
			return NO_ISSUERS;
		}
	}

}
