/*
 * Builds a client identity for tests against ESocketStandInServer: a new SecureStore, a
 * CertificateStore over it, and a CertificateClient that trusts only the server's root
 * certificate. The constructor makes an RSA key pair and stores a certificate built from it under
 * a new pending alias. It then renews that entry with a user certificate the server issues for the
 * same public key.
 */
package app.security;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Collections;

/** A client identity whose user certificate the stand-in's CA issued, stored as enrolment stores it. */
final class EnrolledIdentity {
    final SecureStore store;
    final CertificateStore identity;
    final CertificateClient certificates;

    EnrolledIdentity(ESocketStandInServer server) throws Exception {
        KeyStoreSettings settings = new KeyStoreSettings();
        settings.name = "esocket-test-" + System.nanoTime();
        settings.cipher = SecureStore.cipher;
        store = new SecureStore(settings);
        identity = new CertificateStore(store);
        // Every request through this transport throws IOException, so the client cannot enrol over
        // the network and the certificate is put in place directly below.
        Transport noEnrolment = (endpoint, request) -> {
            throw new IOException("no enrolment here");
        };
        certificates = new CertificateClient(() -> "enrolment", identity,
                () -> Collections.singletonList(server.rootCertificate()), noEnrolment);

        AsymmetricKeyPair keyPair = CryptoUtil.generateKeyPair(2048);
        CertHolder publicKey = (CertHolder) keyPair.first;
        // issueUserCertificate takes a JDK PublicKey, so the key pair's modulus and exponent are
        // rebuilt into one.
        PublicKey jdkKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(publicKey.modulus, publicKey.exponent));
        byte[] subject = {48, 12, 49, 10, 48, 8, 6, 3, 85, 4, 3, 12, 1, (byte) 120};
        // storeSigned writes under pendingCertBytes, so the alias has to be set first;
        // renewCertificate then replaces that entry with the issued certificate for the same key
        // pair.
        identity.pendingCertBytes = identity.generateUnusedKey();
        store.storeSigned(identity.pendingCertBytes, subject, SignedCertificateBuilder.buildCertificate(subject, keyPair, null), keyPair);
        identity.renewCertificate(server.issueUserCertificate(jdkKey, "user-1"), keyPair);
    }
}
