/*
 * One process-wide Theme in a companion var; readers see the last assignment.
 */
package com.sdk.getidlib.app.common.objects

import com.sdk.getidlib.model.entity.configuration.Theme

/**
 * Holds the Theme of the loaded configuration for every screen to read.
 */
class ThemeInstance {
    companion object {
        var theme: Theme = Theme()
    }
}
