package app.security

class SdkUserAgent(
    private val constants: SdkConstants
) : ClientConfig {
    /**
     * Rebuilt on every read, e.g. "<prefix>/<sdkVersion> (<os>; <osVersion>; <model>) <app>".
     */
    override val userAgent: String
        get() {
            val sdkVersion: String = constants.sdkVersion()
            val osName: String = constants.osName()
            val osVersion: String = constants.osVersion()
            val deviceModel: String = constants.deviceModel()
            val appName: String = constants.appName()
            return "TransaktSDK/$sdkVersion ($osName; $osVersion; $deviceModel) $appName"
        }
}
