package app.security;

/**
 * A key-store entry value. Subclasses report through isValid whether they hold usable data.
 */
public abstract class KeyEntry implements Externalizable {
    public abstract boolean isValid();
}
