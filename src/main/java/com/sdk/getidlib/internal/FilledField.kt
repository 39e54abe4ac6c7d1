/*
 * Holds one recognised field type together with its non-null extracted text.
 */
package com.sdk.getidlib.internal

data class FilledField(val fieldType: FieldType, val content: String)
