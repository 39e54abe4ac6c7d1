/*
 * Declares the Retrofit endpoints the SDK calls under sdk/v2. Configuration, translations and
 * locales are read with GET, while verification, flow events and multipart uploads use POST. Each
 * is a suspend call that returns the raw Response, so callers check the HTTP status and body
 * themselves.
 */
package com.sdk.getidlib.model.data.service

import com.sdk.getidlib.model.entity.base.BaseResponse
import com.sdk.getidlib.model.entity.base.DataResponse
import com.sdk.getidlib.model.entity.configuration.ConfigurationResponse
import com.sdk.getidlib.model.entity.documents.DocumentData
import com.sdk.getidlib.model.entity.ea.EnvelopedAppRequest
import com.sdk.getidlib.model.entity.ea.VerifyDataResponse
import com.sdk.getidlib.model.entity.events.FlowEventRequest
import com.sdk.getidlib.model.entity.files.UploadResponse
import com.sdk.getidlib.model.entity.localization.LocalesResponse
import com.sdk.getidlib.model.entity.localization.LocalizationResponse
import com.sdk.getidlib.model.entity.selfie.SelfieData

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Interface for API methods that used to send SDK data to server
 */
internal interface AppService {

    @GET("sdk/v2/configuration")
    suspend fun getConfiguration(
        @Query("name") flowName: String,
    ): Response<ConfigurationResponse>

    /**
     * A null dictionary leaves that query parameter out of the request URL.
     */
    @GET("sdk/v2/translations")
    suspend fun getTranslations(
        @Query("locale") locale: String,
        @Query("dictionary") dictionary: String?,
    ): Response<LocalizationResponse>

    /**
     * Kotlin callers that omit the flag send right-to-left=true.
     */
    @GET("sdk/v2/locales")
    suspend fun getLocales(@Query("right-to-left") isRTL: Boolean = true): Response<LocalesResponse>

    @POST("sdk/v2/verify")
    suspend fun sendEA(@Body data: EnvelopedAppRequest): Response<VerifyDataResponse>

    /**
     * The reply wraps a BaseResponse in DataResponse.data, alongside the wrapper's own status
     * fields.
     */
    @POST("sdk/v2/event")
    suspend fun sendIntermediateStatus(@Body flowEvent: FlowEventRequest): Response<DataResponse<BaseResponse>>

    /**
     * Either side may be null, and Retrofit omits a null part, so a one-sided document sends only
     * the part it is given.
     */
    @Multipart
    @POST("sdk/v2/document")
    suspend fun sendDocumentPhoto(
        @Part front: MultipartBody.Part?,
        @Part back: MultipartBody.Part?
    ): Response<DocumentData>

    @Multipart
    @POST("sdk/v2/selfie")
    suspend fun checkSelfie(@Part selfie: MultipartBody.Part?) :Response<SelfieData>

    @Multipart
    @POST("sdk/v2/upload")
    suspend fun uploadFile(@Part file: MultipartBody.Part?): Response<UploadResponse>

}
