package app.security;

/**
 * Binary-codec entry. Subclasses report through isSatisfied whether their condition holds.
 */
public abstract class KeyEntry implements BinaryCodec {
    public abstract boolean isSatisfied();
}
