/*
 * Declares handlers that filter push message types and receive the resulting requests.
 */
package app.security;

public interface MessageHandler {

    public boolean accepts(PushMessageType message);

    public void onResult(PushRequest op);

}
