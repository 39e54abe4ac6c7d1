/*
 * Builds a user-agent string: the SDK version, then platform, OS version and model in parentheses,
 * then the app label.
 */
package app.security

class SdkUserAgent(
    private val constants: AppInfoSource
) : ClientConfig {
    override fun getUserAgent(): String {
        val sdkVersion: String = constants.sdkVersion
        val osName: String = constants.platform
        val osVersion: String = constants.osVersion
        val deviceModel: String = constants.model
        val appName: String = constants.appLabel
        return "TransaktSDK/$sdkVersion ($osName; $osVersion; $deviceModel) $appName"
    }
}
