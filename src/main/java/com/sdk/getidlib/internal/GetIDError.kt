/*
 * Sealed error root; FlowError is a sealed subbranch with no cases here.
 */
package com.sdk.getidlib.internal

sealed class GetIDError {
    sealed class FlowError: GetIDError()
}
