package com.sdk.getidlib.model.data.repository.loading

import com.sdk.getidlib.model.entity.ea.VerifyDataResponse
import retrofit2.Response as u_2

internal interface LoadingRepository {

    /**
     * Builds the full application from the current state of the injected repositories and sends it
     * in one request.
     */
    suspend fun sendEnvelopedApp() : u_2<VerifyDataResponse>
}
