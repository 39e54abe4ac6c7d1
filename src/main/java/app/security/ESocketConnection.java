/*
 * Opens a connection to a remote server from a URL, runs a command handshake over it, and then
 * serves as the stream pair for callers while tracking per-request handlers by numeric handle.
 * connect parses the address and opens either a connection tunnelled through a peer or a direct
 * socket. It wraps the streams in a command reader and writer, loads any stored session for the
 * URI, and exchanges the handshake commands. Only then does it start the reader on its own thread
 * and save the session. The stream accessors and close need connect to have set the connection
 * first. Handlers live in the callbacks table, which delivery, ending, cancelling and closeAll all
 * lock.
 */
package app.security;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents a connection to a remote eSocket server.
 */
public final class ESocketConnection implements ConnectionStreams {
    /**
     * Stays null until connect sets it. The stream accessors and close test it to tell whether
     * connect has run.
     */
    private ConnectionStreams connection = null;

    /**
     * validateCommonName reads its subject name, so it must be non-null when that method runs.
     */
    public ESocketCertificate companyCertificate = null;
    public byte[] sendKey = null;
    public byte[] receiveKey = null;
    public byte[] authKey = null;
    /**
     * Starts empty. connect replaces it with the id of the stored session, if there is one, before
     * hasValidSession compares it.
     */
    public byte[] sessionId = new byte[0];

    public boolean connected = false;

    /**
     * Starts at 1 and wraps from 0xFFFF back to 1, so handle 0 is never handed out.
     */
    private int nextHandle = 1;

    /**
     * The handshake in connect reads replies from this reader synchronously, and connect later
     * runs it as a thread. openStream hands out this same object to callers.
     */
    private CommandReader receiver = null;
    /**
     * getOutputStream returns this writer, and cancelRequest sends cancels through it.
     */
    SocketWriter sender = null;

    /**
     * Loaded from or created for the store in connect, and written back under the same URI once
     * the handshake succeeds.
     */
    Session session = null;

    private final CertificateStore tracker;
    /**
     * Keyed by the rebuilt socket URI. Lookup and store failures are both tolerated by connect.
     */
    private final SecureStore sessionStore;
    private final CertificateClient config;
    public final int mode;

    /**
     * The name passed to connect. When null, validateCommonName compares the certificate against
     * the parsed host instead.
     */
    protected String remoteName = null;

    private String host;
    private int port;

    /**
     * Values are StreamConnection or CallbackHandler objects. The methods below lock this table
     * for their lookup-then-act steps. allocateHandle locks the connection object instead.
     */
    protected final Hashtable<Integer, Object> callbacks = new Hashtable<>();


    /**
     * Only stores collaborators. No I/O happens until connect.
     */
    public ESocketConnection(final CertificateStore tracker, final SecureStore sessionStore, final CertificateClient config, final int mode) {
        this.tracker = tracker;
        this.sessionStore = sessionStore;
        this.config = config;
        this.mode = mode;
    }


    @Override
    public final InputStream openStream() throws IOException {
        if (connection == null) {
            throw new IOException();
        }

        // Returns the command reader rather than the raw connection stream, so callers read what
        // the reader passes on.
        return receiver;
    }


    @Override
    public final DataInputStream openDataStream() throws IOException {
        // Goes through openStream, so it has the same check that connect has run.
        return new DataInputStream(this.openStream());
    }


    @Override
    public final OutputStream getOutputStream() throws IOException {
        if (connection == null) {
            throw new IOException();
        }

        return sender;
    }


    @Override
    public final DataOutputStream getDataOutputStream() throws IOException {
        if (connection == null) {
            throw new IOException();
        }

        // Each call wraps the same writer in a fresh DataOutputStream.
        return new DataOutputStream(sender);
    }


    @Override
    public final void close() throws IOException {
        // Does nothing if connect never ran. The underlying connection is closed even if closeAll
        // throws.
        if (connection != null) {
            try {
                closeAll();
            } finally {
                connection.close();
            }
        }
    }


    /**
     * Runs the whole handshake before returning. The certificate exchange comes first, the
     * challenge only when no stored session matches, then the finished command. Only after that
     * does the reader thread start.
     */
    public final ConnectedSocket connect(ESocketConnection peer, final String nm, final String url) throws IOException {
        // Set before any parsing, so it keeps the new name even if the URL turns out to be
        // invalid.
        this.remoteName = nm;

        if (url == null) {
            throw new RuntimeException("name is null");
        }

        // Split off the part starting at ; from the URL.
        final int idx = url.indexOf(";");
        // Example: a URL ending in "host:443;opt=1" gives postfix ";opt=1", and addr keeps
        // everything before the semicolon.
        String postfix = "";

        String addr;

        // An index of 0 keeps the whole URL as the address, so a leading semicolon is not split
        // off.
        if (idx > 0) {
            postfix = url.substring(idx);
            addr = url.substring(0, idx);
        } else {
            addr = url;
        }

        // Extract host name and port.
        final int portpos = addr.lastIndexOf((int) ':');
        // A missing colon gives -1 here, so this also rejects an empty address. An address ending
        // in a colon fails the same way.
        if (addr.length() <= portpos + 1) {
            throw new RuntimeException("No port specified.");
        }

        final String strport = addr.substring(portpos + 1);
        // A port that is not a decimal number makes parseInt throw NumberFormatException.
        port = Integer.parseInt(strport);
        // Assumes a fixed ten-character prefix before the host. The host ends at the last colon,
        // so for a 10-character prefix followed by "example:443" the host is "example".
        host = addr.substring(10, portpos);

        InputStream input = null;
        ByteArrayOutputStream output = null;

        // This string is both the address that is opened and the session-store key, so sessions
        // are kept per host, port and postfix.
        final String fullUri = "socket://" + host + ":" + strport + postfix;

        // With a peer the connection is tunnelled through an exchange and the input is read
        // unbuffered. Without one, output is additionally framed.
        if (peer != null) {
            // The exchange object is set up before use and then taken as the connection whose
            // streams this class wraps.
            final StreamConnection hc = new DefaultStreamConnection();
            hc.markFinished();
            hc.disableReuse();
            connection = (ConnectionStreams) hc.configure(peer, fullUri, 3, false);
            input = connection.openStream();
            output = new BufferedOutput(connection.getOutputStream());
        } else {
            connection = (ConnectionStreams) ConnectionUrlParser.openConnection(fullUri);
            input = new BufferedInput(connection.openStream());
            output = new FramedOutputStream(new BufferedOutput(connection.getOutputStream()));
        }

        // Both wrappers are built over the streams chosen above and get this connection. They must
        // exist before any handshake command is sent.
        receiver = new CommandReader(this, input, tracker, config);
        sender = new SocketWriter(this, output, tracker);

        // The number of 227 replies the certificate loop allows before it gives up.
        int tries = 3;

        // Retrieve session Id. If the session does not exist, create a new one.
        try {
            session = sessionStore.getRecord(fullUri);
        } catch (ProbeException ex) {
            // A failed lookup is treated the same as having no stored session.
            session = null;
        }

        // A new session has an empty id, which never equals a stored id, so the challenge step
        // below always runs for it.
        if (session == null) {
            session = new Session();
            sessionId = new byte[0];
        } else {
            sessionId = session.getId();
        }

        // Loops until the reply is 217. Each 227 costs one of three tries and resends 217. Any
        // other reply, or the third 227, ends the handshake with an exception.
        do {
            try {
                sender.sendCommand(217, null, null);
            } catch (IOException ex) {
                throw new IOException("eSocket handshaking interrupted. Failed to send users's certificate. " + ex.getMessage());
            }

            try {
                final int cmd = receiver.readCommand();
                if (cmd == 217) {
                    // Certificate received.
                    tries = 0;
                } else if (cmd == 227) {
                    // Server requests user certificate. It will be resent.
                    if (--tries == 0) {
                        // Trace: the first 227 takes tries from 3 to 2, the second to 1, and the
                        // third to 0, which throws here.
                        throw new IOException("Unable to renew user certificate.");
                    }
                } else {
                    throw new IOException("HelloCertCmd expected.");
                }
            } catch (IOException ex) {
                // This catch also wraps the two IOExceptions thrown inside the try, so their
                // messages arrive prefixed with this text.
                throw new IOException("eSocket handshaking interrupted. Expecting company's certificate. " + ex.getMessage());
            }
        } while (tries > 0);

        // A matching stored session with key and certificate data lets the challenge-response
        // round be skipped.
        if (!hasValidSession()) {
            try {
                // Sends 205 and then needs exactly 206 back. Any other reply aborts connect.
                sender.sendCommand(205, null, null);
            } catch (IOException ex) {
                throw new IOException("eSocket handshaking interrupted. Failed to send company's challenge. " + ex.getMessage());
            }

            try {
                if (receiver.readCommand() != 206) {
                    throw new IOException("ChalRespCmd expected.");
                }
            } catch (IOException ex) {
                // As with the loop above, the "ChalRespCmd expected." failure is rewrapped here
                // with this prefix.
                throw new IOException("eSocket handshaking interrupted. Failed to receive company's challenge response and user's challenge. " + ex.getMessage());
            }
        }

        try {
            sender.sendCommand(218, null, null);
        } catch (Exception ex) {
            throw new IOException("eSocket handshaking interrupted. Failed to send finished command. " + ex.getMessage());
        }


        // The reader thread must not start earlier, because the handshake above reads replies
        // synchronously from the same receiver.
        new Thread(receiver).start();

        try {
            // The session is written back whether it was loaded or newly created, and only after
            // the reader thread is running.
            sessionStore.putRecord(fullUri, session);
        } catch (ProbeException ex) {
            // Failure to store the session is ignored.
        }

        return this;
    }


    private boolean hasValidSession() {
        // Every check must pass. A session lacking its key or certificate data forces the
        // challenge round even when the ids match.
        return sessionId != null && session.getId() != null && ArrayUtils.arrayEquals(sessionId, session.getId()) &&
                session.keyHolder != null && session.certHolder != null &&
                session.getKeyBytes() != null && session.getCertBytes() != null;
    }


    /**
     * Needs connect to have set host and needs companyCertificate to be set. Otherwise it throws
     * NullPointerException.
     */
    public final void validateCommonName() throws IOException {
        // With no remote name the certificate subject must equal the host parsed from the URL.
        // Otherwise it must equal the name passed to connect. Requires the certificate to have
        // been received.
        if (remoteName == null && !host.equals(companyCertificate.subjectName)) {
            throw new IOException("eSocket common name validation failed. Expected CN: " +
                    host + " Company CN: " + companyCertificate.subjectName);
        } else if (remoteName != null && !remoteName.equals(companyCertificate.subjectName)) {
            throw new IOException("eSocket common name validation failed. Expected CN: " +
                    remoteName + " Company CN: " + companyCertificate.subjectName);
        }
    }


    /**
     * Handles run from 1 to 0xFFFE, and 0xFFFF wraps back to 1 before use. Handles already in use
     * are skipped. If every handle is taken this loop never ends.
     */
    public final synchronized int allocateHandle(final Object handler) {
        // Trace: if nextHandle is 0xFFFE and free, it is registered and returned, and the counter
        // becomes 0xFFFF. The next call resets it to 1 before checking.
        while (true) {
            if (nextHandle <= 0xFFFF) {
                if (nextHandle == 0xFFFF) {
                    nextHandle = 1;
                }

                if (callbacks.containsKey(nextHandle)) {
                    ++nextHandle;
                    continue;
                }

                callbacks.put(nextHandle, handler);
            }

            // Returns the handle just registered and advances the counter past it.
            return nextHandle++;
        }
    }

    /**
     * The EOFException this method declares can only come from feed, which runs while the table
     * lock is held.
     */
    public final void deliverData(final int handle, final byte[] data) throws EOFException {
        final Object handler;

        synchronized (callbacks) {
            handler = callbacks.get(handle);

            // Unknown handles and handles of the wrong kind are dropped silently.
            if (handler == null || !(handler instanceof StreamConnection)) {
                return;
            }

            ((StreamConnection) handler).feed(data);
        }
    }


    /**
     * reset runs under the table lock, so no delivery to this handle can run in the middle of it.
     */
    public final void endStream(final int handle) throws IOException {
        final Object handler;

        synchronized (callbacks) {
            handler = callbacks.get(handle);
            if (handler == null || !(handler instanceof StreamConnection)) return;

            // The handle is removed even if reset throws.
            try {
                ((StreamConnection) handler).reset();
            } finally {
                callbacks.remove(Integer.valueOf(handle));
            }
        }
    }


    /**
     * Removes the entry without notifying the handler. An unknown handle has no effect.
     */
    public final void removeHandler(int handle) {
        synchronized (callbacks) {
            callbacks.remove(handle);
        }
    }


    /**
     * Only CallbackHandler entries receive responses. A stream entry under the same handle ignores
     * them.
     */
    public final void dispatchResponse(final int handle, final int status, final String statusText, final String[] statusParameters, final String[] returnParameters, final byte[] parameters) {
        Object handler;

        synchronized (this.callbacks) {
            handler = this.callbacks.get(handle);

            // Calls the handler while holding the table lock, so other table operations wait until
            // the callback returns.
            if (handler == null || !(handler instanceof CallbackHandler)) {
                return;
            }

            ((CallbackHandler) handler).onResponse(status, statusText, statusParameters, returnParameters, parameters);
        }
    }


    /**
     * The handle is removed even when sending the cancel fails.
     */
    public final void cancelRequest(final int handle) throws IOException {
        // The cancel is sent while the table is locked. A dispatchResponse for this handle
        // therefore waits, and then finds the handle gone.
        synchronized (callbacks) {
            try {
                sender.sendCancel(handle, "");
            } finally {
                callbacks.remove(Integer.valueOf(handle));
            }
        }
    }


    /**
     * Closes or aborts every handler but leaves them in the table. One handler failing does not
     * stop the others.
     */
    public final void closeAll() {
        // Entries are not removed here, so later calls to deliverData or dispatchResponse still
        // reach the closed or aborted handlers until they are removed.
        synchronized (callbacks) {
            final Enumeration<Integer> handles = callbacks.keys();

            while (handles.hasMoreElements()) {
                Integer handle = handles.nextElement();
                try {
                    Object handler = callbacks.get(handle);
                    if (handler instanceof StreamConnection) {
                        ((StreamConnection) handler).close();
                    } else if (handler instanceof CallbackHandler) {
                        ((CallbackHandler) handler).abort();
                    }
                } catch (Exception ex) {
                    // The failure is printed and the loop moves on to the next handle.
                    ex.printStackTrace();
                }
            }
        }
    }


    /**
     * Writes are flushed by the sender itself. This does nothing.
     */
    @Override
    public final void flush() {}

}
