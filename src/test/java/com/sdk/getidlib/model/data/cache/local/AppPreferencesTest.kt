/*
 * Checks that a JWT set through one AppPreferences instance is read by a new instance on the same
 * context, and that clear() removes it for later instances too.
 */
package com.sdk.getidlib.model.data.cache.local

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppPreferencesTest {

    @Test
    fun jwtOutlivesTheInstanceUntilCleared() {
        val context = RuntimeEnvironment.getApplication()
        AppPreferences(context).jwt = "token"
        val reopened = AppPreferences(context)
        assertEquals("token", reopened.jwt)

        reopened.clear()
        assertNull(AppPreferences(context).jwt)
    }
}
