package events

/**
 * An event the plugin streams to the Flutter app over the event channel: its name and, for the
 * events that carry any, its data.
 */
class PluginEvent(private val event: String, private val data: Map<String, Any?>?) {

    /**
     * The form sent over the event channel; data is null for events without any.
     */
    fun toMap(): Map<String, Any?> = mapOf("event" to event, "data" to data)
}
