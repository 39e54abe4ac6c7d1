/*
 * Turns an incoming Message into a ChallengeDto prompt. Action targets become buttons keyed by
 * polarity, and visible name values become attributes. A hidden factor-type entry picks the
 * authenticator type, and a hidden JSON entry supplies custom data sets. Input fields come from
 * the InputFieldsFactory, and hidden values are looked up through the NameValueProcessor.
 */
package app.auth

import app.authn.AuthenticationPrompt
import app.authn.AuthenticatorType
import app.authn.Polarity
import app.sdk.Message
import com.fensatia.customerauthn.sdk.Authentication
import com.fensatia.customerauthn.sdk.CustomDataSet
import com.fensatia.customerauthn.sdk.internal.challengecustomer.ButtonDto
import com.fensatia.customerauthn.sdk.internal.challengecustomer.ChallengeDto
import com.fensatia.customerauthn.sdk.internal.challengecustomer.NameValueDto
import kotlinx.serialization.decodeFromString

internal class ChallengeDtoMapper(
    private val nameValueProcessor: NameValueProcessor,
    private val inputFieldProcessor: InputFieldsFactory,
) : ChallengeMapper {
    private val customDataSetsKey = "_hidden_data_custom_data_sets"

    override fun createChallengeDto(auth: Message): AuthenticationPrompt {
        val nameValues = auth.nameValues
        val authenticationFactorType =
            nameValueProcessor.findValue("_hidden_data_authentication_factor_type", nameValues)
        val messageId = auth.id

        val buttons = mutableMapOf<Polarity, ButtonDto>()
        auth.actions.forEach { action ->
            when (action.target.uppercase()) {
                "NEUTRAL" -> {
                    // Ignore NEUTRAL role
                }

                else -> {
                    // Any target other than NEUTRAL must match a Polarity name after upper-casing,
                    // or valueOf throws IllegalArgumentException. A later action with the same
                    // polarity replaces the earlier button.
                    val polarity = Polarity.valueOf(action.target.uppercase())
                    buttons[polarity] = ButtonDto(action.label, polarity)
                }
            }
        }

        // Hidden entries are internal and not exposed as name values
        val nvs = mutableMapOf<String, NameValueDto>().apply {
            // When two entries share a name, only the value of the last one is kept.
            nameValues.forEach { n ->
                if (!n.name.startsWith("_hidden_data_"))
                    put(n.name, NameValueDto(n.name, n.value))
            }
        }

        // A missing or empty factor type maps to NONE. Any other text must match an
        // AuthenticatorType name exactly, since its case is not changed here, or valueOf throws.
        val factorType = if (authenticationFactorType.isNullOrEmpty()) {
            AuthenticatorType.NONE
        } else {
            AuthenticatorType.valueOf(authenticationFactorType)
        }

        val authentication = Authentication(factorType = factorType)
        val inputFields = inputFieldProcessor.parse(auth)

        // Extract custom_data_sets from the nameValues
        val customDataSetsJson = nameValueProcessor.findValue(customDataSetsKey, nameValues)
        // Malformed JSON is caught by runCatching and yields an empty list, just like an empty
        // array or a missing key, so bad custom data does not abort the mapping.
        val customDataSets = if (!customDataSetsJson.isNullOrEmpty()) {
            runCatching<List<CustomDataSet>> {
                JsonConfig.json.decodeFromString<List<CustomDataSet>>(customDataSetsJson)
            }.getOrNull()?.takeIf { it.isNotEmpty() } ?: emptyList()
        } else {
            emptyList()
        }

        // The message id is passed on as the subtitle.
        return ChallengeDto(
            subtitle = messageId,
            title = auth.title,
            text = auth.text,
            buttons = buttons,
            attributes = nvs,
            authentication = authentication,
            layout = inputFields,
            customDataSets = customDataSets,
        )
    }
}
