/*
 * Keeps an in-memory table from alias to StoredKeyEntry, mirrored in a KeyStoreBackend. The
 * constructor loads at once. Each backend access happens while locked on backend: it opens
 * backend.cipher from the settings, then resets it in a finally block. getEntry takes an entry out
 * of both the table and the backend. peekEntry only reads the table. putEntry inserts or updates
 * an entry and writes it through.
 */
package app.security;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class EntryStore
{
    protected final KeyStoreBackend backend;
    /**
     * A raw Hashtable keyed by alias object. Each single call on it is synchronized, but sequences
     * of calls are not.
     */
    protected final Hashtable entries;
    /**
     * Set after the first load attempt even when that attempt failed, so a load runs at most once
     * per instance.
     */
    protected boolean loaded;
    
    public EntryStore(final KeyStoreSettings keyStoreSettings) {
        this.entries = new Hashtable();
        this.loaded = false;
        this.backend = new KeyStoreBackend(keyStoreSettings);
        this.loadStore();
    }
    
    /**
     * Reads every record through a cipher-backed reader. Valid entries go into the table; when an
     * alias repeats, the later record wins and the earlier one is deleted. Invalid records are
     * deleted. If reading failed, or the backend says it needs a rewrite, the whole table is
     * written back. If that rewrite fails, the table is emptied.
     */
    private void loadStore() {
        if (this.loaded) {
            return;
        }
        synchronized (this.backend) {
            int index = 0;
            StoreReader reader = null;
            boolean failed = false;
            try {
                try {
                    final KeyStoreBackend backend = this.backend;
                    backend.cipher = backend.settings.openCipher(backend.options);
                    reader = new CipherStoreReader(this.backend.cipher, this.backend.source);
                    // A record that throws DefaultMessage or ProbeException is logged and skipped,
                    // and reading continues with the next one.
                    while (reader.hasNext()) {
                        try {
                            final Record record = reader.next(new StoredKeyEntry());
                            final StoredKeyEntry storedEntry = (StoredKeyEntry)record.getRecord();
                            if (storedEntry.isValid()) {
                                storedEntry.setRecord(record);
                                final StoredKeyEntry previous = (StoredKeyEntry)this.entries.put(storedEntry.getAlias(), storedEntry);
                                if (previous == null) {
                                    continue;
                                }
                                // a later record for the same alias replaces the earlier one
                                this.backend.deleteRecord(previous.getRecord());
                            }
                            else {
                                this.backend.deleteRecord(record);
                            }
                        }
                        catch (DefaultMessage ex) {
                            ex.printStackTrace();
                        }
                        catch (ProbeException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                catch (Exception ex) {
                    System.out.println("Exception in KeyStore load()");
                    ex.printStackTrace();
                    // Any other exception stops reading. Marking failed forces the full rewrite
                    // below, so the backend ends up holding exactly the entries that were read.
                    failed = true;
                }
            }
            finally {
                // Any failure here, including a null cipher, is caught and logged, so a failed
                // reset never stops the rewrite step.
                try {
                    final CipherEngine cipher = this.backend.cipher;
                    if (cipher == null) {
                        throw new FallbackResult();
                    }
                    cipher.reset();
                }
                catch (FallbackResult ex) {
                    ex.printStackTrace();
                }
                catch (ProbeException ex) {
                    ex.printStackTrace();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            try {
                final KeyStoreBackend backend = this.backend;
                // The cipher is opened again because the finally block above reset it.
                backend.cipher = backend.settings.openCipher(backend.options);
                if (!failed && (reader == null || !this.backend.needsRewrite(reader))) {
                    final CipherEngine cipher = this.backend.cipher;
                    if (cipher == null) {
                        throw new FallbackResult();
                    }
                    cipher.reset();
                }
                else {
                    final CipherEngine cipher = this.backend.cipher;
                    if (cipher == null) {
                        throw new FallbackResult();
                    }
                    cipher.reset();
                    // write every loaded entry back to the backend
                    final Record[] array = new Record[this.entries.size()];
                    final Enumeration elements = this.entries.elements();
                    while (elements.hasMoreElements()) {
                        // The array is filled in the table's enumeration order. index ends equal
                        // to the table size.
                        array[index] = ((StoredKeyEntry)elements.nextElement()).getRecord();
                        ++index;
                    }
                    this.backend.rewriteAll(array);
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
                // A failed rewrite empties the table, and because loaded is still set, no reload
                // follows. Lookups then return null until entries are put again.
                this.entries.clear();
            }
        }
        this.loaded = true;
    }
    
    /**
     * A consuming read: the backend record is deleted before the entry leaves the table. If the
     * delete throws, the entry stays in memory. A null cipher makes the reset throw FallbackResult
     * to the caller. An unknown alias returns null without touching the backend.
     */
    public final KeyEntry getEntry(final KeyAlias keyAlias) throws FallbackResult, DefaultMessage {
        this.loadStore();
        final StoredKeyEntry storedEntry = (StoredKeyEntry)this.entries.get(keyAlias);
        if (storedEntry == null) {
            return null;
        }
        synchronized (this.backend) {
            try {
                final KeyStoreBackend backend = this.backend;
                backend.cipher = backend.settings.openCipher(backend.options);
                this.backend.deleteRecord(storedEntry.getRecord());
            }
            finally {
                try {
                    final CipherEngine cipher = this.backend.cipher;
                    if (cipher == null) {
                        throw new FallbackResult();
                    }
                    cipher.reset();
                }
                catch (ProbeException ex) {}
            }
        }
        this.entries.remove(keyAlias);
        return storedEntry.getValue();
    }
    
    /**
     * Empties the backend, then the table, under the backend lock. loaded stays set, so the store
     * is not read again.
     */
    public final void clear() {
        synchronized (this.backend) {
            this.backend.erase();
            this.entries.clear();
        }
    }
    
    /**
     * Reads only the in-memory table. The backend and the entry are left untouched.
     */
    public final KeyEntry peekEntry(final KeyAlias keyAlias) {
        this.loadStore();
        final StoredKeyEntry storedEntry = (StoredKeyEntry)this.entries.get(keyAlias);
        if (storedEntry == null) {
            return null;
        }
        return storedEntry.getValue();
    }
    
    /**
     * The table is updated before the write. An existing entry object is changed in place and its
     * record is written again. If the write throws, the table keeps the new value while the
     * exception reaches the caller unchecked.
     */
    public final void putEntry(final KeyAlias keyAlias, final KeyEntry keyEntry) {
        try {
            this.loadStore();
            StoredKeyEntry storedEntry;
            if ((storedEntry = (StoredKeyEntry)this.entries.get(keyAlias)) != null) {
                storedEntry.setValue(keyEntry);
            }
            else {
                storedEntry = new StoredKeyEntry(keyAlias, keyEntry);
                this.entries.put(keyAlias, storedEntry);
            }
            synchronized (this.backend) {
                try {
                    final KeyStoreBackend backend = this.backend;
                    backend.cipher = backend.settings.openCipher(backend.options);
                    this.backend.writeRecord(storedEntry.getRecord());
                }
                catch (ProbeException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    throw ex;
                }
                finally {
                    try {
                        final CipherEngine cipher = this.backend.cipher;
                        if (cipher == null) {
                            throw new FallbackResult();
                        }
                        cipher.reset();
                    }
                    catch (ProbeException ex) {}
                }
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
