/*
 * Callbacks for a liveness check: its outcome or a warning, plus when a task starts or completes
 * and when frames should stop.
 */
package com.sdk.getidlib.presentation.features.liveness

import com.sdk.getidlib.model.entity.liveness.LivenessResponse

internal interface DetectListener {

    fun success()
    fun failure(message: String)
    fun warning(livenessWarning: LivenessResponse.LivenessWarning)

    fun taskComplete()
    fun stopSendingFrames()
    fun startTask(warning: String?)
}
