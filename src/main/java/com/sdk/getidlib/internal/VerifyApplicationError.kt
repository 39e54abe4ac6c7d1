package com.sdk.getidlib.internal

/// Error of verifying an application.
internal sealed class VerifyApplicationError {
    /// The token is wrong.
    object InvalidToken : VerifyApplicationError()

    /// An application for the same customer ID already exists.
    object ApplicationWithThisCustomerIdAlreadyExists : VerifyApplicationError()

    /// The request format is invalid.
    object BadFormat : VerifyApplicationError()

    /// Any other API client error.
    data class Other (val apiClientError: APIClientError) : VerifyApplicationError()
}
