/*
 * Holds process-wide translation and country-name maps in a companion object and looks values up
 * in both directions.
 */
package com.sdk.getidlib.app.common.objects

import java.util.HashMap

class Localization {
    companion object {
        var translations: Map<String, String> = HashMap()
        var countries: Map<String, String> = HashMap()

        fun keyFromCountry(translatedName: String): String? {
            // Linear reverse lookup that returns the first key whose value matches exactly;
            // duplicate names resolve by map iteration order, and null means no match.
            countries.forEach { (key, value) ->
                if (translatedName == value) {
                    return key
                }
            }

            return null
        }

        fun translatedCountry(key: String): String? {
            return countries[key]
        }

        fun translation(key: TranslationKey): String {
            // Compares each entry case-insensitively with key.name, so a key read as "Passport"
            // matches a TranslationKey named PASSPORT; with no match it falls back to key.value.
            translations.forEach { (source, t) ->
                if (source.lowercase() == key.name.lowercase()) {
                    return t
                }
            }
            return key.value
        }
    }
}
