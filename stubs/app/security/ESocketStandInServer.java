// Stand-in for the authentication server the secure-channel SDK talks to (its gateway and the
// servers of its services), which is not available here. A test or run starts it on 127.0.0.1: the
// gateway port serves HTTPS enrolment (TLS is told from eSocket by the first byte) and the SDK's own
// eSocket link; each service added gets a port of its own for its links. It keeps its own test CA
// (certificates issued with the JDK), enrols client certificates from the client's signed requests,
// answers the eSocket handshake (217 HelloCert, 205/206 challenge, 218 Finished) with a company
// certificate from that CA, then decrypts the client's 219 data commands, reads the message vector
// in each and answers it in the format of the message's type, from what it received and holds. The
// messages a service's back end starts (auth, notify, t_data, otp, the certificate commands,
// context, forward_sync, cert_pins) it sends on the service's link when a test asks (send).
package app.security;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;

public final class ESocketStandInServer implements AutoCloseable {
    private static final byte[] COMMON_NAME = {0x06, 0x03, 0x55, 0x04, 0x03};
    private static final byte[] BASIC_CONSTRAINTS = {0x06, 0x03, 0x55, 0x1d, 0x13};
    private static final byte[] EXTENDED_KEY_USAGE = {0x06, 0x03, 0x55, 0x1d, 0x25};
    private static final byte[] SUBJECT_ALT_NAME = {0x06, 0x03, 0x55, 0x1d, 0x11};
    private static final byte[] SERVER_AUTH = {0x06, 0x08, 0x2b, 0x06, 0x01, 0x05, 0x05, 0x07, 0x03, 0x01};
    private static final byte[] CLIENT_AUTH = {0x06, 0x08, 0x2b, 0x06, 0x01, 0x05, 0x05, 0x07, 0x03, 0x02};
    private static final String CA_NAME = "Stand-in eSocket Root CA";

    private final SecureRandom random = new SecureRandom();
    private final int version;
    private final KeyPair caKeys;
    private final X509Certificate root;
    private final KeyPair companyKeys;
    private final X509Certificate companyCertificate;
    private final SSLContext tls;
    private final List<ServerSocket> sockets = new CopyOnWriteArrayList<>();
    private ServerSocket gateway;
    private long nextSerial = 3;

    /** The version of the JSON messages the server speaks, written in the envelope of its answers. */
    public volatile String messageVersion = "1.15";
    /** When set, endpoint lookups must name this access point. */
    public volatile String accessPoint;
    /** Sends a Finished whose verify data is wrong when set. */
    public volatile boolean corruptFinished = false;
    /** Message vectors received in 219 commands, in order, on every link. */
    public final List<Vector> received = new CopyOnWriteArrayList<>();
    /** Counted down when a client connection has ended (the client closed it, or it failed). */
    public final CountDownLatch connectionEnded = new CountDownLatch(1);
    /** Why the last connection ended: "eof" when the client closed it, else the error. */
    public volatile String endReason;
    /** Links whose eSocket handshake completed. */
    public final List<String> handshakes = new CopyOnWriteArrayList<>();
    /** Client certificates enrolled over HTTPS, by the common name given. */
    public final List<X509Certificate> enrolled = new CopyOnWriteArrayList<>();
    /** The push tokens the SDK sent on its own link. */
    public final List<JsonObject> pushTokens = new CopyOnWriteArrayList<>();
    /** Message types the server leaves unanswered. */
    public final java.util.Set<String> unanswered = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** Message types the server refuses (answers with an error). */
    public final java.util.Set<String> refused = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * The application back end of the services, told of each signup and t_data the client sends, or
     * null.
     */
    public volatile BackEnd backEnd;

    /** An application back end behind the services. */
    public interface BackEnd {
        void onSignup(String serviceId, String signupCode, String credential) throws IOException, GeneralSecurityException;

        void onTData(String serviceId, String payload) throws IOException, GeneralSecurityException;
    }

    /** The services this server plays the back end of, by id. */
    public final Map<String, Service> services = new ConcurrentHashMap<>();

    /**
     * companyName is the common name of the company certificate the server presents.
     */
    public ESocketStandInServer(int version, String companyName) throws GeneralSecurityException, IOException {
        this.version = version;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048, random);
        this.caKeys = generator.generateKeyPair();
        byte[] caName = name(CA_NAME);
        byte[] caExtensions = SignedCertificateBuilder.der(0x30, BASIC_CONSTRAINTS, new byte[] {0x01, 0x01, (byte) 0xff},
                SignedCertificateBuilder.der(0x04, SignedCertificateBuilder.der(0x30, new byte[] {0x01, 0x01, (byte) 0xff})));
        this.root = issue(1, caName, caName, caKeys.getPublic(), caExtensions);
        this.companyKeys = generator.generateKeyPair();
        this.companyCertificate = issue(2, caName, name(companyName), companyKeys.getPublic(), keyUsage(SERVER_AUTH));
        KeyPair tlsKeys = generator.generateKeyPair();
        byte[] localhost = SignedCertificateBuilder.der(0x30, SUBJECT_ALT_NAME, SignedCertificateBuilder.der(0x04,
                SignedCertificateBuilder.der(0x30, SignedCertificateBuilder.der(0x87, new byte[] {127, 0, 0, 1}))));
        byte[] tlsExtensions = concat(keyUsage(SERVER_AUTH), localhost);
        X509Certificate tlsCertificate = issue(nextSerial++, caName, name("127.0.0.1"), tlsKeys.getPublic(), tlsExtensions);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setKeyEntry("tls", tlsKeys.getPrivate(), new char[0], new Certificate[] {tlsCertificate, root});
        // The JDK's own TLS: a host (Robolectric) may put another provider first, one that cannot take
        // the byte the server has already read to tell TLS from eSocket.
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, new char[0]);
        this.tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, random);
    }

    public X509Certificate rootCertificate() {
        return root;
    }

    /**
     * A user certificate for the given public key, marked for client authentication.
     */
    public synchronized byte[] issueUserCertificate(PublicKey publicKey, String commonName) throws GeneralSecurityException {
        return issue(nextSerial++, name(CA_NAME), name(commonName), publicKey, keyUsage(CLIENT_AUTH)).getEncoded();
    }

    /**
     * Listens on 127.0.0.1 on a free port (the gateway) and serves each connection on a thread of
     * its own. Returns the port.
     */
    public int start() throws IOException {
        gateway = listen(null);
        return gateway.getLocalPort();
    }

    /**
     * A service this server plays the back end of, with a port of its own for its links. Endpoint
     * lookups for its id answer that port.
     */
    public synchronized Service addService(String serviceId) throws IOException {
        Service service = new Service(serviceId);
        service.socket = listen(service);
        services.put(serviceId, service);
        return service;
    }

    private ServerSocket listen(Service service) throws IOException {
        ServerSocket serverSocket = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        sockets.add(serverSocket);
        Thread acceptor = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    Thread connection = new Thread(() -> handle(socket, service), "ESocketStandInServer connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ESocketStandInServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return serverSocket;
    }

    @Override
    public void close() throws IOException {
        for (ServerSocket socket : sockets) {
            socket.close();
        }
        for (Service service : services.values()) {
            Link link = service.link;
            if (link != null) {
                link.socket.close();
            }
        }
    }

    private void handle(Socket socket, Service service) {
        try (Socket closing = socket) {
            InputStream raw = socket.getInputStream();
            int first = raw.read();
            if (first < 0) {
                return;
            }
            InputStream consumed = new ByteArrayInputStream(new byte[] {(byte) first});
            InputStream input = new SequenceInputStream(consumed, raw);
            if (first == 0x16) {
                serveHttps(new Tls(input, socket.getOutputStream()));
            } else {
                serve(socket, input, service);
            }
        } catch (Throwable e) {
            endReason = e.toString();
        }
    }

    // ---- HTTPS enrolment ----

    private void serveHttps(Tls socket) throws IOException, GeneralSecurityException {
        DataInputStream in = new DataInputStream(socket.input);
        int length = 0;
        String line;
        // Only the headers are read, and only to find Content-Length. The request line, method and
        // path are ignored. A body sent chunked, which HTTP/1.1 servers must accept, comes with no
        // Content-Length, so it is read here as empty and the enrolment then fails on its first
        // byte.
        while (!(line = readLine(in)).isEmpty()) {
            if (line.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(line.substring(15).trim());
            }
        }
        byte[] body = new byte[length];
        in.readFully(body);
        byte[] answer = enrol(body);
        OutputStream out = socket.output;
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + answer.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(answer);
        out.flush();
    }

    /**
     * The server side of TLS over a connection's streams, through an SSLEngine (the first byte,
     * already read, is put back in front of the input).
     */
    private final class Tls {
        private final SSLEngine engine = tls.createSSLEngine();
        private final InputStream raw;
        private final OutputStream rawOut;
        private final ByteBuffer netIn;
        private final ByteBuffer appIn;
        final InputStream input = new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                while (!appIn.hasRemaining()) {
                    appIn.clear();
                    if (!unwrap()) {
                        return -1;
                    }
                    appIn.flip();
                }
                int count = Math.min(length, appIn.remaining());
                appIn.get(buffer, offset, count);
                return count;
            }
        };
        final OutputStream output = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                wrap(ByteBuffer.wrap(buffer, offset, length));
            }
        };

        Tls(InputStream raw, OutputStream rawOut) throws IOException {
            this.raw = raw;
            this.rawOut = rawOut;
            engine.setUseClientMode(false);
            netIn = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
            netIn.flip();
            appIn = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
            appIn.flip();
            engine.beginHandshake();
            handshake();
        }

        private void handshake() throws IOException {
            while (true) {
                switch (engine.getHandshakeStatus()) {
                    case NEED_WRAP:
                        wrap(ByteBuffer.allocate(0));
                        break;
                    case NEED_UNWRAP:
                        appIn.compact();
                        boolean more = unwrapOnce();
                        appIn.flip();
                        if (!more) {
                            throw new EOFException("TLS handshake ended.");
                        }
                        break;
                    case NEED_TASK:
                        Runnable task;
                        while ((task = engine.getDelegatedTask()) != null) {
                            task.run();
                        }
                        break;
                    default:
                        return;
                }
            }
        }

        private void wrap(ByteBuffer plain) throws IOException {
            do {
                ByteBuffer net = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
                engine.wrap(plain, net);
                rawOut.write(net.array(), 0, net.position());
            } while (plain.hasRemaining());
            rawOut.flush();
        }

        /** Unwraps records into appIn (in write mode) until some plain bytes came; false at the end. */
        private boolean unwrap() throws IOException {
            while (appIn.position() == 0) {
                if (!unwrapOnce()) {
                    return false;
                }
            }
            return true;
        }

        private boolean unwrapOnce() throws IOException {
            while (true) {
                SSLEngineResult result = engine.unwrap(netIn, appIn);
                if (result.getStatus() == SSLEngineResult.Status.CLOSED) {
                    return false;
                }
                if (result.getStatus() == SSLEngineResult.Status.OK && (result.bytesConsumed() > 0 || result.bytesProduced() > 0)) {
                    if (engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_TASK) {
                        Runnable task;
                        while ((task = engine.getDelegatedTask()) != null) {
                            task.run();
                        }
                    }
                    return true;
                }
                // More bytes of the record are needed.
                netIn.compact();
                int count = raw.read(netIn.array(), netIn.position(), netIn.remaining());
                if (count < 0) {
                    return false;
                }
                netIn.position(netIn.position() + count);
                netIn.flip();
            }
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != '\n') {
            if (c < 0) {
                throw new EOFException();
            }
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /**
     * A certificate request (205), or one with credential and token (206): answered 207 with a
     * client certificate for the request's key, issued by this server's CA.
     */
    private byte[] enrol(byte[] request) throws IOException, GeneralSecurityException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
        int command = in.readUnsignedByte();
        byte[] signingRequest;
        if (command == 205) {
            signingRequest = readShortBytes(in);
        } else if (command == 206) {
            DataInputStream payload = new DataInputStream(new ByteArrayInputStream(readShortBytes(in)));
            readShortBytes(payload);
            readShortBytes(payload);
            signingRequest = readShortBytes(payload);
        } else {
            throw new IOException("Unsupported enrolment command " + command);
        }
        X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(issueUserCertificate(requestKey(signingRequest), "user-" + (enrolled.size() + 1))));
        enrolled.add(certificate);
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(answer);
        out.writeByte(207);
        out.writeShort(certificate.getEncoded().length);
        out.write(certificate.getEncoded());
        out.flush();
        return answer.toByteArray();
    }

    private static byte[] readShortBytes(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return bytes;
    }

    /**
     * The public key of a signed request: SEQUENCE { info SEQUENCE { version, subject, key, [0] },
     * algorithm, signature }, checked against its signature.
     */
    private static PublicKey requestKey(byte[] request) throws GeneralSecurityException, IOException {
        byte[][] outer = children(request);
        byte[] info = outer[0];
        byte[][] fields = children(info);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(fields[2]));
        // The signature is always checked as SHA256withRSA, and the key is always read as RSA.
        // This holds whatever algorithm the request names in its own algorithm field, which
        // PKCS#10 lets a request choose. The leading unused-bits byte of the signature BIT STRING
        // is dropped without being checked.
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(key);
        signature.update(info);
        byte[] bits = value(outer[2]);
        if (!signature.verify(Arrays.copyOfRange(bits, 1, bits.length))) {
            throw new IOException("Bad request signature.");
        }
        return key;
    }

    /** The DER values inside a constructed DER value, each whole. */
    private static byte[][] children(byte[] der) throws IOException {
        byte[] content = value(der);
        List<byte[]> parts = new java.util.ArrayList<>();
        int offset = 0;
        while (offset < content.length) {
            int end = offset + headerLength(content, offset) + contentLength(content, offset);
            parts.add(Arrays.copyOfRange(content, offset, end));
            offset = end;
        }
        return parts.toArray(new byte[0][]);
    }

    private static byte[] value(byte[] der) throws IOException {
        int header = headerLength(der, 0);
        return Arrays.copyOfRange(der, header, header + contentLength(der, 0));
    }

    private static int headerLength(byte[] der, int offset) {
        int first = der[offset + 1] & 0xff;
        return first < 0x80 ? 2 : 2 + (first & 0x7f);
    }

    private static int contentLength(byte[] der, int offset) throws IOException {
        int first = der[offset + 1] & 0xff;
        if (first < 0x80) {
            return first;
        }
        int length = 0;
        for (int i = 0; i < (first & 0x7f); i++) {
            length = (length << 8) | (der[offset + 2 + i] & 0xff);
        }
        if (length < 0) {
            throw new IOException("Bad DER length.");
        }
        return length;
    }

    // ---- certificates ----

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

    private static byte[] concat(byte[] first, byte[] second) {
        byte[] both = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, both, first.length, second.length);
        return both;
    }

    private X509Certificate issue(long serial, byte[] issuer, byte[] subject, PublicKey key, byte[] extensions) throws GeneralSecurityException {
        long now = System.currentTimeMillis();
        byte[] validity = SignedCertificateBuilder.der(0x30, time(new Date(now - 3600_000L)), time(new Date(now + 86_400_000L * 30)));
        byte[] tbs = SignedCertificateBuilder.der(0x30,
                SignedCertificateBuilder.der(0xa0, SignedCertificateBuilder.integer(BigInteger.valueOf(2))),
                SignedCertificateBuilder.integer(BigInteger.valueOf(serial)),
                SignedCertificateBuilder.SHA256_WITH_RSA, issuer, validity, subject, key.getEncoded(),
                SignedCertificateBuilder.der(0xa3, SignedCertificateBuilder.der(0x30, extensions)));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(caKeys.getPrivate());
        signature.update(tbs);
        byte[] der = SignedCertificateBuilder.der(0x30, tbs, SignedCertificateBuilder.SHA256_WITH_RSA,
                SignedCertificateBuilder.bitString(signature.sign()));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    // ---- eSocket ----

    private void serve(Socket socket, InputStream input, Service service) throws IOException, GeneralSecurityException {
        FieldInputStream in = new FieldInputStream(new BufferedInput(input));
        FramedOutputStream frames = new FramedOutputStream(socket.getOutputStream());
        FieldOutputStream out = new FieldOutputStream(frames);
        Link link = null;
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
            link = new Link(socket, out, key);
            // Known before the client hears Finished, so the service can send as soon as the link is up.
            if (service != null) {
                service.link = link;
            }
            link.sendEncrypted(218, verifyData);
            handshakes.add(service == null ? "gateway" : service.id);

            // 219 data commands: one message vector each, answered with a vector of the server.
            while (true) {
                expectCommand(in, 219, 2);
                Vector message = new FieldInputStream(new ByteArrayInputStream(decrypt(in, key))).readIntegerVector();
                received.add(message);
                for (Vector reply : answer(message, service)) {
                    link.send(reply);
                }
            }
        } catch (EOFException e) {
            endReason = "eof";
        } catch (IOException | GeneralSecurityException e) {
            endReason = e.toString();
        } finally {
            if (service != null && service.link == link) {
                service.link = null;
            }
            connectionEnded.countDown();
        }
    }

    /** One client link after its handshake: what the server sends on it goes out encrypted. */
    private final class Link {
        final Socket socket;
        final FieldOutputStream out;
        final byte[] key;

        Link(Socket socket, FieldOutputStream out, byte[] key) {
            this.socket = socket;
            this.out = out;
            this.key = key;
        }

        synchronized void sendEncrypted(int command, byte[] plain) throws IOException, GeneralSecurityException {
            byte[] iv = randomBytes(16);
            startCommand(out, command, 2);
            out.writeTaggedBytes(iv);
            out.writeTaggedBytes(aes(Cipher.ENCRYPT_MODE, key, iv, plain));
            out.flush();
        }

        void send(Vector message) throws IOException, GeneralSecurityException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FieldOutputStream fields = new FieldOutputStream(bytes);
            fields.writeIntegerVector(message);
            fields.flush();
            sendEncrypted(219, bytes.toByteArray());
        }
    }

    // ---- messages ----

    /** One service this server plays the back end of, and what it holds of the client. */
    public final class Service {
        public final String id;
        ServerSocket socket;
        volatile Link link;
        /** Set by a signup. */
        public volatile boolean registered;
        /** The signup code and credential of the last signup. */
        public volatile String signupCode;
        public volatile String credential;
        /** The seed the service hands out. */
        public final byte[] seed = randomBytes(20);
        /** The t_data payloads the client sent. */
        public final List<String> tdata = new CopyOnWriteArrayList<>();
        /** Trust tokens issued, by scope. */
        public final Map<String, String> trustTokens = new ConcurrentHashMap<>();
        /** Handshakes the client sent (their bodies). */
        public final List<JsonObject> handshakes = new CopyOnWriteArrayList<>();
        /** Auths sent to the client, by id (the whole body of each auth message). */
        public final Map<String, JsonObject> auths = new ConcurrentHashMap<>();
        /** The client's answers to auths, in order. */
        public final List<JsonObject> answers = new CopyOnWriteArrayList<>();
        /** The certificate pins the service holds: id to certificate (Base64). */
        public final Map<String, String> pins = new ConcurrentHashMap<>();
        /** The certificate requests the client generated, by alias. */
        public final Map<String, byte[]> csrs = new ConcurrentHashMap<>();
        /** The status replies of the client (generate_certificate, store/check_certificate_status, context_answer). */
        public final List<JsonObject> statuses = new CopyOnWriteArrayList<>();
        /** The forward-sync messages the client sent (ForwardProto bytes). */
        public final List<byte[]> forwardSyncs = new CopyOnWriteArrayList<>();

        Service(String id) {
            this.id = id;
        }

        public int port() {
            return socket.getLocalPort();
        }

        /** True while the client's link to this service is up. */
        public boolean linked() {
            return link != null;
        }
    }

    /**
     * Sends a message the service's back end starts, on the service's link: [16512, envelope].
     */
    public void send(String serviceId, String type, JsonObject body) throws IOException, GeneralSecurityException {
        Link link = services.get(serviceId).link;
        if (link == null) {
            throw new IOException("No link of " + serviceId);
        }
        link.send(message(type, body, null));
    }

    private Vector message(String type, JsonObject body, String error) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("type", type);
        envelope.addProperty("version", messageVersion);
        envelope.addProperty("name", type);
        envelope.add(type, body);
        if (error != null) {
            envelope.addProperty("error", error);
        }
        Vector vector = new Vector();
        vector.addElement(16512);
        vector.addElement(envelope.toString());
        return vector;
    }

    /**
     * Answers a client message [16384, envelope] in the format of its type.
     */
    private List<Vector> answer(Vector message, Service service) throws IOException {
        if (((Integer) message.elementAt(0)).intValue() != 16384) {
            throw new IOException("Unexpected message tag " + message.elementAt(0));
        }
        JsonObject request = JsonParser.parseString((String) message.elementAt(1)).getAsJsonObject();
        String type = request.get("type").getAsString();
        String name = request.has("name") ? request.get("name").getAsString() : type;
        JsonObject body = request.has(name) && request.get(name).isJsonObject() ? request.getAsJsonObject(name) : new JsonObject();
        JsonObject reply = new JsonObject();
        if (unanswered.contains(type)) {
            return List.of();
        }
        if (refused.contains(type)) {
            return List.of(message(type, reply, type + " refused"));
        }
        switch (type) {
            case "endpoint": {
                String serviceId = body.get("service_id").getAsString();
                reply.addProperty("service_id", serviceId);
                Service known = services.get(serviceId);
                boolean allowed = accessPoint == null || body.has("access_point") && accessPoint.equals(body.get("access_point").getAsString());
                if (known != null && allowed) {
                    reply.addProperty("host", "127.0.0.1");
                    reply.addProperty("port", known.port());
                }
                break;
            }
            case "push_token":
                pushTokens.add(body);
                break;
            case "handshake":
                if (service == null) {
                    break;
                }
                service.handshakes.add(body);
                reply.addProperty("registration_state", service.registered ? "registered" : "unregistered");
                reply.addProperty("auth_waiting", false);
                if (!service.pins.isEmpty()) {
                    JsonObject hashes = new JsonObject();
                    hashes.addProperty("cert_pins", Base64.getEncoder().encodeToString(
                            sha256(new java.util.TreeMap<>(service.pins).toString().getBytes(StandardCharsets.UTF_8))));
                    reply.add("config_hashes", hashes);
                }
                break;
            case "signup":
                if (service == null || !body.has("signup_code") || body.get("signup_code").getAsString().isEmpty()) {
                    return List.of(message(type, reply, "signup refused"));
                }
                service.signupCode = body.get("signup_code").getAsString();
                service.credential = body.has("credential") ? body.get("credential").getAsString() : null;
                service.registered = true;
                if (backEnd != null) {
                    tellBackEnd(() -> backEnd.onSignup(service.id, service.signupCode, service.credential));
                }
                break;
            case "service_seed":
                reply.addProperty("seed", Base64.getEncoder().encodeToString(service.seed));
                break;
            case "trust_token": {
                String scope = body.get("scope").getAsString();
                String token = "tt-" + new BigInteger(64, random).toString(16);
                service.trustTokens.put(scope, token);
                reply.addProperty("scope", scope);
                reply.addProperty("trust_token", token);
                break;
            }
            case "t_data":
                service.tdata.add(body.get("payload").getAsString());
                if (backEnd != null) {
                    String payload = body.get("payload").getAsString();
                    tellBackEnd(() -> backEnd.onTData(service.id, payload));
                }
                return List.of(message("t_data_event", reply, null));
            case "auth": {
                JsonObject auth = service.auths.get(body.get("auth_id").getAsString());
                return List.of(auth == null ? message(type, reply, "unknown auth") : message("auth", auth, null));
            }
            case "auth_answer":
                service.answers.add(body);
                if (!service.auths.containsKey(body.get("auth_id").getAsString())) {
                    return List.of(message(type, reply, "unknown auth"));
                }
                reply.addProperty("auth_id", body.get("auth_id").getAsString());
                break;
            case "cert_pins": {
                java.util.Set<String> client = new java.util.HashSet<>();
                for (JsonElement pin : body.getAsJsonArray("cert_list")) {
                    client.add(pin.getAsJsonObject().get("id").getAsString());
                }
                JsonArray add = new JsonArray();
                JsonArray remove = new JsonArray();
                for (Map.Entry<String, String> pin : service.pins.entrySet()) {
                    if (!client.contains(pin.getKey())) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", pin.getKey());
                        item.addProperty("certificate", pin.getValue());
                        add.add(item);
                    }
                }
                for (String id : client) {
                    if (!service.pins.containsKey(id)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", id);
                        remove.add(item);
                    }
                }
                reply.add("add", add);
                reply.add("remove", remove);
                break;
            }
            case "cert_fingerprint": {
                reply.addProperty("version", "1");
                JsonObject fingerprint = new JsonObject();
                for (Map.Entry<String, byte[]> csr : service.csrs.entrySet()) {
                    JsonArray hashes = new JsonArray();
                    hashes.add(Base64.getEncoder().encodeToString(sha256(csr.getValue())));
                    fingerprint.add(csr.getKey(), hashes);
                }
                reply.add("fingerprint", fingerprint);
                break;
            }
            case "generate_certificate":
                service.statuses.add(request);
                if (body.has("csr")) {
                    service.csrs.put(body.get("alias").getAsString(), Base64.getDecoder().decode(body.get("csr").getAsString()));
                }
                break;
            case "store_certificate_status":
            case "check_certificate_status":
            case "context_answer":
                service.statuses.add(request);
                break;
            case "forward_sync": {
                // A sync or state-check request is answered with an empty change: the client is in sync.
                // The client writes it URL-safe (Android's Base64 NO_WRAP | URL_SAFE).
                byte[] proto = Base64.getUrlDecoder().decode(body.get("protobuf").getAsString());
                service.forwardSyncs.add(proto);
                reply.addProperty("protobuf", Base64.getEncoder().encodeToString(
                        forwardProto(modelOf(proto), 4, envelope(List.of()))));
                break;
            }
            default:
                return List.of(message(type, reply, "unsupported message type " + type));
        }
        return List.of(message(type, reply, null));
    }

    private interface BackEndCall {
        void run() throws IOException, GeneralSecurityException;
    }

    /**
     * The back end answers after the server's own answer has gone, as a back end behind the
     * server would.
     */
    private void tellBackEnd(BackEndCall call) {
        Thread thread = new Thread(() -> {
            try {
                Thread.sleep(50);
                call.run();
            } catch (Exception e) {
                endReason = e.toString();
            }
        }, "ESocketStandInServer back end");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Sends an auth request for the user to answer: buttons are {label, role, flags...}.
     */
    public JsonObject sendAuth(String serviceId, String authId, String title, String text, JsonArray buttons)
            throws IOException, GeneralSecurityException {
        JsonObject auth = holdAuth(serviceId, authId, title, text, buttons);
        send(serviceId, "auth", auth);
        return auth;
    }

    /**
     * Holds an auth request for the client to fetch by its id (after a push told of it).
     */
    public JsonObject holdAuth(String serviceId, String authId, String title, String text, JsonArray buttons) {
        JsonObject attributes = new JsonObject();
        attributes.addProperty("title", title);
        attributes.addProperty("text", text);
        attributes.add("buttons", buttons);
        JsonObject data = new JsonObject();
        data.addProperty("auth_type", "auth");
        data.addProperty("auth_id", authId);
        data.addProperty("subject_id", "user-1");
        data.addProperty("timestamp", System.currentTimeMillis() / 1000);
        data.add("auth_attributes", attributes);
        JsonObject auth = new JsonObject();
        auth.add("data", data);
        services.get(serviceId).auths.put(authId, auth);
        return auth;
    }

    /**
     * A button of an auth: its label, its role and its flags ("pin", "no_multifactor", ...).
     */
    public static JsonObject button(String label, String role, String... flags) {
        JsonObject button = new JsonObject();
        button.addProperty("label", label);
        button.addProperty("role", role);
        JsonArray list = new JsonArray();
        for (String flag : flags) {
            list.add(flag);
        }
        button.add("flags", list);
        return button;
    }

    /**
     * Sends the certificate for the request the client generated under the alias, issued by this
     * server's CA. Returns the certificate.
     */
    public byte[] storeCertificate(String serviceId, String commandId, String alias) throws IOException, GeneralSecurityException {
        byte[] certificate = issueUserCertificate(requestKey(services.get(serviceId).csrs.get(alias)), alias);
        JsonObject body = new JsonObject();
        body.addProperty("store_certificate_id", commandId);
        body.addProperty("alias", alias);
        body.addProperty("certificate", Base64.getEncoder().encodeToString(certificate));
        send(serviceId, "store_certificate", body);
        return certificate;
    }

    /**
     * Sends a forward-sync message of the model (1 call to action, 2 user notification) that adds
     * the payloads, each {primary key, secondary key}.
     */
    public void sendForwardSync(String serviceId, int model, List<byte[][]> added) throws IOException, GeneralSecurityException {
        JsonObject body = new JsonObject();
        body.addProperty("protobuf", Base64.getEncoder().encodeToString(forwardProto(model, 4, envelope(added))));
        send(serviceId, "forward_sync", body);
    }

    /**
     * The secure data of an auth push: the auth event, encrypted to the secure-data key the client
     * gave in its last handshake with the service (RSA-OAEP, SHA-256), in Base64.
     */
    public String encryptedAuthEvent(String serviceId, String authId) throws GeneralSecurityException {
        List<JsonObject> handshakes = services.get(serviceId).handshakes;
        String key = handshakes.get(handshakes.size() - 1).get("secure_data_key").getAsString();
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key)));
        JsonObject data = new JsonObject();
        data.addProperty("service_id", serviceId);
        data.addProperty("auth_id", authId);
        JsonObject event = new JsonObject();
        event.addProperty("type", "auth_event");
        event.addProperty("name", "data");
        event.add("data", data);
        Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, new javax.crypto.spec.OAEPParameterSpec("SHA-256", "MGF1",
                java.security.spec.MGF1ParameterSpec.SHA256, javax.crypto.spec.PSource.PSpecified.DEFAULT));
        return Base64.getEncoder().encodeToString(cipher.doFinal(event.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ForwardProto {1 model, 2 type, 3 payload}; Envelope {1 Payload {1 Labels {1 repeated payload}}};
    // ForwardSyncPayload {1 primary key, 2 secondary key, 3 timestamp}.
    private static byte[] forwardProto(int model, int type, byte[] payload) {
        return proto(out -> {
            out.writeEnum(1, model);
            out.writeEnum(2, type);
            out.writeBytes(3, com.google.protobuf.ByteString.copyFrom(payload));
        });
    }

    private static byte[] envelope(List<byte[][]> added) {
        byte[] labels = proto(out -> {
            for (byte[][] item : added) {
                out.writeBytes(1, com.google.protobuf.ByteString.copyFrom(proto(p -> {
                    p.writeBytes(1, com.google.protobuf.ByteString.copyFrom(item[0]));
                    p.writeBytes(2, com.google.protobuf.ByteString.copyFrom(item[1]));
                    p.writeInt64(3, System.currentTimeMillis());
                })));
            }
        });
        byte[] payload = proto(out -> out.writeBytes(1, com.google.protobuf.ByteString.copyFrom(labels)));
        return proto(out -> out.writeBytes(1, com.google.protobuf.ByteString.copyFrom(payload)));
    }

    private static int modelOf(byte[] forwardProto) throws IOException {
        com.google.protobuf.CodedInputStream in = com.google.protobuf.CodedInputStream.newInstance(forwardProto);
        int tag;
        while ((tag = in.readTag()) != 0) {
            if (tag == 8) {
                return in.readEnum();
            }
            in.skipField(tag);
        }
        return 0;
    }

    private interface ProtoWriter {
        void write(com.google.protobuf.CodedOutputStream out) throws IOException;
    }

    private static byte[] proto(ProtoWriter writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            com.google.protobuf.CodedOutputStream out = com.google.protobuf.CodedOutputStream.newInstance(bytes);
            writer.write(out);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
