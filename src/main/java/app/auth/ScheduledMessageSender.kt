/*
 * Holds a volatile MessageHandler reference, so a handler set on one thread is visible to others.
 */
package app.auth

internal class ScheduledMessageSender(
    private val errorFactory: FieldPolicy,
    private val messageScheduler: MessageTimeoutTracker
) {

    @Volatile
    var messageHandler: MessageHandler? = null

}
