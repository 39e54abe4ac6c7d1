/*
 * Persists a jwt and a token time in a private SharedPreferences file, loading both once at
 * construction and writing each assignment back.
 */
package com.sdk.getidlib.model.data.cache.local

import android.content.Context

class AppPreferences(context: Context) {

    companion object {

        private const val PREFERENCES_NAME = "preferences_name"

        private const val TOKEN_VALIDATION_TIME = "token_validation_time"

    }

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    var jwt: String? = preferences.getString("jwt", null)
        set(value) {
            field = value
            // apply saves asynchronously, but the field already holds the new value, so reads made
            // right after the assignment see it.
            preferences.edit().putString("jwt", value).apply()
        }

    /**
     * -1 stands for no stored time, and clear writes it back.
     */
    private var tokenDeadTime: Long = preferences.getLong(TOKEN_VALIDATION_TIME, -1)
        private set(value) {
            field = value
            preferences.edit().putLong(TOKEN_VALIDATION_TIME, value).apply()
        }

    fun clear() {
        jwt = null
        tokenDeadTime = -1
    }

}
