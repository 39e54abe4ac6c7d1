/*
 * Holds the relative paths of the SDK network API. Each path is built by prefixing one shared
 * version segment, so changing that segment moves every route together.
 */
package com.sdk.getidlib.model.data.network.common

object AppEndpoint {
    /**
     * Because this and the templates below are all const, each path is itself a compile-time
     * string; for example, EVENT resolves to sdk/v2/event.
     */
    private const val SDK_VERSION = "sdk/v2"

    const val EVENT = "$SDK_VERSION/event"
    const val DOCUMENT = "$SDK_VERSION/document"
    const val SUPPORTED_DOCUMENTS = "$SDK_VERSION/supported-documents"
    const val SELFIE = "$SDK_VERSION/selfie"
    const val VERIFY_DATA = "$SDK_VERSION/verify"
    const val TOKEN = "$SDK_VERSION/token"
    const val CONFIGURATION = "$SDK_VERSION/configuration"
    const val UPLOAD = "$SDK_VERSION/upload"

    // locales support
    const val LOCALES = "$SDK_VERSION/locales"
    const val TRANSLATIONS = "$SDK_VERSION/translations"
}
