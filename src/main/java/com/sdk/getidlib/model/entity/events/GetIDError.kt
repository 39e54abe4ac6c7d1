/*
 * Plain enum with no data; only the constant itself tells callers which failure happened.
 */
package com.sdk.getidlib.model.entity.events

/**
 * Why a verification flow failed, as reported to the listener.
 */
enum class GetIDError {
    DENY_PERMISSION,
    FAILED_TO_RECEIVE_CONFIGURATION,
    FAILED_TO_SEND_APPLICATION,
    INVALID_LIVENESS_TOKEN,
    UNEXPECTED_ERROR,
    UNSUPPORTED_LIVENESS_VERSION
}
