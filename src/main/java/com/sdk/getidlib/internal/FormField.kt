/*
 * Holds one required flag, so equality compares that flag alone.
 */
package com.sdk.getidlib.internal

data class FormField(val required: Boolean)
