/*
 * Sends each Transport exchange as one HTTP POST and returns the response body. exchange only
 * forwards to post, where a subclass opens an HttpURLConnection and passes it to sendRequest.
 * sendRequest writes the bytes, checks the status and always disconnects.
 */
package app.security;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * A Transport over HTTP POST: each exchange posts the request bytes to the endpoint and returns the
 * response body. Subclasses open the connection (post); sendRequest does the rest.
 */
public abstract class HttpRequestBase implements Transport {
    private final ClientConfig config;

    protected HttpRequestBase(ClientConfig config) {
        this.config = config;
    }

    public abstract byte[] post(String url, byte[] body) throws IOException;

    @Override
    public final byte[] exchange(String endpoint, byte[] request) throws IOException {
        return post(endpoint, request);
    }

    /**
     * Posts body on the opened connection with the client's user agent and returns the response
     * body. A status other than 200 fails with an IOException.
     */
    protected final byte[] sendRequest(HttpURLConnection connection, byte[] body) throws IOException {
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Headers and the streaming mode must be set before getOutputStream, which connects
            // and fixes the request.
            connection.setRequestProperty("User-Agent", config.getUserAgent());
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Fixed-length mode sends a Content-Length of body.length and streams the body instead
            // of buffering it.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            // Any other code fails, including other 2xx codes such as 204.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
            }
            InputStream in = connection.getInputStream();
            try {
                return StreamHelper.readAll(in);
            } finally {
                in.close();
            }
        } finally {
            // Runs on every path, so a failed write or a bad status still releases the connection.
            connection.disconnect();
        }
    }
}
