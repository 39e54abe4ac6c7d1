/*
 * Stores Record objects through a CipherEngine opened from the settings, encrypting each one with
 * the settings' codec before it is written. Each write adds or replaces according to the record's
 * id. rewriteAll clears unreadable records by erasing the store and adding every record again.
 */
package app.security;

import java.io.IOException;

/**
 * Where an EntryStore keeps its records: the store the settings name, opened into cipher around
 * each access, with every record encrypted by the settings' codec.
 */
final class KeyStoreBackend {
    final KeyStoreSettings settings;
    /**
     * Opening creates the store when it does not exist yet.
     */
    final boolean options = true;
    /**
     * The open store; the caller opens it before each access and closes it afterwards.
     */
    CipherEngine cipher;
    final CipherCodec source;

    KeyStoreBackend(KeyStoreSettings settings) {
        this.settings = settings;
        this.source = settings.cipher;
    }

    /**
     * Writes the record's object encrypted. A record without an id (-1) is added and takes the new
     * id; otherwise the record under its id is replaced.
     */
    final void writeRecord(Record record) throws ProbeException, IOException {
        // The record's object is turned into bytes first and then encrypted as a whole.
        byte[] data = this.source.encrypt(StreamHelper.toBytes(record.getRecord()));
        if (record.getId() < 0) {
            // doFinal's result becomes the record's new id.
            record.setId(this.cipher.doFinal(data, data.length));
        } else {
            this.cipher.processBlock(record.getId(), data, data.length);
        }
    }

    final void deleteRecord(Record record) throws FallbackResult, DefaultMessage {
        // Only the record's id is passed on; the record's contents are not read.
        this.cipher.init(record.getId());
    }

    /**
     * True when the reader met records it could not read; only a rewrite drops them.
     */
    final boolean needsRewrite(StoreReader reader) {
        return reader.unreadable() > 0;
    }

    /**
     * Replaces the whole store with the given records, each added under a new id.
     */
    final void rewriteAll(Record[] records) throws ProbeException, IOException {
        // Erasing first means the open below starts from an empty store.
        erase();
        this.cipher = this.settings.openCipher(this.options);
        if (this.cipher == null) {
            throw new FallbackResult();
        }
        try {
            for (Record record : records) {
                // Setting every id to -1 sends each write down the add path.
                record.setId(-1);
                writeRecord(record);
            }
        } finally {
            // Also reached when a write throws, with earlier records already written and later
            // ones not.
            this.cipher.reset();
        }
    }

    /**
     * Deletes the store with all its records.
     */
    final void erase() {
        this.settings.catalog.delete(this.settings.name);
    }
}
