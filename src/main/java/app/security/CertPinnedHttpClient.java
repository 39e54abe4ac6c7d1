/*
 * HTTPS client whose connections accept only server chains that validate against the given
 * certificates as trust anchors. The constructor builds one SSLSocketFactory from the list. Each
 * post installs that factory on a fresh connection and then hands the request to the inherited
 * sendRequest.
 */
package app.security;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public final class CertPinnedHttpClient extends HttpRequestBase {
    private final SSLSocketFactory ssl_socket_factory;

    public CertPinnedHttpClient(List<X509Certificate> x_509_certificates, ClientConfig client_config) {
        super(client_config);
        this.ssl_socket_factory = buildSocketFactory(x_509_certificates);
    }

    private static SSLSocketFactory buildSocketFactory(List<X509Certificate> x_509_certificate_list) {
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore, so the listed certificates
            // become the only entries, stored under aliases CA0, CA1 and so on in list order.
            ks.load(null, null);
            for (int i2 = 0; i2 < x_509_certificate_list.size(); i2++) {
                ks.setCertificateEntry("CA".concat(String.valueOf(i2)), x_509_certificate_list.get(i2));
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ssl_context = SSLContext.getInstance("TLS");
            ssl_context.init(null, tmf.getTrustManagers(), null);
            return ssl_context.getSocketFactory();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException | KeyManagementException ex) {
            // Every setup failure surfaces as an unchecked exception, so construction fails rather
            // than leaving the client without a socket factory.
            throw new RuntimeException(ex);
        }
    }

    @Override // app.security.HttpRequestBase
    public final byte[] post(String url, byte[] body) throws IOException {
        HttpsURLConnection conn = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL("https://" + url).openConnection());
        conn.setSSLSocketFactory(this.ssl_socket_factory);
        return sendRequest(conn, body);
    }
}
