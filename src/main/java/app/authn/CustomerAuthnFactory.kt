package app.authn

import android.app.Application
import androidx.annotation.RawRes
import app.auth.CustomerAuthnImpl
import app.auth.JsonConfig
import app.sdk.FingerprintConfig
import app.sdk.SdkImpl
import com.fensatia.customerauthn.sdk.Config
import kotlinx.serialization.decodeFromString
import java.util.UUID

/**
 * Class used to create an instance of a [CustomerAuthn] object.
 */

internal object CustomerAuthnFactory {
    /**
     * Volatile so a created instance is seen by other threads.
     */
    @Volatile
    private var instance: CustomerAuthn? = null

    /**
     * Returns the Customer Authentication instance, creating it from the JSON config resource on first use.
     *
     * @param[application] The application context.
     * @param[configResourceId] Raw resource id of the json file which contains the SDK [Config].
     */
    @JvmStatic
    fun create(application: Application, @RawRes configResourceId: Int): CustomerAuthn {
        // Only the first call reads and parses the config; later calls return the stored instance.
        if (instance == null) {
            val stream = application.resources.openRawResource(configResourceId)

            // The reader is closed by use once the whole resource has been read as text.
            val readToken = stream.bufferedReader().use {
                it.readText()
            }
            // A parse failure becomes null here, so the next line throws a NullPointerException
            // for a malformed config.
            val len = runCatching { JsonConfig.json.decodeFromString<Config>(readToken) }.getOrNull()
            configure(application, len!!)
        }
        // The cast fails if configure did not set an instance.
        return instance as CustomerAuthn
    }

    private fun configure(application: Application, config: Config) {
        val transaktSdkConfig = SdkImpl.getConfig()
        // Fallback from biometrics is allowed only when the config enables it; otherwise the
        // policy is fingerprint only.
        val policy = if(config.biometricFallbackEnabled) FingerprintConfig.FingerprintPolicy.ALLOW_FALLBACK else FingerprintConfig.FingerprintPolicy.FINGERPRINT_ONLY
        transaktSdkConfig.getFingerprintConfig().setFingerprintPolicy(policy)

        val accessPoint = config.accessPoint

        // A blank or null access point leaves the SDK default unchanged.
        if (!accessPoint.isNullOrBlank()) {
            try {
                // Only a value that parses as a UUID is applied; any other text is skipped by the
                // catch below.
                transaktSdkConfig.setAccessPoint(UUID.fromString(accessPoint).toString())
            } catch (e: IllegalArgumentException) {
                // Invalid access point. Ignoring...
            }
        }
        // The SDK instance is fetched only after its config is set, so the fingerprint policy and
        // access point are in place first.
        val transakt = SdkImpl.getInstance(application)

        instance = CustomerAuthnImpl(transakt, config, application)
    }
}
