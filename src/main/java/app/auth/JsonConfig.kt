/*
 * Shares one Json instance that also writes properties left at their default values.
 */
package app.auth

import kotlinx.serialization.json.Json

internal class JsonConfig {
    companion object {
        val json = Json {
            encodeDefaults = true
        }
    }
}
