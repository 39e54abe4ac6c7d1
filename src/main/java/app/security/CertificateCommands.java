/*
 * Carries out three certificate commands against the service's key store. createCsr checks the
 * requested algorithm, key size and signature, then generates and stores a key pair with a signed
 * request. storeCertificate attaches an issued certificate to an alias, and checkCertificate
 * compares stored certificates with a Base64 SHA-256 hash. Each ends in send, which builds a reply
 * and a status and runs a CsrTask on a new sync chain of the connection. All three turn aliases
 * into store keys as UTF-8 bytes, so the same text always reaches the same entry.
 */
package app.security;

import android.util.Log;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the client does with the server's certificate commands (create_csr, store_certificate,
 * check_certificate): the keys and certificates live in the service's own key store under the
 * aliases the server names, and each command is answered with its status (a CsrTask on the
 * service's connection).
 */
final class CertificateCommands {
    private static final byte[] COMMON_NAME = {0x06, 0x03, 0x55, 0x04, 0x03};
    private final AdapterConfig connection;
    private final CryptoProvider keys;

    CertificateCommands(AdapterConfig connection, CryptoProvider keys) {
        this.connection = connection;
        this.keys = keys;
    }

    /**
     * Makes an RSA key pair under the alias and a certificate request for it with the subject.
     */
    void createCsr(CsrRequest command) {
        try {
            JSONObject reply = new JSONObject().put("alias", command.value);
            ErrorCode status = ErrorCode.SUCCESS;
            String detail = null;
            // The checks stop at the first failure, whose code and offending value are reported.
            // For example, algorithm "EC" gives INVALID_ALGORITHM with detail "EC" and a reply
            // holding only the alias, and no key is generated.
            if (!"RSA".equals(command.options.text)) {
                status = ErrorCode.INVALID_ALGORITHM;
                detail = command.options.text;
            } else if (command.options.count != 2048 && command.options.count != 4096) {
                status = ErrorCode.INVALID_KEY_SIZE;
                detail = String.valueOf(command.options.count);
            } else if (!"SHA256withRSA".equals(command.options.key)) {
                status = ErrorCode.INVALID_SIGNATURE_ALGORITHM;
                detail = command.options.key;
            } else {
                AsymmetricKeyPair keyPair = CryptoUtil.generateKeyPair(command.options.count);
                byte[] name = commonName(command.path);
                byte[] request = SignedCertificateBuilder.buildCertificate(name, keyPair, null);
                keys.getStore().storeSigned(command.value.getBytes(StandardCharsets.UTF_8), name, request, keyPair);
                reply.put("csr", Base64Codec.encode(request));
            }
            // A reply is sent whatever the outcome; csr is present only on success.
            send("generate_certificate", command.name, reply, status, detail);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Stores the certificate under its alias; the alias must hold the key pair the certificate is for.
     */
    void storeCertificate(StringTriple command) {
        try {
            boolean stored = false;
            try {
                stored = keys.getStore().updateSigned(command.second.getBytes(StandardCharsets.UTF_8), Base64Codec.decode(command.third));
            } catch (RuntimeException e) {
                SdkLog.log(Log.WARN, "store_certificate: " + e);
            }
            send("store_certificate_status", command.first, new JSONObject().put("alias", command.second),
                    stored ? ErrorCode.SUCCESS : ErrorCode.NOT_FOUND, command.second);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Tells, for each alias, whether it holds a certificate whose SHA-256 hash (Base64) is the one
     * the server gives.
     */
    void checkCertificate(ClientDescriptor command) {
        try {
            JSONObject aliases = new JSONObject();
            for (String alias : command.allowedIds) {
                byte[] certificate = keys.getStore().getBytes(alias.getBytes(StandardCharsets.UTF_8));
                // An alias with no stored certificate maps to false; the overall status is SUCCESS
                // even when every alias fails.
                aliases.put(alias, certificate != null && Base64Codec.encode(sha256(certificate)).equals(command.description));
            }
            send("check_certificate_status", command.name, new JSONObject().put("aliases", aliases), ErrorCode.SUCCESS, null);
        } catch (JSONException e) {
            throw new RuntimeException(e.toString());
        }
    }

    private void send(String type, String commandId, JSONObject fields, ErrorCode code, String detail) {
        StringTriple reply = new StringTriple();
        reply.first = type;
        reply.second = commandId;
        reply.third = fields.toString();
        LookupKey status = new LookupKey();
        status.id = code.code;
        // Status text: no message gives null, no detail gives the message as it is, and otherwise
        // the detail fills the message's format string.
        status.name = code.message == null ? null : detail == null ? code.message : String.format(code.message, detail);
        connection.buildSyncChain().then(new CsrTask(connection, reply, status)).run();
    }

    /**
     * Wraps the subject, as UTF-8, together with COMMON_NAME in nested DER values built by
     * SignedCertificateBuilder.der.
     */
    private static byte[] commonName(String subject) {
        byte[] value = SignedCertificateBuilder.der(0x0c, subject.getBytes(StandardCharsets.UTF_8));
        return SignedCertificateBuilder.der(0x30, SignedCertificateBuilder.der(0x31, SignedCertificateBuilder.der(0x30, COMMON_NAME, value)));
    }

    private static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a digest every Java platform must provide, so this is not expected to
            // happen.
            throw new IllegalStateException(e);
        }
    }
}
