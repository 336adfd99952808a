/*
 * An SSLSocketFactory that hands every socket creation to the platform's default HTTPS factory. It
 * then adds TLSv1.1 and TLSv1.2 to each resulting SSLSocket's enabled protocols, but only those
 * the default SSLContext supports. Support is checked once, in the constructor. Cipher suite lists
 * come from the delegate unchanged, and sockets that are not SSLSockets pass through untouched.
 */
package app.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Captured when the object is built, so a later change to HttpsURLConnection's default factory
     * does not affect this instance.
     */
    private final SSLSocketFactory delegate = HttpsURLConnection.getDefaultSSLSocketFactory();
    /**
     * Whether the default SSLContext listed TLSv1.1 and TLSv1.2 among its supported protocols.
     */
    private final boolean          tls11Enabled, tls12Enabled;

    public TlsSocketFactory() {
        String[] protocols;

        try {
            protocols = SSLContext.getDefault().getSupportedSSLParameters().getProtocols();
        } catch (NoSuchAlgorithmException e) {
            // When no default context is available, both flags stay false, and sockets keep the
            // delegate's protocol set.
            protocols = new String[] {};
        }

        boolean tls11Enabled = false, tls12Enabled = false;

        for (String protocol: protocols) {
            if (protocol.equals("TLSv1.1")) {
                tls11Enabled = true;
            } else if (protocol.equals("TLSv1.2")) {
                tls12Enabled = true;
            }
        }

        this.tls11Enabled = tls11Enabled;
        this.tls12Enabled = tls12Enabled;
    }

    private Socket enableTlsProtocols(Socket socket) {
        if (!(socket instanceof SSLSocket)) {
            return socket;
        }

        SSLSocket sslSocket = (SSLSocket) socket;

        // Starts from the protocols already enabled, so none is removed, and the set keeps a
        // protocol that is already enabled only once.
        Set protocols = new HashSet<>(Arrays.asList(sslSocket.getEnabledProtocols()));

        if (tls11Enabled) {
            protocols.add("TLSv1.1");
        }
        if (tls12Enabled) {
            protocols.add("TLSv1.2");
        }

        // HashSet order is unspecified, so the enabled protocols may be set in any order.
        sslSocket.setEnabledProtocols((String[]) protocols.toArray(new String[] {}));

        return sslSocket;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // The layered form wraps an existing socket for the given host and port, and autoClose
        // decides whether closing the new socket also closes the underlying one.
        socket = delegate.createSocket(socket, host, port, autoClose);
        return enableTlsProtocols(socket);
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTlsProtocols(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return enableTlsProtocols(socket);
    }
}
