/*
 * Receives what happened on a shown screen: a flow error, a step back, or its UI.Output.
 */
package com.sdk.getidlib.internal

internal interface UIDelegate {
    fun didEncounterError(error: GetIDError.FlowError)
    fun didGoBack()
    fun didPassScreen(output: UI.Output)
}
