package flutterplugin

import android.app.Application
import android.content.Context
import app.authn.CustomerAuthn
import app.authn.CustomerAuthnFactory

/**
 * Creates the plugin's client through CustomerAuthnFactory, from the SDK config the Flutter app
 * ships as the raw resource res/raw/customerauthn_config.json.
 */
class CustomerAuthnBuilder(private val context: Context) {

    /**
     * Throws when the app has no such resource, or when the factory cannot read the config.
     */
    fun build(): CustomerAuthn {
        val application = context.applicationContext as Application
        val configResourceId = application.resources.getIdentifier(CONFIG_RESOURCE, "raw", application.packageName)
        return CustomerAuthnFactory.create(application, configResourceId)
    }

    private companion object {
        const val CONFIG_RESOURCE = "customerauthn_config"
    }
}
