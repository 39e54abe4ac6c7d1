/*
 * Groups a configuration's name, flow items, settings and styles, and nests small types holding
 * options such as guide flags, form fields, video limits and server lists.
 */
package com.sdk.getidlib.internal

internal data class Configuration (
    val name: String,
    val flow: List<FlowItem>,
    val settings: FlowSettings,
    val styles: FlowStyles
) {
    /**
     * Welcome, Consent and Thanks hold no fields, so they carry no options.
     */
    class Welcome

    class Consent

    data class Form(
        val fields: List<FieldToFill>
    )

    data class Selfie(val showGuide: Boolean)

    data class Document(
        val showGuide: Boolean,
        val showDocumentChoice: Boolean,
        val allowFromGallery: Boolean,
        val countriesDocumentTypes: List<CountryDocumentTypes>? = null,
        val defaultFrameShape: String? = null
    )

    data class Video(
        val maxVideoDuration: Int,
        val phrases: List<String>
    )

    data class Liveness(
        val servers: List<String>,
        val jwt: String
    )

    class Thanks
}
