// Stand-in for the eSocket authentication server the secure-channel SDK talks to over
// "esocket://host:port". A test starts it on 127.0.0.1 on a free port. It keeps its own test CA
// (certificates issued with the JDK), answers the handshake (217 HelloCert, 205/206 challenge,
// 218 Finished) with a company certificate from that CA, then decrypts the client's 219 data
// commands, reads the message vector in each and answers it with a vector built from what it
// received.
package app.security;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ESocketStandInServer implements AutoCloseable {
    private static final byte[] COMMON_NAME = {0x06, 0x03, 0x55, 0x04, 0x03};
    private static final byte[] BASIC_CONSTRAINTS = {0x06, 0x03, 0x55, 0x1d, 0x13};
    private static final byte[] EXTENDED_KEY_USAGE = {0x06, 0x03, 0x55, 0x1d, 0x25};
    private static final byte[] SERVER_AUTH = {0x06, 0x08, 0x2b, 0x06, 0x01, 0x05, 0x05, 0x07, 0x03, 0x01};
    private static final byte[] CLIENT_AUTH = {0x06, 0x08, 0x2b, 0x06, 0x01, 0x05, 0x05, 0x07, 0x03, 0x02};

    private final SecureRandom random = new SecureRandom();
    private final int version;
    private final KeyPair caKeys;
    private final X509Certificate root;
    private final KeyPair companyKeys;
    private final X509Certificate companyCertificate;
    private ServerSocket serverSocket;
    private long nextSerial = 2;

    /** Sends a Finished whose verify data is wrong when set. */
    public volatile boolean corruptFinished = false;
    /** Message vectors received in 219 commands, in order. */
    public final List<Vector> received = new CopyOnWriteArrayList<>();
    /** Counted down when a client connection has ended (the client closed it, or it failed). */
    public final CountDownLatch connectionEnded = new CountDownLatch(1);
    /** Why the last connection ended: "eof" when the client closed it, else the error. */
    public volatile String endReason;

    /**
     * companyName is the common name of the company certificate the server presents.
     */
    public ESocketStandInServer(int version, String companyName) throws GeneralSecurityException {
        this.version = version;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, random);
        this.caKeys = generator.generateKeyPair();
        byte[] caName = name("Stand-in eSocket Root CA");
        byte[] caExtensions = SignedCertificateBuilder.der(0x30, BASIC_CONSTRAINTS, new byte[] {0x01, 0x01, (byte) 0xff},
                SignedCertificateBuilder.der(0x04, SignedCertificateBuilder.der(0x30, new byte[] {0x01, 0x01, (byte) 0xff})));
        this.root = issue(1, caName, caName, caKeys.getPublic(), caExtensions);
        this.companyKeys = generator.generateKeyPair();
        this.companyCertificate = issue(nextSerial++, caName, name(companyName), companyKeys.getPublic(), keyUsage(SERVER_AUTH));
    }

    public X509Certificate rootCertificate() {
        return root;
    }

    /**
     * A user certificate for the given public key, marked for client authentication.
     */
    public synchronized byte[] issueUserCertificate(PublicKey publicKey, String commonName) throws GeneralSecurityException {
        return issue(nextSerial++, name("Stand-in eSocket Root CA"), name(commonName), publicKey, keyUsage(CLIENT_AUTH)).getEncoded();
    }

    private static byte[] keyUsage(byte[] purpose) {
        return SignedCertificateBuilder.der(0x30, EXTENDED_KEY_USAGE,
                SignedCertificateBuilder.der(0x04, SignedCertificateBuilder.der(0x30, purpose)));
    }

    private static byte[] name(String commonName) {
        byte[] value = SignedCertificateBuilder.der(0x0c, commonName.getBytes(StandardCharsets.UTF_8));
        return SignedCertificateBuilder.der(0x30, SignedCertificateBuilder.der(0x31, SignedCertificateBuilder.der(0x30, COMMON_NAME, value)));
    }

    private static byte[] time(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHHmmss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return SignedCertificateBuilder.der(0x17, format.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    private X509Certificate issue(long serial, byte[] issuer, byte[] subject, PublicKey key, byte[] extension) throws GeneralSecurityException {
        long now = System.currentTimeMillis();
        byte[] validity = SignedCertificateBuilder.der(0x30, time(new Date(now - 3600_000L)), time(new Date(now + 86_400_000L)));
        byte[] tbs = SignedCertificateBuilder.der(0x30,
                SignedCertificateBuilder.der(0xa0, SignedCertificateBuilder.integer(BigInteger.valueOf(2))),
                SignedCertificateBuilder.integer(BigInteger.valueOf(serial)),
                SignedCertificateBuilder.SHA256_WITH_RSA, issuer, validity, subject, key.getEncoded(),
                SignedCertificateBuilder.der(0xa3, SignedCertificateBuilder.der(0x30, extension)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(caKeys.getPrivate());
        signature.update(tbs);
        byte[] der = SignedCertificateBuilder.der(0x30, tbs, SignedCertificateBuilder.SHA256_WITH_RSA,
                SignedCertificateBuilder.bitString(signature.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    /**
     * Listens on 127.0.0.1 on a free port and serves one client connection at a time.
     */
    public int start() throws IOException {
        serverSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try (Socket socket = serverSocket.accept()) {
                    serve(socket);
                } catch (IOException | GeneralSecurityException | RuntimeException e) {
                    if (serverSocket.isClosed()) {
                        return;
                    }
                }
            }
        }, "ESocketStandInServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        if (serverSocket != null) {
            serverSocket.close();
        }
    }

    private void serve(Socket socket) throws IOException, GeneralSecurityException {
        FieldInputStream in = new FieldInputStream(new BufferedInput(socket.getInputStream()));
        FramedOutputStream frames = new FramedOutputStream(socket.getOutputStream());
        FieldOutputStream out = new FieldOutputStream(frames);
        try {
            // 217 HelloCert: version, session id, user certificate.
            expectCommand(in, 217, 3);
            if (in.readTaggedUnsignedShort("version") != version) {
                throw new IOException("Unsupported version.");
            }
            in.readBytesWithContext("session id");
            X509Certificate user = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(in.readBytesWithContext("user certificate")));
            user.verify(caKeys.getPublic());
            byte[] sessionId = randomBytes(16);
            startCommand(out, 217, 3);
            out.writeTaggedUnsignedShort(version);
            out.writeTaggedBytes(sessionId);
            out.writeTaggedBytes(companyCertificate.getEncoded());
            out.flush();

            // 205 ChalReq: company serial, challenge encrypted to the company key.
            expectCommand(in, 205, 2);
            if (!Arrays.equals(in.readBytesWithContext("serial"), companyCertificate.getSerialNumber().toByteArray())) {
                throw new IOException("Company serial mismatch.");
            }
            byte[] receiveKey = rsa(Cipher.DECRYPT_MODE, companyKeys.getPrivate(), in.readBytesWithContext("challenge"));
            byte[] authKey = randomBytes(receiveKey.length);
            byte[] nonce = randomBytes(16);
            ByteArrayOutputStream packageBytes = new ByteArrayOutputStream();
            FieldOutputStream pkg = new FieldOutputStream(packageBytes);
            pkg.writeFieldCount(4);
            pkg.writeTaggedInt((int) (System.currentTimeMillis() / 1000));
            pkg.writeTaggedBytes(receiveKey);
            pkg.writeTaggedBytes(authKey);
            pkg.writeTaggedBytes(nonce);
            pkg.flush();
            startCommand(out, 206, 2);
            out.writeTaggedBytes(user.getSerialNumber().toByteArray());
            out.writeTaggedBytes(rsa(Cipher.ENCRYPT_MODE, user.getPublicKey(), packageBytes.toByteArray()));
            out.flush();
            byte[] key = new byte[authKey.length];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) (authKey[i] ^ receiveKey[i]);
            }

            // 218 Finished: the client proves the key by returning the nonce.
            expectCommand(in, 218, 2);
            if (!Arrays.equals(decrypt(in, key), nonce)) {
                throw new IOException("Finished from client failed.");
            }
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            sha.update(sessionId);
            sha.update(key);
            sha.update(nonce);
            byte[] verifyData = sha.digest();
            if (corruptFinished) {
                verifyData[0] ^= 1;
            }
            sendEncrypted(out, 218, key, verifyData);

            // 219 data commands: one message vector each, answered with a vector of the server.
            while (true) {
                expectCommand(in, 219, 2);
                Vector message = new FieldInputStream(new ByteArrayInputStream(decrypt(in, key))).readIntegerVector();
                received.add(message);
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                FieldOutputStream replyFields = new FieldOutputStream(reply);
                replyFields.writeIntegerVector(answer(message));
                replyFields.flush();
                sendEncrypted(out, 219, key, reply.toByteArray());
            }
        } catch (EOFException e) {
            endReason = "eof";
        } catch (IOException | GeneralSecurityException e) {
            endReason = e.toString();
        } finally {
            connectionEnded.countDown();
        }
    }

    /**
     * Answers a client message [16384, json] with [16512, json] of the same type and name, its body
     * saying what was received.
     */
    private static Vector answer(Vector message) throws IOException {
        if (((Integer) message.elementAt(0)).intValue() != 16384) {
            throw new IOException("Unexpected message tag " + message.elementAt(0));
        }
        JsonObject request = JsonParser.parseString((String) message.elementAt(1)).getAsJsonObject();
        String type = request.get("type").getAsString();
        String name = request.has("name") ? request.get("name").getAsString() : type;
        JsonObject body = new JsonObject();
        body.addProperty("received_type", type);
        body.addProperty("received_fields", request.has(name) && request.get(name).isJsonObject()
                ? request.getAsJsonObject(name).size() : 0);
        JsonObject response = new JsonObject();
        response.addProperty("type", type);
        response.addProperty("name", name);
        response.add(name, body);
        Vector vector = new Vector();
        vector.addElement(16512);
        vector.addElement(response.toString());
        return vector;
    }

    private static void expectCommand(FieldInputStream in, int command, int fieldCount) throws IOException {
        int flags = in.readUnsignedByte();
        if ((flags & 1) == 0) {
            throw new IOException("Unsupported flags " + flags);
        }
        int received = in.readUnsignedShort();
        if (received != command) {
            throw new IOException("Expected command " + command + ", received " + received);
        }
        if (in.readFieldCount("field count") != fieldCount) {
            throw new IOException("Illegal number of fields for command " + command);
        }
    }

    private static void startCommand(FieldOutputStream out, int command, int fieldCount) throws IOException {
        out.writeByte(1);
        out.writeShort(command);
        out.writeFieldCount(fieldCount);
    }

    private static byte[] decrypt(FieldInputStream in, byte[] key) throws IOException, GeneralSecurityException {
        byte[] iv = in.readBytesWithContext("iv");
        byte[] data = in.readBytesWithContext("data");
        return aes(Cipher.DECRYPT_MODE, key, iv, data);
    }

    private void sendEncrypted(FieldOutputStream out, int command, byte[] key, byte[] plain) throws IOException, GeneralSecurityException {
        byte[] iv = randomBytes(16);
        startCommand(out, command, 2);
        out.writeTaggedBytes(iv);
        out.writeTaggedBytes(aes(Cipher.ENCRYPT_MODE, key, iv, plain));
        out.flush();
    }

    private static byte[] aes(int mode, byte[] key, byte[] iv, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] rsa(int mode, java.security.Key key, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    private byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }
}
