/*
 * Reports QNX only when the os.name property equals "qnx" exactly. Case matters, and a missing
 * property gives false.
 */
package app.security

internal class PlatformCheck {
    companion object {
        @JvmStatic
        fun isQnx() = System.getProperty("os.name") == "qnx"
    }
}
