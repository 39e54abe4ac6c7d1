/*
 * Request-style connection over an ESocketConnection transport. Bytes written to the buffer are
 * held until the first flush, which opens a request handle carrying them as the body. Later
 * flushes send further chunks over that handle. Response bytes reach callers through feed, which
 * appends to a ChannelBase input created when the handle opens. configure must run before the
 * first flush because it sets the transport, host and port. close cancels the handle and installs
 * a fresh buffer so the object can send again.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamConnection implements StreamProvider, OutputStreamProvider {

    protected String host;
    protected InputStream input;
    protected int port;
    protected boolean reusable = true;
    protected boolean secure;
    protected int state = 0;
    protected int timeout;
    protected ESocketConnection transport;
    protected int handle = -1;
    protected OutputStream buffer = new FlushingBuffer();

    final class FlushingBuffer extends ByteArrayOutputStream {
        // The first flush opens the request; later flushes send over the open handle.
        @Override
        public final void flush() throws IOException {
            super.flush();
            StreamConnection c = StreamConnection.this;
            if (((StreamConnection) c).handle == -1) {
                c.openHandle(toByteArray());
            } else {
                ((StreamConnection) c).transport
                        .sender.send(((StreamConnection) c).reusable, ((StreamConnection) c).handle, toByteArray());
            }
            // The buffer is cleared after each send, so the next flush carries only bytes written
            // since then.
            super.reset();
        }
    }

    public StreamConnection() throws IOException {
        InputStream in = input;
        if (in != null)
            in.close();
    }

    @Override
    public final InputStream openStream() throws IOException {
        // Reading before any flush opens the request with whatever has been written so far, which
        // may be an empty body.
        if (handle == -1)
            buffer.flush();
        return input;
    }

    @Override
    public final DataInputStream openDataStream() throws IOException {
        return new DataInputStream(openStream());
    }

    @Override
    public final void close() throws IOException {
        // With no open handle, close does nothing and any buffered bytes stay in place.
        if (handle != -1) {
            try {
                buffer.close();
            } catch (Exception e) {
            } finally {
                buffer = null;
            }

            try {
                input.close();
            } catch (Exception e) {
            } finally {
                input = null;
            }

            // The request is cancelled only after both streams are released. handle goes back to
            // -1 so that the next flush opens a new request.
            transport.cancelRequest(handle);
            handle = -1;
            buffer = new FlushingBuffer();
            InputStream in2 = input;
            if (in2 != null)
                in2.close();
        }
    }

    public final void markFinished() {
        // state is passed to openRequest, so markFinished affects only requests opened after it is
        // called.
        state = 3;
    }

    @Override
    public final DataOutputStream getDataOutputStream() {
        return new DataOutputStream(buffer);
    }

    @Override
    public final OutputStream getOutputStream() {
        return buffer;
    }

    public ConnectedSocket configure(ESocketConnection transport, String url, int timeout, boolean secure)
            throws IOException {
        this.transport = transport;
        final int portIdx = url.lastIndexOf(':');
        this.port = Integer.parseInt(url.substring(portIdx + 1));
        this.host = url.substring(url.indexOf("://") + 3, portIdx);
        this.timeout = timeout;
        this.secure = secure;
        return this;
    }

    public final void feed(byte[] data) throws EOFException {
        // Data fed before a request has opened is dropped because input is still null.
        if (input != null)
            ((ChannelBase)input).append(data, data.length);
    }

    protected final void openHandle(byte[] body) throws IOException {
        input = new ChannelBase();
        // input is set before openRequest, so feed has a stream to append to as soon as the
        // request starts.
        handle = transport.sender.openRequest(this, state, host, port, body);
    }

    public final void disableReuse() {
        reusable = false;
    }

    /**
     * Unlike close, reset forgets the handle without cancelling the request on the transport and
     * discards unsent buffered output.
     */
    final void reset() throws IOException {
        handle = -1;
        buffer = new FlushingBuffer();
        InputStream in = input;
        if (in != null)
            in.close();
    }
}
