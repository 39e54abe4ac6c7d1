package com.sdk.getidlib.internal

import androidx.core.util.PatternsCompat

import com.sdk.getidlib.model.app.auth.AuthInterface
import com.sdk.getidlib.model.app.auth.Key

/**
 * Internal class to perform all SDK initialization process steps.
 * After finishing the initialization process return the result of the operation.
 */
internal class SDKInitializer(
    val apiUrl: String,
    val auth: AuthInterface,
    val flowName: String,
    val locale: String?
) {

    class Output(val token: Token, val configuration: Configuration)

    /**
     * Steps run in a fixed order, each depending on the previous: URL check, schema versions,
     * token, then configuration with that token.
     */
    suspend fun initializeSDK(
        apiClient: InitializationAPIClient,
        schemaVersion: String = "2.0.0"
    ): Result<Output, out InitializationError> {

        // Step #1: Checks if URL has been formatted properly.
        if (!PatternsCompat.WEB_URL.matcher(apiUrl).matches()) {
            // Checked before any network call, so a malformed URL never reaches the API client.
            return Failure(InitializationError.InvalidUrl)
        }

        // Step #2: Getting supported schema versions from API service.
        when (val response = apiClient.getSupportedSchemaVersions()) {

            is Success -> {
                // Step #2A: Checks if supported schema versions contain the schema version.
                if (!response.value.contains(schemaVersion)) {
                    return Failure(InitializationError.UnsupportedSchemaVersion)
                }
            }

            is Failure -> {
                // A failed version lookup is reported as an unsupported schema version, not as a
                // network error.
                return Failure(InitializationError.UnsupportedSchemaVersion)
            }

        }

        /**
         * Only Key credentials are handled; any other AuthInterface implementation makes this cast
         * throw ClassCastException instead of returning a Failure.
         */
        val auth = auth as Key
        // Step #3: Getting a token from API service using SDK Key.
        when (val response = apiClient.getToken(auth.sdkKey, auth.customerId)) {

            // Step #3A: Continues with the token when retrieving it was successful.
            is Success -> {

                // Step #4: Getting a configuration from API service using token.
                when (val response2 = apiClient.getConfiguration(flowName, response.value)) {

                    // Step #4A: Returns both token and configuration when retrieving it was successful.
                    is Success -> return Success(Output(response.value, response2.value))

                    // Step #4B: Returns InitializationError.ConfigurationNotFound when couldn't retrieve a configuration.
                    is Failure -> return Failure(InitializationError.ConfigurationNotFound)
                }

            }

            // Step #3B: Returns different InitializationError when retrieving a token failed.
            is Failure -> {

                // Only two token errors keep their own meaning; every other reason, including
                // unknown ones, becomes InvalidToken.
                return when (response.reason) {
                    GetTokenError.InvalidKey -> Failure(InitializationError.InvalidKey)
                    GetTokenError.ApplicationWithThisCustomerIdAlreadyExists -> Failure(InitializationError.ApplicationWithThisCustomerIdAlreadyExists)
                    else -> Failure(InitializationError.InvalidToken)
                }

            }
        }

    }

}
