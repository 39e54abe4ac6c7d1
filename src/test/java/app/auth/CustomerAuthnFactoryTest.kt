/*
 * Drives CustomerAuthnFactory.create through a Robolectric application whose raw config resource
 * is swapped for test JSON, then reads the resulting configuration back through SdkImpl.getConfig.
 * Each test gets its own StandInSdk, opened in setUp and closed in tearDown, and all of them run
 * with ShadowKeyVault and ShadowCertificateSource installed.
 */
package app.auth

import android.app.Application
import android.content.res.Resources
import app.authn.CustomerAuthnFactory
import app.sdk.FingerprintConfig
import app.sdk.SdkImpl
import app.security.ShadowCertificateSource
import app.security.ShadowKeyVault
import app.security.StandInSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayInputStream
import java.io.InputStream

/**
 * The branches of CustomerAuthnFactory.create over the config it reads: a malformed config fails,
 * an access point that is not a UUID leaves the SDK's default, the biometric fallback sets the
 * fingerprint policy.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowKeyVault::class, ShadowCertificateSource::class])
class CustomerAuthnFactoryTest {
    private lateinit var standIn: StandInSdk

    @Before
    fun setUp() {
        standIn = StandInSdk()
    }

    @After
    fun tearDown() {
        standIn.close()
    }

    /** The app, whose config raw resource holds the given text. */
    private fun appWithConfig(text: String): Application = object : Application() {
        init {
            attachBaseContext(standIn.application)
        }

        override fun getResources(): Resources {
            val real = standIn.application.resources
            // The resources are rebuilt on the real assets, display metrics and configuration, so
            // lookups other than openRawResource behave as on the real app; this Resources
            // constructor is deprecated.
            @Suppress("DEPRECATION")
            return object : Resources(real.assets, real.displayMetrics, real.configuration) {
                /**
                 * A new stream on each call, so the config can be opened more than once and always
                 * starts at its first byte.
                 */
                override fun openRawResource(id: Int): InputStream = ByteArrayInputStream(text.toByteArray())
            }
        }
    }

    /**
     * Only accessPoint and biometricFallbackEnabled vary; the other keys keep fixed values, so
     * each test changes one input. For example, config("", true) ends with
     * "biometricFallbackEnabled":true,"accessPoint":""}.
     */
    private fun config(accessPoint: String, fallback: Boolean) =
        """{"serviceId":"3f0a6c2e-8b1d-4e5f-a6b7-c8d9e0f1a2b3","reconnectDelayInMillis":5000,""" +
            """"initializeTimeoutInMillis":10000,"channelId":"android-app","biometricFallbackEnabled":$fallback,""" +
            """"accessPoint":"$accessPoint"}"""

    @Test(expected = NullPointerException::class)
    fun malformedConfigFails() {
        // The text stops after the first value, so the JSON is cut short, and the test expects
        // create to end in a NullPointerException.
        CustomerAuthnFactory.create(appWithConfig("{\"serviceId\": 1"), 0)
    }

    @Test
    fun accessPointThatIsNotAUuidLeavesTheDefault() {
        CustomerAuthnFactory.create(appWithConfig(config("gateway-7", false)), 0)
        // accessPoint is read by reflection with access checks turned off; "gateway-7" is not a
        // UUID, so the field must still be null.
        val accessPoint = app.security.AccessSettings::class.java.getDeclaredField("accessPoint").apply { isAccessible = true }
        assertNull(accessPoint.get(SdkImpl.getConfig()))
    }

    @Test
    fun biometricFallbackAllowsFallback() {
        // An empty access point with fallback on, so only the fallback flag decides the
        // fingerprint policy checked below.
        CustomerAuthnFactory.create(appWithConfig(config("", true)), 0)
        assertEquals(FingerprintConfig.FingerprintPolicy.ALLOW_FALLBACK, SdkImpl.getConfig().fingerprintConfig.policy)
    }
}
