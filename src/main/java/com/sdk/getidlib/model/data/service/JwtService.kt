package com.sdk.getidlib.model.data.service

import com.sdk.getidlib.model.app.auth.TokenResponse
import com.sdk.getidlib.model.entity.jwt.JwtResponse

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Interface for api methods that used to obtain JWT from server
 */
internal interface JwtService {

    /**
     * A failed token request comes back as a Response, not an exception; check isSuccessful first.
     */
    @POST("sdk/v2/token")
    suspend fun getJwt(@Body tokenResponse: TokenResponse) : Response<JwtResponse>
}
