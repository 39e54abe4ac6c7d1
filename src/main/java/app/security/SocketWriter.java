package app.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The sending side of an eSocket connection. Each command goes out as one flush of the output:
 * the flag byte 1, the 16-bit command number, the field count and the fields. After the handshake,
 * commands carry an explicit IV and their payload encrypted under the session key. Bytes written
 * to this stream are sent as one data command (219) on each flush; FieldOutputStream writes a
 * message vector into it.
 */
public final class SocketWriter extends OutputStream {
    private final ESocketConnection owner;
    private final ByteArrayOutputStream output;
    private final FieldOutputStream fields;
    private final CertificateStore identity;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public SocketWriter(ESocketConnection owner, ByteArrayOutputStream output, CertificateStore identity) {
        this.owner = owner;
        this.output = output;
        this.fields = new FieldOutputStream(output);
        this.identity = identity;
    }

    /**
     * Sends one command. plain is the payload of an encrypted command; extra, for 223 only, follows
     * it unencrypted.
     */
    public final synchronized void sendCommand(int command, byte[] plain, byte[] extra) throws IOException {
        switch (command) {
            case 217: {
                byte[] certificate = identity.getCertBytes();
                if (certificate == null) {
                    throw new IOException("No user certificate.");
                }
                startCommand(217, 3);
                fields.writeTaggedUnsignedShort(owner.mode);
                fields.writeTaggedBytes(owner.sessionId);
                fields.writeTaggedBytes(certificate);
                break;
            }
            case 205: {
                ESocketCertificate company = owner.companyCertificate;
                owner.receiveKey = CryptoUtil.randomBytes(32);
                byte[] challenge;
                try {
                    challenge = company.transform(true, owner.receiveKey);
                } catch (Exception e) {
                    throw new IOException("ChalReqCmd, asymmetric encryption failed. " + e.getMessage());
                }
                startCommand(205, 2);
                fields.writeTaggedBytes(company.getSerialNumberBytes());
                fields.writeTaggedBytes(challenge);
                break;
            }
            case 218:
                writeEncrypted(218, owner.session.nonce, null);
                break;
            case 219:
            case 220:
            case 221:
            case 222:
                writeEncrypted(command, plain, null);
                break;
            case 223:
                writeEncrypted(223, plain, extra);
                break;
            default:
                throw new IOException("Unsupported command: " + command);
        }
        // One flush per command: through the framing below, each command becomes one frame.
        fields.flush();
    }

    private void startCommand(int command, int fieldCount) throws IOException {
        fields.writeByte(1);
        fields.writeShort(command);
        fields.writeFieldCount(fieldCount);
    }

    private void writeEncrypted(int command, byte[] plain, byte[] extra) throws IOException {
        ByteHolder key = owner.session.keyHolder;
        if (key == null) {
            throw new IOException("Symmetric key is null.");
        }
        byte[] iv = CryptoUtil.randomBytes(16);
        byte[] encrypted = SymmetricCipher.getInstance(owner.mode, CipherMode.ENCRYPT, key, iv).transform(plain, plain.length);
        owner.session.iv = iv;
        startCommand(command, extra == null ? 2 : 3);
        fields.writeTaggedBytes(iv);
        fields.writeTaggedBytes(encrypted);
        if (extra != null) {
            fields.writeTaggedBytes(extra);
        }
    }

    /**
     * Opens a forwarded request to host:port under a new handle and sends its first body.
     */
    public final int openRequest(StreamConnection connection, int state, String host, int port, byte[] body) throws IOException {
        int handle = owner.allocateHandle(connection);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        FieldOutputStream payload = new FieldOutputStream(buffer);
        payload.writeFieldCount(5);
        payload.writeTaggedUnsignedShort(handle);
        payload.writeTaggedUnsignedByte(state);
        payload.writeTaggedString(host);
        payload.writeTaggedUnsignedShort(port);
        payload.writeTaggedBytes(body);
        payload.flush();
        sendCommand(220, buffer.toByteArray(), null);
        return handle;
    }

    /**
     * Sends data over an open handle; reusable tells the server whether to keep its end open.
     */
    public final void send(boolean reusable, int handle, byte[] data) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        FieldOutputStream payload = new FieldOutputStream(buffer);
        payload.writeFieldCount(3);
        payload.writeTaggedUnsignedShort(handle);
        payload.writeTaggedBytes(data);
        payload.writeBoolean(reusable);
        payload.flush();
        sendCommand(221, buffer.toByteArray(), null);
    }

    public final void sendCancel(int handle, String message) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        FieldOutputStream payload = new FieldOutputStream(buffer);
        payload.writeFieldCount(3);
        payload.writeTaggedUnsignedShort(handle);
        payload.writeTaggedUnsignedByte(0);
        payload.writeTaggedString(message);
        payload.flush();
        sendCommand(222, buffer.toByteArray(), null);
    }

    @Override
    public final synchronized void write(int b) {
        pending.write(b);
    }

    @Override
    public final synchronized void write(byte[] b, int off, int len) {
        pending.write(b, off, len);
    }

    @Override
    public final synchronized void flush() throws IOException {
        if (pending.size() > 0) {
            byte[] data = pending.toByteArray();
            pending.reset();
            sendCommand(219, data, null);
        }
    }

    @Override
    public final void close() throws IOException {
        // Bytes written since the last flush still go out, as one data command.
        try {
            flush();
        } finally {
            output.close();
        }
    }
}
