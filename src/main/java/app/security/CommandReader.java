/*
 * Reads framed commands from the peer stream and applies them to the shared ESocketConnection.
 * Each frame is a flag byte with its low bit set, an unsigned-short command code, then a field
 * count and tagged fields. The handshake must run in order: 217 installs the company certificate,
 * 206 derives the symmetric key from the decrypted challenge reply, and 218 checks verify data and
 * sets connected. Later data, close and HTTP-response commands are decrypted with that key and
 * passed to the session, while 210 and 227 are checked against the company certificate. run()
 * repeats readCommand until an IOException, then closes.
 */
package app.security;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Extends ChannelBase, whose append receives decrypted 219 payloads and whose close runs after
 * this reader's own stream is closed.
 */
public final class CommandReader extends ChannelBase implements Runnable {
    
    /**
     * Connection whose keys, company certificate, connected flag and delivery methods the commands
     * read and update across calls.
     */
    protected ESocketConnection session;

    /**
     * Outer frame reader over the constructor's stream; 223 also reads its unencrypted buffer from
     * it after decrypting.
     */
    protected FieldInputStream reader;

    /**
     * Supplies the user certificate whose serial number must match in 206 and whose decrypt opens
     * the 206 payload.
     */
    private final CertificateStore identity;

    /**
     * Receives each verified 227 message together with its signature.
     */
    private final CertificateClient replayGuard;

    /**
     * Only stores references; nothing is read until readCommand or run is called.
     */
    public CommandReader(ESocketConnection session, InputStream stream, CertificateStore identity,
                         CertificateClient replayGuard) {
        this.session = session;
        reader = new FieldInputStream(stream);
        this.identity = identity;
        this.replayGuard = replayGuard;
    }

    /**
     * Reads and handles one frame and returns its command code. Unknown codes return 0, 205 and
     * failed checks throw, 210 and 227 return early, and every other handled code is returned
     * after the switch. Fields are read in a fixed order, so a frame with missing or reordered
     * fields fails while reading with the context message passed to the reader.
     */
    public final int readCommand() throws IOException {
        // Shared by 210 and 227 and left null when a payload names algorithm 0, so 210 compares
        // raw bytes and 227 passes null to verify.
        MacEngine hashAlgorithm = null;
        int readCommand;
        try {
            readCommand = this.reader.readByte();
        } catch (EOFException e) {
            throw e;
        } catch (IOException e2) {
            throw new IOException("Failed to read flag byte. " + e2.getMessage());
        }
        // Only the low bit is tested: flag 1 or 3 passes, 0 or 2 throws, and a signed -1 (0xFF)
        // also passes because its low bit is set.
        if ((readCommand & 1) <= 0) {
            throw new IOException("Unsupported flags; expected 1 instead of " + readCommand + ".");
        }
        int readCommand2 = this.reader.readUnsignedShortWithContext("Failed to read command.");
        switch (readCommand2) {
            case 205:
                throw new IOException("Received unexpected ChalReqCmd from company.");
            case 206:
                // 206 carries two outer fields: the user certificate serial number and a package
                // encrypted to that certificate.
                if (this.reader.readFieldCount("ChalRespCmd, failed to read field count.") != 2) {
                    throw new ProcessingException();
                }
                if (this.session == null) {
                    throw new IOException("ChalRespCmd, internal instance varaible eSocket is null.");
                }
                ESocketCertificate cert = this.identity.getCertificate();
                byte[] receivedSn = this.reader.readBytesWithContext("ChalRespCmd, failed to read user cerificate serial number.");
                if (!ArrayUtils.arrayEquals(receivedSn, cert.getSerialNumberBytes())) {
                    throw new IOException("ChalRespCmd, user certificate serial number mismatch.");
                }
                byte[] encryptedPackage = this.reader.readBytesWithContext("ChalRespCmd, failed to read asymmetricly encrypted data.");
                FieldInputStream reader;
                try {
                    // The decrypted bytes form their own field stream with four fields: time
                    // stamp, company answer, the next authKey value and the initial nonce.
                    reader = new FieldInputStream(new ByteArrayInputStream(cert.decrypt(encryptedPackage)));
                } catch (Exception ex) {
                    throw new IOException("ChalRespCmd, asymmetric decryption failed. " + ex.getMessage());
                }
                if (reader.readFieldCount("ChalRespCmd, failed to read payload's field count.") != 4) {
                    throw new ProcessingException();
                }
                ESocketConnection eSocketConnection = this.session;
                // The stamp is in seconds and is widened to long before scaling; with stamp 100
                // and a local clock of 99,500 ms, timeOffset becomes 500.
                long offsetMs = reader.readTaggedInt("ChalRespCmd, failed to read time stamp.") * 1000L;
                eSocketConnection.session.timeOffset = offsetMs - System.currentTimeMillis();
                byte[] companyAnswer = reader.readBytesWithContext("ChalRespCmd, failed to read company challenge response.");
                // The answer must equal receiveKey byte for byte before any key is derived or
                // stored.
                if (!ArrayUtils.arrayEquals(this.session.receiveKey, companyAnswer)) {
                    throw new IOException("ChalRespCmd, server failed to answer challenge correctly.");
                }
                this.session.authKey = reader.readBytesWithContext("ChalRespCmd, failed to read user's challenge.");
                ESocketConnection eSocketConnection2 = this.session;
                // The symmetric key is authKey XOR receiveKey; for example bytes 0x0F and 0xF0
                // give 0xFF.
                byte[] authKey = Xor.xor(eSocketConnection2.authKey, eSocketConnection2.receiveKey);
                // Each holder gets its own ByteHolder over the same derived array.
                this.session.session.keyHolder = new ByteHolder(authKey);
                this.session.session.certHolder = new ByteHolder(authKey);
                ESocketConnection eSocketConnection3 = this.session;
                // receiveKey is cleared only after both holders are built from it.
                eSocketConnection3.receiveKey = null;
                eSocketConnection3.session.nonce = reader.readBytesWithContext("ChalRespCmd, failed to read initial client symmetric packet.");
                break;
            // Unknown codes return 0 having read only the flag and command code.
            default:
                return 0;
            case 209:
                // 209 has three fields; level 0 throws RemoteErrorException with code and message,
                // while any other level is read and ignored and 209 is returned.
                if (this.reader.readFieldCount("ErrorCmd, failed to read field count.") != 3) {
                    throw new ProcessingException();
                }
                int errLevel2 = this.reader.readTaggedUnsignedByte("ErrorCmd, failed to read error level.");
                int errCode2 = this.reader.readTaggedUnsignedShort("ErrorCmd, failed to read error code.");
                String errMessage2 = this.reader.readTaggedString("ErrorCmd, failed to read error message.");
                if (errLevel2 == 0) {
                    throw new RemoteErrorException(errCode2, errMessage2);
                }
                break;
            case 210:
                // Control messages are accepted only after 218 has set connected.
                if (!this.session.connected) {
                    throw new IOException("Channel not secure");
                }
                if (this.reader.readFieldCount("ControlCmd, failed to read field count.") != 2) {
                    throw new ProcessingException();
                }
                // The outer frame holds the signed control package and then its signature; the
                // package is parsed separately here and also hashed whole below.
                byte[] controlPackage = this.reader.readBytesWithContext("ControlCmd, failed to read forwarded control message.");
                FieldInputStream reader2 = new FieldInputStream(new ByteArrayInputStream(controlPackage));
                if (reader2.readFieldCount("ControlCmd, failed to read payload's field count.") != 7) {
                    throw new IOException(new StringBuilder("Illegal number of fields exception: ").append(reader2.readUShort()).toString());
                }
                // The six leading fields are read only to reach the algorithm identifier; their
                // values are discarded.
                reader2.readTaggedUnsignedByte("ControlCmd, failed to read payload's error level.");
                reader2.readTaggedUnsignedByte("ControlCmd, failed to read payload's error type.");
                reader2.readTaggedString("ControlCmd, failed to read payload's error message.");
                reader2.readBytesWithContext("ControlCmd, failed to read payload's company serial number.");
                reader2.readBytesWithContext("ControlCmd, failed to read payload's user serial number.");
                reader2.readBytesWithContext("ControlCmd, failed to read payload's user subject field.");
                int digestId = reader2.readTaggedUnsignedByte("ControlCmd, failed to read payload's algorithm identifier.");
                // Identifier 0 keeps the raw package for comparison, 1 to 3 select the digest
                // engine, and any other value throws.
                switch (digestId) {
                    case 0:
                        break;
                    case 1:
                        hashAlgorithm = new CipherParams();
                        break;
                    case 2:
                        hashAlgorithm = new StateDigest();
                        break;
                    case 3:
                        hashAlgorithm = new Sha512Digest();
                        break;
                    default:
                        throw new IOException("Unsupported hashing algorithm.");
                }
                if (hashAlgorithm != null) {
                    // The buffer is sized by getMacSize, and the digest replaces controlPackage so
                    // the comparison below uses it.
                    byte[] digest = new byte[hashAlgorithm.getMacSize()];
                    hashAlgorithm.update(controlPackage, 0, controlPackage.length);
                    hashAlgorithm.doFinal(digest);
                    controlPackage = digest;
                }
                // The signature follows the package in the outer stream and is read without a
                // context message.
                byte[] signature = this.reader.readTaggedBytes();
                ESocketConnection eObject = this.session;
                if (eObject == null) {
                    throw new IOException("ControlCmd, internal instance varaible eSocket is null.");
                }
                ESocketCertificate companyCert = eObject.companyCertificate;
                if (companyCert == null) {
                    throw new IOException("ControlCmd, company's user certificate is null.");
                }
                byte[] decrypted = null;
                try {
                    // The company certificate's transform(false, ...) turns the signature into
                    // bytes that are then parsed as ASN.1.
                    decrypted = companyCert.transform(false, signature);
                } catch (Exception e3) {
                    throw new IOException("ControlCmd, asymmetric decryption failed.");
                }
                byte[] verify = null;
                try {
                    Asn1Reader verified = new Asn1Reader(new ByteArrayInputStream(decrypted));
                    // The expected value is element 1 of the top-level sequence; a wrong type or
                    // too short a sequence is reported as a parse failure.
                    verify = (byte[]) ((Vector) verified.readObject(true)).elementAt(1);
                } catch (Exception e4) {
                    throw new IOException("ControlCmd, failed to parse decrypted signature. " + e4.getMessage());
                }
                // The digest, or the raw package for identifier 0, must match byte for byte.
                if (!ArrayUtils.arrayEquals(controlPackage, verify)) {
                    throw new IOException("Control message signature fail.");
                }
                return 210;
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 225:
                // Picks the expected outer field count: two (iv and ciphertext) for most codes,
                // three for 223, whose third field is an unencrypted buffer read after decrypting.
                switch (readCommand2) {
                    case 218:
                    case 219:
                    case 220:
                    case 221:
                    case 222:
                    case 225:
                        if (this.reader.readFieldCount("Failed to read field count for command: " + readCommand2) != 2) {
                            throw new ProcessingException();
                        }
                        break;
                    case 223:
                        if (this.reader.readFieldCount("Failed to read field count. for command: " + readCommand2) != 3) {
                            throw new ProcessingException();
                        }
                        break;
                    default:
                        throw new IOException("Failed to read field count. Unhandled command.");
                }
                byte[] iv = this.reader.readBytesWithContext("Failed to read explicit iv");
                if (iv == null) {
                    throw new IOException("Symmetric initialization vector is null.");
                }
                byte[] data = this.reader.readBytesWithContext("Failed to read symmetrically encrypted data, command: " + readCommand2);
                // keyHolder is set only by 206, so an encrypted command arriving before it throws
                // here.
                ByteHolder key = this.session.session.keyHolder;
                if (key == null) {
                    throw new IOException("Symmetric key is null.");
                }
                // decrypt the payload with the session key and the explicit iv
                byte[] plain = SymmetricCipher.getInstance(this.session.mode, CipherMode.DECRYPT, key, iv).transform(data, data.length);
                // Inner streams below are bounded by this plaintext length.
                int length = plain.length;
                if (this.session == null) {
                    throw new IOException(new StringBuilder("Command ").append(readCommand2).append(", internal instance varaible eSocket is null.").toString());
                }
                switch (readCommand2) {
                    case 218:
                        // The plaintext must begin with the session's verify data; only that many
                        // bytes are compared, so trailing bytes are allowed. Success sets
                        // connected, which 210, 219 and 221 to 225 require.
                        if (!ArrayUtils.areEqualPrefix(this.session.session.getVerifyData(), plain, this.session.session.getVerifyData().length)) {
                            throw new IOException("Finished from server failed.");
                        }
                        this.session.connected = true;
                        break;
                    case 219:
                        if (!this.session.connected) {
                            throw new IOException("Channel not secure");
                        }
                        // 219 hands the whole plaintext to ChannelBase.append.
                        append(plain, length);
                        break;
                    case 220:
                        // 220 throws unconditionally after its payload is decrypted.
                        throw new IOException("ExpIvConnReqCmd not implemented.");
                    case 221:
                        if (!this.session.connected) {
                            throw new IOException("Channel not secure");
                        }
                        // 221 plaintext holds two fields: a connection identifier and the buffer
                        // passed to deliverData for that identifier.
                        FieldInputStream fieldInputStream = new FieldInputStream(new ByteArrayInputStream(plain, 0, length));
                        if (fieldInputStream.readFieldCount("ConnDataCmd, failed to read payload's field count.") != 2) {
                            throw new ProcessingException();
                        }
                        int ident = fieldInputStream.readTaggedUnsignedShort("ConnDataCmd, failed to read connection identifier.");
                        byte[] forwarded = fieldInputStream.readBytesWithContext("ConnDataCmd, failed to read forwarded buffer.");
                        this.session.deliverData(ident, forwarded);
                        break;
                    case 222:
                        if (!this.session.connected) {
                            throw new IOException("Channel not secure");
                        }
                        FieldInputStream fieldInputStream2 = new FieldInputStream(new ByteArrayInputStream(plain, 0, length));
                        // 222 plaintext holds three fields; the result and message are read and
                        // discarded and only the identifier reaches endStream.
                        if (fieldInputStream2.readFieldCount("ExpIvConnCloseCmd, failed to read payload's field count.") != 3) {
                            throw new ProcessingException();
                        }
                        int ident2 = fieldInputStream2.readTaggedUnsignedShort("ExpIvConnCloseCmd, failed to read connection identifier.");
                        fieldInputStream2.readTaggedUnsignedByte("ExpIvConnCloseCmd, failed to connection close result.");
                        fieldInputStream2.readTaggedString("ExpIvConnCloseCmd, failed to connection close message.");
                        this.session.endStream(ident2);
                        break;
                    case 223:
                        if (!this.session.connected) {
                            throw new IOException("Channel not secure");
                        }
                        DataInputStream fieldInputStream3 = new FieldInputStream(new ByteArrayInputStream(plain, 0, length));
                        int ident3;
                        try {
                            // 223 plaintext starts with a bare unsigned short identifier, with no
                            // field count or tag before it.
                            ident3 = fieldInputStream3.readUnsignedShort();
                        } catch (IOException e5) {
                            throw new IOException("ConnData2Cmd, failed to read connection identifier. " + e5.getMessage());
                        }
                        // the forwarded buffer follows unencrypted in the outer stream
                        byte[] forwarded2 = this.reader.readBytesWithContext("ExpIvConnUnEncDataCmd, failed to read forwarded buffer.");
                        this.session.deliverData(ident3, forwarded2);
                        break;
                    default:
                        throw new IOException("Unhandled command, cmd = " + readCommand2);
                    case 225:
                        if (!this.session.connected) {
                            throw new IOException("Channel not secure");
                        }
                        FieldInputStream fieldInputStream4 = new FieldInputStream(new ByteArrayInputStream(plain, 0, length));
                        // 225 plaintext holds five fields: identifier, status code, status
                        // message, a string array and the forwarded buffer.
                        if (fieldInputStream4.readFieldCount("ExpIvConnHttpRespCmd, failed to read payload's field count.") != 5) {
                            throw new ProcessingException();
                        }
                        int ident4 = fieldInputStream4.readTaggedUnsignedShort("ConnDataCmd, failed to read connection identifier.");
                        int statusCode = fieldInputStream4.readTaggedUnsignedShort("ExpIvConnHttpRespCmd, failed to read response code.");
                        String statusMessage = fieldInputStream4.readTaggedString("ExpIvConnHttpRespCmd, failed to read response message.");
                        // The array field is a marker byte 13, an element-type byte that must be
                        // 11, then an unsigned-short element count.
                        if (fieldInputStream4.readByte() != 13) {
                            throw new IOException("ExpIvConnHttpRespCmd, expected array.");
                        }
                        byte arrType = fieldInputStream4.readByte();
                        if (arrType != 11) {
                            throw new IOException("ExpIvConnHttpRespCmd, expected array of string.");
                        }
                        int arrLen;
                        try {
                            arrLen = fieldInputStream4.readUnsignedShort();
                        } catch (IOException e6) {
                            throw new IOException("ExpIvConnHttpRespCmd, expected array size.");
                        }
                        // The count is of strings, not pairs: 6 gives 3 pairs, and an odd count
                        // throws.
                        if (arrLen % 2 != 0) {
                            throw new IOException("ExpIvConnHttpRespCmd, expected even number of strings.");
                        }
                        int pairCount = arrLen / 2;
                        String[] dh = new String[pairCount];
                        String[] dv = new String[pairCount];
                        for (int i2 = 0; i2 < pairCount; i2++) {
                            // Each pair is two consecutive readUTF strings, stored at the same
                            // index in dh and dv.
                            dh[i2] = fieldInputStream4.readUTF();
                            dv[i2] = fieldInputStream4.readUTF();
                        }
                        byte[] forwarded3 = fieldInputStream4.readBytesWithContext("ExpIvConnHttpRespCmd, failed to read forwarded buffer.");
                        this.session.dispatchResponse(ident4, statusCode, statusMessage, dh, dv, forwarded3);
                        break;
                }
                break;
            case 217:
                // 217 has three fields: protocol version, session id and the company certificate.
                if (this.reader.readFieldCount("ResumeHelloCertCmd, failed to read field count.") != 3) {
                    throw new ProcessingException();
                }
                int version2 = this.reader.readTaggedUnsignedShort("ResumeHelloCertCmd, failed to read protocol version.");
                // The version must equal session.mode, the same value passed to SymmetricCipher
                // when decrypting.
                if (version2 != this.session.mode) {
                    throw new IOException("Unsupported version.");
                }
                // The session id is stored before the certificate is read, so it stays set even if
                // the certificate is rejected.
                this.session.session.id = this.reader.readBytesWithContext("ResumeHelloCertCmd, failed to read sessionId.");
                ESocketConnection eVar = this.session;
                if (eVar == null) {
                    throw new IOException("ResumeHelloCertCmd, internal instance varaible eSocket is null.");
                }
                try {
                    byte[] packageBytes = this.reader.readBytesWithContext("ResumeHelloCertCmd, failed to read company's certificate.");
                    // An empty certificate is rejected; any failure in this block is rewrapped as
                    // a parse failure.
                    if (packageBytes.length == 0) {
                        throw new Exception("Company cert has null length.");
                    }
                    // The raw certificate bytes are also kept in sendKey.
                    eVar.sendKey = packageBytes;
                    eVar.companyCertificate = new ESocketCertificate(new ByteArrayInputStream(packageBytes));
                } catch (Exception e7) {
                    throw new IOException("ResumeHelloCertCmd, failed to parse company's X.509 certificate. " + e7.getMessage());
                }
                ESocketConnection eVar2 = this.session;
                // The certificate must be trusted and have validationLevel 2, then
                // validateCommonName runs.
                if (!eVar2.companyCertificate.trusted) {
                    throw new IOException("ResumeHelloCertCmd, untrusted company certificate.");
                }
                if (eVar2.companyCertificate.validationLevel != 2) {
                    throw new IOException("ResumeHelloCertCmd, company certificate not marked as company certificate.");
                }
                eVar2.validateCommonName();
                break;
            // 226 consumes only the header and returns 226.
            case 226:
                break;
            case 227:
                // 227 carries two outer fields: the renewal message and then its signature.
                if (this.reader.readFieldCount("RenewCertCmd, failed to read field count.") != 2) {
                    throw new ProcessingException();
                }
                byte[] forwarded4 = this.reader.readBytesWithContext("RenewCertCmd, failed to read forwarded cert renew  message.");
                FieldInputStream reader3 = new FieldInputStream(new ByteArrayInputStream(forwarded4));
                if (reader3.readFieldCount("RenewCertCmd, failed to read payload's field count.") != 7) {
                    throw new IOException(new StringBuilder("Illegal number of fields exception: ").append(reader3.readUShort()).toString());
                }
                // Seven inner fields in order: version, time stamp, company certificate, user
                // certificate, key size, validity and algorithm identifier; only the version,
                // certificate and identifier are used.
                int version3 = reader3.readTaggedUnsignedShort("RenewCertCmd, failed to read protocol version.");
                if (version3 != this.session.mode) {
                    // ProtocolException is an IOException, so run() treats it like any other read
                    // failure.
                    throw new java.net.ProtocolException("Unsupported version.");
                }
                reader3.readTaggedInt("RenewCertCmd, failed to read company timestamp.");
                try {
                    this.session.companyCertificate = new ESocketCertificate(new ByteArrayInputStream(reader3.readBytesWithContext("RenewCertCmd, failed to read company's certificate.")));
                } catch (Exception e8) {
                    throw new IOException("RenewCertCmd, failed to parse company's X.509 certificate. " + e8.getMessage());
                }
                ESocketConnection eObject1 = this.session;
                if (!eObject1.companyCertificate.trusted) {
                    throw new IOException("RenewCertCmd, untrusted company certificate.");
                }
                if (eObject1.companyCertificate.validationLevel != 2) {
                    throw new IOException("RenewCertCmd, company certificate not marked as company certificate.");
                }
                eObject1.validateCommonName();
                // The remaining fields are read only to reach the algorithm identifier.
                reader3.readBytesWithContext("RenewCertCmd, failed to user certificate.");
                reader3.readTaggedUnsignedShort("RenewCertCmd, failed to new private key size.");
                reader3.readTaggedUnsignedShort("RenewCertCmd, failed to new validity.");
                int digestId2 = reader3.readTaggedUnsignedByte("RenewCertCmd, failed to read payload's algorithm identifier.");
                switch (digestId2) {
                    case 0:
                        break;
                    case 1:
                        hashAlgorithm = new CipherParams();
                        break;
                    case 2:
                        hashAlgorithm = new StateDigest();
                        break;
                    case 3:
                        hashAlgorithm = new Sha512Digest();
                        break;
                    default:
                        throw new IOException("Unsupported hashing algorithm.");
                }
                byte[] signature2 = this.reader.readTaggedBytes();
                ESocketConnection eObject2 = this.session;
                if (eObject2 == null) {
                    throw new IOException("RenewCertCmd, internal instance varaible eSocket is null.");
                }
                ESocketCertificate companyCert2 = eObject2.companyCertificate;
                if (companyCert2 == null) {
                    throw new IOException("RenewCertCmd, company's user certificate is null.");
                }
                try {
                    // The whole renewal message is verified; any exception, including the
                    // IOException thrown inside this block, is rewrapped with a "signature
                    // failed:" message.
                    if (!companyCert2.verify(hashAlgorithm, forwarded4, signature2)) {
                        throw new IOException("RenewCertCmd, signature failed.");
                    }
                } catch (Exception e9) {
                    throw new IOException("RenewCertCmd, signature failed: " + e9.getMessage());
                }
                try {
                    // Errors from registration do not stop the command; 227 is still returned.
                    this.replayGuard.registerCertificate(forwarded4, signature2);
                } catch (Exception e10) {
                }
                return 227;
        }
        // Reached by 206, 209 with a nonzero level, 217, 218 to 225 and 226, each returning its
        // own code.
        return readCommand2;
    }

    @Override
    public final void close() throws IOException {
        try {
            _close();
        } finally {
            this.reader.close();
            super.close();
        }
    }

    @Override
    public final void run() {
        while (true) {
            try {
                readCommand();
            } catch (EOFException e) {
                try {
                    close();
                    return;
                } catch (Exception e2) {
                    return;
                }
            } catch (IOException e3) {
                try {
                    close();
                } catch (Exception e4) {
                }
                return;
            }
        }
    }
}
