/*
 * Pairs a field type with a flag saying whether the field must be filled.
 */
package com.sdk.getidlib.internal

internal data class FieldToFill(val fieldType: FieldType, val required: Boolean)
