package app.security;

import java.util.List;

/**
 * A store whose values are encrypted through SqlUtil's translator and can be re-encrypted.
 */
public interface CacheStore {

    /**
     * Reads the stored values under the first codec and writes them back under the second. The
     * names are the keys to carry over; stores that keep their own key list may ignore them.
     */
    void migrate(CipherCodec from, CipherCodec to, List<String> names);
}
