/*
 * Suspending start-up calls for schema versions, a token from a key, and configuration, which
 * takes the Token type that getToken returns.
 */
package com.sdk.getidlib.internal

internal interface InitializationAPIClient {
    suspend fun getSupportedSchemaVersions(): Result<List<String>, InitializationError>
    suspend fun getToken(key: String, customerId: String?): Result<Token, GetTokenError>
    suspend fun getConfiguration(flowName: String, token: Token): Result<Configuration, GetConfigurationError>
}
