/*
 * Apache HttpClient socket factory that creates TLS sockets from its own SSLContext, checked by
 * SystemTrustManager, while keeping the inherited hostname verifier. The layered createSocket is
 * the path used for HTTPS over an already connected socket, and it checks the hostname before
 * returning.
 */
package com.fenneLin.net;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public final class TlsSocketFactory extends SSLSocketFactory {
    /**
     * This initializer runs after super(truststore) and before the constructor body; getInstance
     * can throw NoSuchAlgorithmException, which the constructor declares.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
        // No key managers and the default random source are used, so no client certificate is ever
        // offered.
        this.sslContext.init(null, new TrustManager[]{new SystemTrustManager(this)}, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        // Returns an unconnected SSL socket; HttpClient connects it later.
        return this.sslContext.getSocketFactory().createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String str, int i, boolean z) throws IOException {
        SSLSocket sslSocket = (SSLSocket) this.sslContext.getSocketFactory().createSocket(socket, str, i, z);
        // The hostname is checked right after the TLS socket is made; a name that does not match
        // the certificate throws an IOException and the socket is not returned.
        getHostnameVerifier().verify(str, sslSocket);
        return sslSocket;
    }
}
