/*
 * Builds header name/value pairs for JSON requests: both methods set Accept and Content-type to
 * application/json, and the second also appends the API key under x-sdk-key.
 */
package com.sdk.getidlib.model.data.network

class RequestUtilsOptions {
    /**
     * Returns a new ArrayList on each call, so a caller that adds to it does not change what other
     * callers get.
     */
    fun getRequestHeaders(): ArrayList<Pair<String, String>> {
        val headers: ArrayList<Pair<String, String>> = ArrayList()
        headers.add(Pair(ACCEPT, APPLICATION_JSON))
        headers.add(Pair(CONTENT_TYPE, APPLICATION_JSON))
        return headers
    }

    fun getRequestHeadersWithApiKey(apiKey: String) : ArrayList<Pair<String, String>> {
        val headers: ArrayList<Pair<String, String>> = ArrayList()
        headers.add(Pair(ACCEPT, APPLICATION_JSON))
        headers.add(Pair(CONTENT_TYPE, APPLICATION_JSON))
        headers.add(Pair("x-sdk-key", apiKey))
        return headers
    }



    @Suppress("SpellCheckingInspection")
    companion object {
        private const val ACCEPT = "Accept"
        private const val CONTENT_TYPE = "Content-type"
        private const val APPLICATION_JSON = "application/json"
    }
}
