/*
 * Contract for sending an externalizable message and getting back a record, plus a check of
 * connection state.
 */
package app.security;

public interface Connection {
    Record send(Externalizable message) throws ProbeException;
    boolean isConnected();
}
