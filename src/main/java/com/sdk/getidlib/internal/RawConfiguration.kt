package com.sdk.getidlib.internal

/**
 * Structure holding a raw configuration, with every field optional.
 */
internal data class RawConfiguration(
    val name: String?,
    val flow: List<RawFlowItem>?,
    val settings: RawSettings?,
    val styles: RawStyles?
)
