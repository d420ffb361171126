/*
 * Checks TLS certificates by handing every call to the platform's default X509 trust manager. It
 * is built by TlsSocketFactory and installed into that factory's SSLContext.
 */
package com.fenneLin.net;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    /**
     * The factory argument is not used; construction fails with NoSuchAlgorithmException if the
     * platform offers no X509TrustManager.
     */
    SystemTrustManager(TlsSocketFactory tlsSocketFactory) throws NoSuchAlgorithmException, KeyStoreException {
        // Certificates are checked against the platform's default trust store
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted CA store.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // Takes the first X509TrustManager the factory returns and ignores any other trust
        // managers.
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new NoSuchAlgorithmException("No X509TrustManager available");
        }
        this.delegate = found;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        this.delegate.checkClientTrusted(x509CertificateArr, str);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
        // Throws CertificateException when the server chain does not lead to a trusted CA, which
        // aborts the handshake.
        this.delegate.checkServerTrusted(x509CertificateArr, str);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.delegate.getAcceptedIssuers();
    }
}
