/*
 * Wraps a URLConnection for a URL string, exposing its input and output as plain or data streams
 * and disconnecting it once on close. The connection object is created at construction and
 * instrumented by Firebase Performance Monitoring; the network exchange itself starts only when a
 * stream is first requested.
 */
package app.security;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class HttpConnection
implements StreamProvider,
OutputStreamProvider {
    protected boolean closed = false;
    protected URLConnection connection;

    public HttpConnection(String string) throws IOException {
        try {
            URL url = new URL(string);
            URLConnection opened = url.openConnection();
            this.connection = (URLConnection) FirebasePerfUrlConnection.instrument(opened);
            // Output is enabled so a request body can be written; for HTTP this turns a default
            // GET into a POST when the output stream is used.
            this.connection.setDoOutput(true);
            URLConnection connection = this.connection;
            // Redirects are turned off only for HTTP connections, so a redirect response reaches
            // the caller as is.
            if (!(connection instanceof HttpURLConnection)) return;
            ((HttpURLConnection)connection).setInstanceFollowRedirects(false);
            return;
        }
        catch (MalformedURLException malformedUrlException) {
            throw new IOException(malformedUrlException.toString());
        }
    }

    @Override
    public final InputStream openStream() throws IOException {
        return this.connection.getInputStream();
    }

    @Override
    public final DataInputStream openDataStream() throws IOException {
        return new DataInputStream(openStream());
    }

    @Override
    public final OutputStream getOutputStream() throws IOException {
        return this.connection.getOutputStream();
    }

    @Override
    public final DataOutputStream getDataOutputStream() throws IOException {
        return new DataOutputStream(getOutputStream());
    }

    @Override
    public final void close() {
        // The closed flag makes close idempotent; only HTTP connections have a disconnect to call.
        if (this.closed) return;
        this.closed = true;
        if (this.connection instanceof HttpURLConnection) {
            ((HttpURLConnection) this.connection).disconnect();
        }
    }
}
