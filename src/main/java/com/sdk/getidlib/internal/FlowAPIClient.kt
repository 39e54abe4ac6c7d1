/*
 * Declares the suspending server calls of the verification flow. Each call takes the caller's
 * Token and returns a Result that pairs its success value with an error type specific to that
 * call.
 */
package com.sdk.getidlib.internal

internal interface FlowAPIClient {
    suspend fun uploadDocument(document: DocumentToUpload, token: Token): Result<UploadedDocument, UploadFileError>
    suspend fun uploadSelfie(selfie: ByteArray, token: Token): Result<UploadedSelfie, UploadFileError>
    suspend fun sendEvent(event: Event, token: Token): Result<Void?, SendEventError>
    suspend fun verifyApplication(application: Application, token: Token): Result<String, VerifyApplicationError>
    suspend fun uploadFile(file: ByteArray, fileType: FileType, token: Token): Result<String, UploadFileError>
}
