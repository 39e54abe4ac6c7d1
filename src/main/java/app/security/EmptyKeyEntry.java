/*
 * Implements KeyEntry with no fields, so it round-trips through a stream as zero bytes.
 */
package app.security;

import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * Entry that holds nothing: it writes and reads no bytes and is never valid.
 */
public final class EmptyKeyEntry extends KeyEntry {
    @Override
    public void encode(DataOutputStream out) {
    }

    @Override
    public void decode(DataInputStream in) {
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
