/*
 * Builds Retrofit services for the stored base URL: appService sends a bearer JWT on every
 * request, while appJwtService sends the API key instead. Each request has its headers rebuilt
 * from storage.
 */
package com.sdk.getidlib.model.data.network

import com.sdk.getidlib.app.di.storage.StorageComponent
import com.sdk.getidlib.model.data.service.AppService
import com.sdk.getidlib.model.data.service.JwtService
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

internal class RetrofitFactory(private val storage: StorageComponent) {

    /**
     * OkHttp's headers() replaces every header already on the request, so any header set elsewhere
     * is dropped in favour of the set built here.
     */
    private fun Request.Builder.addHeaders() = headers(getHeaders())
    private fun Request.Builder.addHeadersWithApiKey() = headers(getHeadersWithApiKey())

    private fun getHeaders(): Headers {
        val headersBuilder = Headers.Builder()
        RequestUtilsOptions().getRequestHeaders().forEach { headersBuilder.add(it.first, it.second) }
        // Read from preferences on each request, so a token stored after the client is built is
        // still sent.
        headersBuilder.add("Authorization", "Bearer ${storage.preferences.jwt}")
        headersBuilder.add("x-schema-version", "2.0.0")
        headersBuilder.add("x-sdk-version", "2.7.7")
        headersBuilder.add("x-sdk-platform", "android")
        return headersBuilder.build()
    }

    private fun getHeadersWithApiKey(): Headers {
        val headersBuilder = Headers.Builder()
        RequestUtilsOptions().getRequestHeadersWithApiKey(storage.setupState.apiKey).forEach { headersBuilder.add(it.first, it.second) }
        headersBuilder.add("x-schema-version", "2.0.0")
        headersBuilder.add("x-sdk-version", "2.7.7")
        headersBuilder.add("x-sdk-platform", "android")
        return headersBuilder.build()
    }

    /**
     * The base URL is read once, when this instance is built; Retrofit rejects a base URL that
     * does not end in a slash.
     */
    private fun initRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(storage.setupState.apiUrl)
        .client(makeOkHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private fun initRetrofitJwt(): Retrofit = Retrofit.Builder()
        .baseUrl(storage.setupState.apiUrl)
        .client(makeOkHttpClientWithApiKey())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    private fun makeApiKeyInterceptor(): Interceptor = Interceptor {
        it.proceed(it.request().newBuilder().addHeadersWithApiKey().build())
    }

    private fun makeBaseInterceptor(): Interceptor = Interceptor {
        it.proceed(it.request().newBuilder().addHeaders().build())
    }

    private fun makeLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

    /**
     * Logging comes before the header interceptor, so it sees each request before these headers
     * replace its own; all three timeouts are 90 seconds.
     */
    private fun makeOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(makeLoggingInterceptor())
        .addInterceptor(makeBaseInterceptor())
        .connectTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .build()

    /**
     * Sets no timeouts, so OkHttp's defaults apply here rather than the 90 seconds of the JWT
     * client.
     */
    private fun makeOkHttpClientWithApiKey(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(makeLoggingInterceptor())
        .addInterceptor(makeApiKeyInterceptor())
        .build()

    /**
     * Each call builds a new Retrofit and client, so apiUrl is taken as it stands at that moment.
     */
    fun appJwtService(): JwtService = initRetrofitJwt().create(JwtService::class.java)
    fun appService(): AppService = initRetrofit().create(AppService::class.java)

}
