/*
 * Serializes one alias and key entry pair as a store record. encode writes the alias bytes behind
 * a two-byte length and then hands the entry to the shared codec, which writes its class UID
 * followed by its own fields; decode reads both parts back in the same order, rebuilding the entry
 * through the codec's UID table. Every instance owns a Record wrapping itself, made in the
 * constructor and replaceable through setRecord, and isValid lets readers drop records whose alias
 * or entry is missing.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One record of an EntryStore: an alias, the entry kept under it, and the store record holding
 * both. The entry is written after the alias as its class UID and its own fields.
 */
public final class StoredKeyEntry implements Externalizable {
    /**
     * Entry classes by the UID written before their fields. A UID must keep its class, or stored
     * entries of it no longer read back.
     */
    static final ExternalizableCodec codec = new ExternalizableCodec();

    static {
        // Runs once when the class loads, so every UID is registered before any encode or decode
        // can reach codec.
        codec.lookupClass(1, EmptyKeyEntry.class);
        codec.lookupClass(2, ByteArrayValue.class);
        codec.lookupClass(3, ByteArrayKey.class);
        codec.lookupClass(4, SerializableRsaKeyParameters.class);
        codec.lookupClass(5, SerializableRsaPrivateCrtKey.class);
        codec.lookupClass(6, KeyESocketSession.class);
        codec.lookupClass(7, KeyCertificateWithPrivateKey.class);
        codec.lookupClass(8, CertifiedKeyPair.class);
    }

    private KeyAlias alias;
    private KeyEntry value;
    private Record record;

    /**
     * decode fills an instance made this way; alias and value stay null until then, so isValid is
     * false before decoding.
     */
    public StoredKeyEntry() {
        this.record = new Record(this);
    }

    public StoredKeyEntry(KeyAlias alias, KeyEntry value) {
        this();
        this.alias = alias;
        this.value = value;
    }

    @Override
    public final void encode(DataOutputStream out) throws IOException {
        byte[] name = this.alias.getBytes();
        // writeShort keeps only the low 16 bits of the length, so the alias must fit in 65535
        // bytes to be read back by readShortBytes.
        out.writeShort(name.length);
        out.write(name);
        codec.write(out, this.value);
    }

    @Override
    public final void decode(DataInputStream in) throws IOException {
        this.alias = new KeyAlias(StreamHelper.readShortBytes(in));
        // The cast requires the UID read to name a KeyEntry class; any other class throws
        // ClassCastException.
        this.value = (KeyEntry) codec.read(in);
    }

    /**
     * False when the alias or entry is missing or the entry itself is not valid.
     */
    public final boolean isValid() {
        return this.alias != null && this.value != null && this.value.isValid();
    }

    public final KeyAlias getAlias() {
        return this.alias;
    }

    public final KeyEntry getValue() {
        return this.value;
    }

    public final void setValue(KeyEntry value) {
        this.value = value;
    }

    public final Record getRecord() {
        return this.record;
    }

    public final void setRecord(Record record) {
        this.record = record;
    }
}
