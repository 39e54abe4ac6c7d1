/*
 * Declares the suspend call that submits the application and returns the raw response.
 */
package com.sdk.getidlib.model.data.repository.loading

import com.sdk.getidlib.model.entity.ea.VerifyDataResponse
import retrofit2.Response

internal interface LoadingRepository {

    suspend fun sendEnvelopedApp() : Response<VerifyDataResponse>
}
