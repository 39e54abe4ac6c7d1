/*
 * Flattens an AuthenticationPrompt into nested maps and lists with string keys, so every part of
 * the prompt becomes plain name/value data. The input layout is handed to InputFieldConverter, and
 * the other parts are built here.
 */
package app.challenge

import app.authn.ActionButton
import app.authn.AuthenticationPrompt
import app.authn.NameValuePair
import app.authn.Polarity
import com.fensatia.customerauthn.sdk.CustomDataSet

class ChallengeConverter(private val inputFieldConverter: InputFieldConverter) {
    fun convertButtons(buttons: Map<Polarity, ActionButton>): List<Map<String, Any?>> =
        buttons.entries.map {
            mapOf(
                "label" to it.value.label,
                "role" to it.value.polarity.toString(),
            )
        }

    /**
     * The factor type is null when either authentication or its factorType is null, and a null
     * customDataSets list becomes an empty list.
     */
    fun convertChallenge(challenge: AuthenticationPrompt): Map<String, Any?> = mapOf("authentication" to mapOf(
        "factorType" to challenge.authentication?.factorType?.name,
    ),
        "challengeId" to challenge.subtitle,
        "text" to challenge.text,
        "title" to challenge.title,
        "buttons" to convertButtons(challenge.buttons),
        "nameValues" to convertNameValues(challenge.attributes),
        "inputFields" to inputFieldConverter.convert(challenge.layout),
        "customDataSets" to convertCustomDataSets(challenge.customDataSets ?: emptyList()))

    fun convertCustomDataSets(customDataSets: List<CustomDataSet>): List<Map<String, String>> =
        customDataSets.map {
            mapOf("name" to it.name, "value" to it.value)
        }

    fun convertNameValues(nameValues: Map<String, NameValuePair>): List<Map<String, String>> =
        nameValues.entries.map { it.value }.map {
            mapOf("name" to it.name, "value" to it.value)
        }
}
