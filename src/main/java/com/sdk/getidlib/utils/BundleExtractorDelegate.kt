/*
 * Provides lazily read Fragment arguments: argument wraps extractFromBundle in a
 * BundleExtractorDelegate, which runs the lookup on first read, caches the result and lets a later
 * assignment replace it.
 */
package com.sdk.getidlib.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

inline fun <reified T> argument(key: String, defaultValue: T? = null): ReadWriteProperty<Fragment, T>
        = BundleExtractorDelegate { thisRef: Fragment -> extractFromBundle<T>(thisRef.arguments, key, defaultValue) }

inline fun <reified T> extractFromBundle(bundle: Bundle?, key: String, defaultValue: T? = null): T
        = (bundle?.get(key) ?: defaultValue) as T

class BundleExtractorDelegate<R, T>(private val initializer: (R) -> T) : ReadWriteProperty<R, T> {
    // Holds EMPTY until the initializer has run once
    private var value: Any? = EMPTY

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        // Comparing against the private EMPTY marker instead of null lets a null result be cached
        // too, so the lookup runs once; a value set before the first read skips it.
        if (value == EMPTY) {
            value = initializer(thisRef)
        }
        return value as T
    }

    private object EMPTY
}
