/*
 * Talks to a certificate service over a Transport to register a new key, renew the current one, or
 * request a chain for a caller's public key. Each exchange builds a binary request from a leading
 * type byte and 2-byte length-prefixed fields, sends it to the endpoint named by the NameProvider,
 * checks the response type byte and reads back length-prefixed certificate bytes. Registration and
 * renewal generate a 2048-bit key pair, save it in the CertificateStore under a pending id before
 * sending, and hand the issued bytes to the store. Registration and chain requests are also signed
 * with the store's current certificate.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class CertificateClient {
    /**
     * Fixed name bytes used as the name in every certificate request built and stored here.
     */
    private static byte[] encodedName = {48, 12, 49, 10, 48, 8, 6, 3, 85, 4, 3, 12, 1, (byte) 120};
    private final NameProvider client;
    private final CertificateStore keyStore;
    private final CertificateSupplier certificateSource;
    private Transport transport;

    public CertificateClient(NameProvider nameProvider, CertificateStore keyStore, CertificateSupplier certificateSupplier, Transport transport) {
        this.client = nameProvider;
        this.keyStore = keyStore;
        this.certificateSource = certificateSupplier;
        this.transport = transport;
        // The first supplied certificate is parsed up front, so a supplier with no certificates or
        // with an unparsable first certificate makes construction fail.
        Certificate certificate = (X509Certificate) certificateSupplier.getCertificates().get(0);
        try {
            new ESocketCertificate(new ByteArrayInputStream(certificate.getEncoded()), true);
            return;
        }
        catch (Exception exception) {
            exception.getMessage();
            throw new RuntimeException(exception);
        }
    }

    /**
     * Writes each array as a 2-byte big-endian length and its bytes, then a trailing byte 1;
     * writeShort keeps only the low 16 bits, so each array must be at most 65535 bytes. Arrays of
     * 3, 4 and 5 bytes give 2+3+2+4+2+5+1 = 19 bytes.
     */
    private static byte[] encodePayload(byte[] first, byte[] second, byte[] third) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        dataOutputStream.writeShort(first.length);
        dataOutputStream.write(first);
        dataOutputStream.writeShort(second.length);
        dataOutputStream.write(second);
        dataOutputStream.writeShort(third.length);
        dataOutputStream.write(third);
        dataOutputStream.writeByte(1);
        dataOutputStream.flush();
        return byteArrayOutputStream.toByteArray();
    }

    public final Certificate[] requestCertificateChain(Signature signature, byte[] publicKey) throws IOException, CertificateException {
        BigInteger[] serialNumbers = CertificateUtils.getSerialNumbers(this.certificateSource.getCertificates());
        // The Signature must already be initialised for signing, because SignatureSink.init does
        // nothing; otherwise its first update fails and sign then throws.
        byte[] signedRequest = SignedCertificateBuilder.signCertificate(encodedName, publicKey, serialNumbers, new SignatureSink(signature), null);
        ByteArrayOutputStream bodyBuffer = new ByteArrayOutputStream();
        DataOutputStream bodyOutput = new DataOutputStream(bodyBuffer);
        // The body holds the store's certificate bytes and the signed request, each
        // length-prefixed, then a trailing byte 1, the same layout encodePayload uses but with two
        // fields.
        byte[] keyId = this.keyStore.getCertBytes();
        bodyOutput.writeShort(keyId.length);
        bodyOutput.write(keyId);
        bodyOutput.writeShort(signedRequest.length);
        bodyOutput.write(signedRequest);
        bodyOutput.writeByte(1);
        bodyOutput.flush();
        byte[] body = bodyBuffer.toByteArray();
        ByteArrayOutputStream requestBuffer = new ByteArrayOutputStream();
        DataOutputStream requestOutput = new DataOutputStream(requestBuffer);
        // writeByte keeps the low 8 bits, so 208 goes out as the request type byte; the body
        // length, the body, and the length-prefixed signature over the body alone follow.
        requestOutput.writeByte(208);
        requestOutput.writeShort(body.length);
        requestOutput.write(body);
        byte[] bodySignature = this.keyStore.getCertificate().sign(new CipherParams(), body);
        requestOutput.writeShort(bodySignature.length);
        requestOutput.write(bodySignature);
        requestOutput.flush();
        byte[] request = requestBuffer.toByteArray();
        byte[] response = this.transport.exchange(this.client.getName(), request);
        DataInputStream responseInput = new DataInputStream(new ByteArrayInputStream(response));
        byte responseCode = responseInput.readByte();
        // readByte is signed, so -47 is the unsigned type byte 209; any other value is rejected
        // before the chain is read.
        if (responseCode != -47) {
            throw new IOException("Invalid certificate response: " + responseCode);
        }
        byte[] chainBytes = StreamHelper.readShortBytes(responseInput);
        Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(chainBytes));
        List<Certificate> chain = new ArrayList<>(certificates);
        // The path is validated against the supplier's certificates before the leaf's key and
        // dates are checked.
        CertificateUtils.validateChain(CertificateFactory.getInstance("X.509").generateCertPath(chain), this.certificateSource.getCertificates());
        if (!Arrays.equals(publicKey, chain.get(0).getPublicKey().getEncoded())) {
            throw new CertificateException("Incorrect PublicKey");
        }
        Certificate leaf = chain.get(0);
        // Validity is checked one day ahead, so a leaf that expires within the next 24 hours is
        // rejected.
        Date validAt = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1L));
        ((X509Certificate) leaf).checkValidity(validAt);
        return chain.toArray(new Certificate[chain.size()]);
    }

    public final ESocketCertificate renewCertificate() {
        try {
            AsymmetricKeyPair keyPair = CryptoUtil.generateKeyPair(2048);
            BigInteger[] serialNumbers = CertificateUtils.getSerialNumbers(this.certificateSource.getCertificates());
            byte[] signingRequest = SignedCertificateBuilder.buildCertificate(encodedName, keyPair, serialNumbers);
            CertificateStore store = this.keyStore;
            // The pending id is created only when absent, so repeated attempts reuse the same id.
            if (store.pendingCertBytes == null) {
                store.pendingCertBytes = store.generateUnusedKey();
            }
            // The new key pair is saved before the exchange, so it is already stored if the
            // exchange or the response check throws.
            store.secureStore.storeSigned(store.pendingCertBytes, encodedName, signingRequest, keyPair);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            // Unlike registration and chain requests, the renewal request carries no signature:
            // just type byte 205, the request length and the request.
            dataOutputStream.writeByte(205);
            dataOutputStream.writeShort(signingRequest.length);
            dataOutputStream.write(signingRequest);
            dataOutputStream.flush();
            dataOutputStream.close();
            byte[] request = byteArrayOutputStream.toByteArray();
            byte[] response = this.transport.exchange(this.client.getName(), request);
            DataInputStream responseInput = new DataInputStream(new ByteArrayInputStream(response));
            // Read as a signed byte, -49 is the unsigned type byte 207.
            if (responseInput.readByte() != -49) throw new IOException("Incorrect response code");
            byte[] issued = StreamHelper.readShortBytes(responseInput);
            this.keyStore.renewCertificate(issued, keyPair);
            return this.keyStore.getCertificate();
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final ESocketCertificate registerCertificate(byte[] credential, byte[] token) throws IntegrityException, IOException {
        AsymmetricKeyPair keyPair = CryptoUtil.generateKeyPair(2048);
        BigInteger[] serialNumbers = CertificateUtils.getSerialNumbers(this.certificateSource.getCertificates());
        byte[] signingRequest = SignedCertificateBuilder.buildCertificate(encodedName, keyPair, serialNumbers);
        CertificateStore store = this.keyStore;
        if (store.pendingCertBytes == null) {
            store.pendingCertBytes = store.generateUnusedKey();
        }
        store.secureStore.storeSigned(store.pendingCertBytes, encodedName, signingRequest, keyPair);
        // The credential, token and signing request are packed in that order, and the whole
        // payload is signed with the store's current certificate.
        byte[] payload = CertificateClient.encodePayload(credential, token, signingRequest);
        byte[] payloadSignature = this.keyStore.getCertificate().sign(new CipherParams(), payload);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // This sends type byte 206, then the length-prefixed payload and the length-prefixed
        // signature; the response check expects the same 207 type byte as renewal.
        dataOutputStream.writeByte(206);
        dataOutputStream.writeShort(payload.length);
        dataOutputStream.write(payload);
        dataOutputStream.writeShort(payloadSignature.length);
        dataOutputStream.write(payloadSignature);
        dataOutputStream.flush();
        dataOutputStream.close();
        byte[] request = byteArrayOutputStream.toByteArray();
        byte[] response = this.transport.exchange(this.client.getName(), request);
        DataInputStream responseInput = new DataInputStream(new ByteArrayInputStream(response));
        if (responseInput.readByte() != -49) throw new IOException("Incorrect response code");
        byte[] issued = StreamHelper.readShortBytes(responseInput);
        this.keyStore.renewCertificate(issued, keyPair);
        return this.keyStore.getCertificate();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Adapts a java.security.Signature to the DataSigner interface given to
     * SignedCertificateBuilder, so the request bytes are signed by the caller's Signature.
     */
    static final class SignatureSink
    implements DataSigner {
        /**
         * Holds the first SignatureException from update; once it is set, later updates are
         * skipped and sign throws it wrapped in a ChecksException.
         */
        private Exception failure;
        private final Signature signature;

        private SignatureSink(Signature signature) {
            this.signature = signature;
        }

        @Override
        public final boolean verify(byte[] data) {
            // Only signing is supported here; verification always reports false.
            return false;
        }

        @Override
        public final void update(byte[] data, int length) {
            if (this.failure != null) return;
            try {
                this.signature.update(data);
                return;
            }
            catch (SignatureException signatureException) {
                this.failure = signatureException;
                return;
            }
        }

        @Override
        public final byte[] sign() {
            try {
                if (this.failure != null) {
                    throw new ChecksException(this.failure.getMessage(), this.failure);
                }
                try {
                    return this.signature.sign();
                }
                catch (SignatureException signatureException) {
                    throw new ChecksException(signatureException.getMessage(), signatureException);
                }
            }
            catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public final void init(boolean forSigning, KeyParameter parameters) {
        }
    }

}
