package app.security;

/**
 * Holds a pending push record together with its connection manager.
 */
public final class AuthHolder {

    /**
     * Left null by the constructor; only context is fixed when the holder is built.
     */
    public PushRecord request;
    public final ConnectionManager context;

    AuthHolder(ConnectionManager context) {
        this.context = context;
    }
}
