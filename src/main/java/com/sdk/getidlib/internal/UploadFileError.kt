/*
 * Sorts upload failures into an invalid token, a bad file, or any other failure, which wraps its
 * APIClientError.
 */
package com.sdk.getidlib.internal

internal sealed class UploadFileError {
    object InvalidToken : UploadFileError() {}
    sealed class BadFile : UploadFileError() {}
    data class Other(val apiClientError: APIClientError) : UploadFileError() {}
}
