package com.sdk.getidlib.internal

/// Error of verifying an application.
internal sealed class VerifyApplicationError {
    /// The token is wrong.
    sealed class InvalidToken : VerifyApplicationError()

    /// An application for the same customer ID already exists.
    sealed class ApplicationWithThisCustomerIdAlreadyExists : VerifyApplicationError()

    /// The request format is invalid.
    sealed class BadFormat : VerifyApplicationError()

    /// Any other API client error.
    data class Other (val apiClientError: APIClientError) : VerifyApplicationError()
}
