/*
 * Declared as a fun interface, so a lambda such as { activity.finish() } can serve as a
 * UiComponent.
 */
package app.auth

/**
 * A screen the SDK shows on top of the app.
 */
fun interface UiComponent {
    fun dismiss()
}
