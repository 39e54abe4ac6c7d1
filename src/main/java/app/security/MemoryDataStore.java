/*
 * Keeps numbered byte-array entries in a HashMap and tells registered ProgressListeners when
 * entries are added, replaced or removed. doFinal copies a buffer in as a new entry under the next
 * id, processBlock replaces an existing entry, init removes one and readBytes copies one out.
 * getBlockSize returns the next id to be handed out, and getOutputSize returns the number of
 * entries. Most operations throw FallbackResult unless open is true, and open starts false. Map
 * access and the counters are guarded by the instance lock, while listeners are called after it is
 * released.
 */
package app.security;

import java.util.ArrayList;
import java.util.HashMap;

public final class MemoryDataStore extends CipherEngine {
    protected HashMap<Integer, byte[]> entries = new HashMap();
    protected final CacheConfig config;
    private transient ArrayList<ProgressListener> listeners;
    private long lastModified = 0;
    private int modCount = 0;
    /**
     * Ids start at 1 and only ever increase, so an id freed by init is never handed out again.
     */
    private int nextId = 1;
    /**
     * Package-private, so code in the same package can change it directly.
     */
    transient boolean open;

    private String name;

    /**
     * Construct a in-memory data store
     *
     * @param config configuration of this data store
     * @param name   to identify this data store with, cut to 32 characters
     */
    public MemoryDataStore(CacheConfig config, String name) {
        this.listeners = new ArrayList<ProgressListener>();
        this.config = config;

        // Longer names are cut; a 40-character name keeps its first 32 characters.
        if (name.length() <= 32)
            this.name = name;
        else
            this.name = name.substring(0, 32);

        open = false;
    }

    @Override
    public final String getAlgorithmName() throws FallbackResult {
        if (!open)
            throw new FallbackResult();
        return name;
    }

    /**
     * The copy length comes from sizeOf, so val must be at least as long as the stored entry. The
     * op 2 notification reaches no listener.
     */
    private int readInto(int id, byte[] val) throws FallbackResult, DefaultMessage {
        int length;
        synchronized (this) {
            length = sizeOf(id);
            byte[] src = entries.get(id);
            System.arraycopy(src, 0, val, 0, length);
        }
        notifyListeners(2, id);
        return length;
    }

    private int sizeOf(int id) throws FallbackResult, DefaultMessage {
        if (!open)
            throw new FallbackResult();
        synchronized (this) {
            byte[] val = entries.get(id);
            // An unknown id is reported as DefaultMessage.
            if (val == null)
                throw new DefaultMessage();
            return val.length;
        }
    }

    @Override
    public final Checkable getParameters() throws FallbackResult {
        if (!open)
            throw new FallbackResult();
        return new EntryIterator(this);
    }

    @Override
    public final void reset() throws FallbackResult {
        if (!open)
            throw new FallbackResult();

        // Reset drops the listeners but keeps the entries and nextId.
        if (listeners != null) listeners.clear();
        if (!open)
            throw new FallbackResult();
        open = false;
    }

    public final boolean isOpen() {
        return open;
    }

    @Override
    public final void init(int id) throws FallbackResult, DefaultMessage {
        if (!open)
            throw new FallbackResult();
        synchronized (this) {
            // A missing id throws before modCount or lastModified change.
            if (entries.remove(id) == null)
                throw new DefaultMessage();
            modCount++;
            lastModified = System.currentTimeMillis();
        }
        notifyListeners(4, id);
    }

    @Override
    public final int getBlockSize() throws FallbackResult {
        if (!open)
            throw new FallbackResult();
        synchronized (this) {
            return nextId;
        }
    }

    @Override
    public final void processBlock(int id, byte[] buffer, int inOff)
            throws AuthenticationException, FallbackResult, DefaultMessage {

        if (!open)
            throw new FallbackResult();
        if (inOff > Integer.MAX_VALUE)
            throw new AuthenticationException();
        // inOff is the new entry's length, taken from the start of buffer. With a 10-byte buffer
        // and inOff 4, only the first 4 bytes are stored, and a negative inOff throws
        // NegativeArraySizeException.
        byte[] newEntry = new byte[inOff];

        System.arraycopy(buffer, 0, newEntry, 0, inOff);

        synchronized (this) {
            // Remove then put means processBlock never creates an entry; an unknown id throws
            // DefaultMessage, but only after the copy above.
            if (entries.remove(id) == null)
                throw new DefaultMessage();
            entries.put(id, newEntry);
            modCount++;
            lastModified = System.currentTimeMillis();
        }
        notifyListeners(3, id);
    }

    // op 1: entry added, 3: entry replaced, 4: entry removed; reads (2) notify nobody
    private void notifyListeners(int op, int block) {
        if (listeners != null) {
            for (ProgressListener l : listeners) {
                switch (op) {
                    case 1:
                        l.onFinished(this, block);
                        break;
                    case 3:
                        l.onProgress(this, block);
                        break;
                    case 4:
                        l.onStarted(this, block);
                        break;
                }
            }
        }
    }

    @Override
    public final int getOutputSize() throws FallbackResult {
        if (!open)
            throw new FallbackResult();
        synchronized (this) {
            return entries.size();
        }
    }

    @Override
    public final int doFinal(byte[] input, int outOff) {
        try {
            if (!open)
                throw new FallbackResult();
            // A null input is allowed only with length 0, which stores an empty entry.
            // doFinal(null, 0) is an example.
            if (input == null && outOff > 0)
                throw new NullPointerException();
            if (outOff > Integer.MAX_VALUE)
                throw new AuthenticationException();

            byte[] newEntry = new byte[outOff];
            if (input != null)
                System.arraycopy(input, 0, newEntry, 0, outOff);

            int id;
            synchronized (this) {
                // On a fresh store the first call stores under id 1, returns 1 and leaves nextId
                // at 2.
                entries.put(nextId, newEntry);

                modCount++;
                id = nextId;
                nextId++;

                lastModified = System.currentTimeMillis();
            }
            // Listeners run after the lock is released, so their callbacks do not hold this
            // store's lock.
            notifyListeners(1, id);

            return id;
        } catch (Throwable thrown) {
            // This lets the checked FallbackResult and AuthenticationException escape a method
            // that does not declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final byte[] readBytes(int id) throws FallbackResult, DefaultMessage {
        // Holding the lock across sizeOf and readInto keeps the length and the copy tied to the
        // same entry; the lock is reentrant, so the nested synchronized blocks do not block.
        synchronized (this) {
            int length = sizeOf(id);
            byte[] result = new byte[length];
            readInto(id, result);

            // A zero-length entry reads back as null rather than an empty array.
            return (length > 0) ? result : null;
        }
    }

    @Override
    public final void removeListener(ProgressListener l) {
        listeners.remove(l);
    }

    @Override
    public final void setListener(ProgressListener l) {
        // A listener already present, judged by equals, is not added a second time.
        if (!listeners.contains(l))
            listeners.add(l);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
