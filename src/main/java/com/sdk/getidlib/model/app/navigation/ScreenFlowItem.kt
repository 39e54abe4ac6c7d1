/*
 * Names one screen step, with a changeable active flag and an optional form title.
 */
package com.sdk.getidlib.model.app.navigation

class ScreenFlowItem(
    val name: String,
    var isActive: Boolean = false,
    val hasSubPref: Boolean = false,
    val formTitle: String? = null,
)
