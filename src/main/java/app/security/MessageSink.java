/*
 * Transactional message target: each batch runs begin, then send once per message, then commit.
 */
package app.security;

/**
 * Where TransaktSender sends its queued messages, inside transactions.
 */
public interface MessageSink {
    /**
     * Opens the transaction that commit closes.
     */
    void begin() throws Exception;

    void send(Object message) throws Exception;

    void commit() throws Exception;

    /** Called once when sending fails; the sender's thread then ends. */
    void onError();
}
