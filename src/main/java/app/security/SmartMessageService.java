package app.security;

/**
 * Keeps the status of each smart message, by message type, message id and service id.
 */
public interface SmartMessageService {

    /**
     * The stored status; a message with none stored yet is stored and returned as UNREAD.
     */
    SmartMessageStatus getStatus(SmartMessageType smartMessageType, String smartMessageId, String serviceId);

    /**
     * Stores the status and returns the status the store then holds.
     */
    SmartMessageStatus updateStatus(SmartMessageStatus smartMessageStatus, SmartMessageType smartMessageType, String smartMessageId, String serviceId);

    void removeMessage(SmartMessageType smartMessageType, String smartMessageId, String serviceId);
}
