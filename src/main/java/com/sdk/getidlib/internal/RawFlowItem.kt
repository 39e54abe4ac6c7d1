/*
 * Holds one raw flow step, listed in RawConfiguration's flow: its component, fields and per-step
 * options, each of which may be null.
 */
package com.sdk.getidlib.internal

internal data class RawFlowItem(
    val component: String?,
    val fields: List<RawField>?,
    val showGuide: Boolean?,
    val showDocumentChoice: Boolean?,
    val allowFromGallery: Boolean?,
    val maxVideoDuration: Int?,
    val phrases: List<String>?,
    val servers: List<String>?,
    val jwt: String?,
    val defaultFrameShape: String?
)
