/*
 * Holds one raw field entry of a flow item, each value optional.
 */
package com.sdk.getidlib.internal

internal data class RawField(
    val fieldType: String?,
    val required: Boolean?
)
