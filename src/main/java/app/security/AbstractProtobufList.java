/*
 * Holds a shared mutability flag for list types. isModifiable reports it, makeImmutable clears it,
 * and subclasses call ensureMutable before changing contents.
 */
package app.security;

import com.google.protobuf.Internal;
import java.util.AbstractList;

/**
 * Base for repeated-field lists: mutable until makeImmutable is called, after which every mutator
 * that goes through ensureMutable throws UnsupportedOperationException.
 */
abstract class AbstractProtobufList<E> extends AbstractList<E> implements Internal.ProtobufList<E> {
    private boolean isMutable = true;

    @Override
    public boolean isModifiable() {
        return isMutable;
    }

    @Override
    public final void makeImmutable() {
        // Nothing here ever sets the flag back to true, so the change is permanent.
        isMutable = false;
    }

    protected void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
