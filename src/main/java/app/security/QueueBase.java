/*
 * connect opens the link and its input stream, nextOperation reads from it, and dispatch writes to
 * it. disconnect or a failed write tears the link down through shutdown. The link and input fields
 * are volatile and copied into locals before use, because the worker's reading, the senders and
 * disconnect can all touch them at once. A parent queue lends its current link as the tunnel for
 * this one.
 */
package app.security;

import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Vector;

/**
 * The link under an OperationQueue: a ConnectionWorker that reaches the eSocket server at the URLs
 * in urlList ("esocket://host:port") through an ESocketConnection, tunnelled through the link of
 * the parent queue when there is one. Each message vector the queue sends goes out in one data
 * command; each vector the server sends is handed to the options' receiver as it is read.
 */
abstract class QueueBase extends ConnectionWorker {
    /**
     * The queue whose current link this one tunnels through; when it is null, no tunnel is passed
     * to the connection.
     */
    private final QueueBase parent;
    private final String remoteName;
    private final QueueOptions options;
    private final SecureStore sessionStore;
    private final CertificateStore identity;
    private final CertificateClient certificates;
    /**
     * Published before the handshake and cleared by shutdown. Readers copy it to a local because
     * it can become null at any moment.
     */
    private volatile ESocketConnection link;
    private volatile FieldInputStream input;
    /**
     * Set when the worker has connected the link (its flush), cleared when the link is dropped.
     */
    private volatile boolean up;
    /**
     * What the endpoint adds to the URL of the link (";bind:..."), or null.
     */
    volatile String endpointOptions;

    /**
     * remoteName is the common name the server's certificate must carry; null means the host of the
     * URL.
     */
    QueueBase(QueueBase parent, String remoteName, QueueOptions options, SecureStore sessionStore, CertificateStore identity, CertificateClient certificates) {
        this.parent = parent;
        this.remoteName = remoteName;
        this.options = options;
        this.sessionStore = sessionStore;
        this.identity = identity;
        this.certificates = certificates;
    }

    @Override
    protected final void connect(String url) throws IOException {
        ESocketConnection esocket = new ESocketConnection(identity, sessionStore, certificates, options.getProtocolVersion());
        // Known before the handshake, so a disconnect during it closes the socket it is blocked on.
        link = esocket;
        esocket.connect(parent != null ? parent.link : null, remoteName, endpointOptions == null ? url : url + endpointOptions);
        // input is set only after a successful connect, so nextOperation keeps throwing "Not
        // connected." until then.
        input = new FieldInputStream(esocket.openStream());
    }

    @Override
    protected final void disconnect() {
        // up is cleared before anything is closed, so connectedLink turns false at once, even if
        // shutdown throws.
        up = false;
        try {
            // Failures while closing are dropped, so disconnect never throws back to the worker.
            shutdown();
        } catch (Exception ignored) {
        }
    }

    /**
     * The link is connected: requests can go out on it.
     */
    @Override
    public void onReconnect() {
        up = true;
    }

    /**
     * True from the flush of a connected link until it is dropped.
     */
    final boolean connectedLink() {
        return up && link != null;
    }

    /**
     * Closes the link; the next connect opens a new one.
     */
    void shutdown() throws IOException {
        ESocketConnection esocket = link;
        // Both fields are cleared before close, so dispatch and nextOperation find no link rather
        // than one that is being closed.
        link = null;
        input = null;
        if (esocket != null) {
            esocket.close();
        }
    }

    /**
     * Blocks until the server sends a message vector, hands it to the receiver and answers
     * WATCHDOG_PING: whatever the server sends shows the link is alive. The end of the link is
     * thrown, so the worker reconnects.
     */
    @Override
    public Object nextOperation() {
        // Copied once, because shutdown may null the field while the read below blocks.
        FieldInputStream in = input;
        try {
            if (in == null) {
                throw new EOFException("Not connected.");
            }
            // Blocks until a whole vector arrives. An end of stream or a read error leaves as
            // UncheckedIOException.
            Vector message = in.readIntegerVector();
            options.onMessage(message);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return WATCHDOG_PING;
    }

    /**
     * A link whose handshake has not finished, or that is gone, fails the keepalive, and the worker
     * then drops it.
     */
    @Override
    protected final void keepalive() {
        ESocketConnection esocket = link;
        // connected is false during the handshake because link is published before it, so a
        // keepalive at that point fails as well.
        if (esocket == null || !esocket.connected) {
            throw new IllegalStateException("eSocket link is down.");
        }
    }

    /**
     * Sends a message vector over the link. Answers 1 when it was sent, 0 when there was nothing to
     * send or no link to send it on.
     */
    final int dispatch(Object message) {
        ESocketConnection esocket = link;
        // Anything that is not a Vector is never sent, and nothing is sent when there is no link.
        if (!(message instanceof Vector) || esocket == null) {
            return 0;
        }
        try {
            // A fresh FieldOutputStream wraps the link's stream on each call, and flush pushes the
            // whole vector out before 1 is returned.
            FieldOutputStream out = new FieldOutputStream(esocket.getOutputStream());
            out.writeIntegerVector((Vector) message);
            out.flush();
        } catch (IOException e) {
            // A failed write drops the link just as disconnect does, and reports 0 instead of
            // throwing.
            disconnect();
            return 0;
        }
        return 1;
    }

    /**
     * Sends a message without queueing it.
     */
    public final int indexOf(Object message) {
        // Gives the same result as dispatch: 1 when sent, 0 when not.
        return dispatch(message);
    }
}
