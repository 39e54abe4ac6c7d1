/*
 * Contract for preparing a smart-message status, sending a message, and sending one with a
 * previously prepared status.
 */
package app.security;

public interface SmartMessageStatusStore {
    SmartMessageStatus prepare(SmartMessageType smartMessageType, String str, String str2);

    void send(SmartMessageType smartMessageType, String str, String str2);

    void sendWithResult(SmartMessageStatus smartMessageStatus, SmartMessageType smartMessageType, String str, String str2);
}
