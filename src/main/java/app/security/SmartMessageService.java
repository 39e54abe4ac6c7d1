package app.security;

/**
 * Read state of smart messages, per message type, message id and service id.
 */
public interface SmartMessageService {
    void removeMessage(SmartMessageType smartMessageType, String smartMessageId, String serviceId);

    /**
     * The stored status; a message with none is stored as UNREAD first.
     */
    SmartMessageStatus getStatus(SmartMessageType smartMessageType, String smartMessageId, String serviceId);

    SmartMessageStatus updateStatus(SmartMessageStatus smartMessageStatus, SmartMessageType smartMessageType, String smartMessageId, String serviceId);
}
