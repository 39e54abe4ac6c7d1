/*
 * Holds a MessageCallback with a java.util.Timer; equality compares both.
 */
package app.auth

import java.util.Timer

data class ScheduleRequest(
    val callback: MessageCallback,
    val timer: Timer
)
