package com.sdk.getidlib.model.entity.liveness

import androidx.annotation.Keep

/**
 * Face actions used in the liveness check.
 * @property action string identifier of the action
 */
@Keep
enum class FaceActionEnum(val action: String) {
    /**
     * The action strings, not the constant names, are the identifiers, so renaming a constant
     * leaves them unchanged.
     */
    SMILE("smile"),
    CLOSE_EYES("closeEyes"),
    TURN_RIGHT("turnRight"),
    TURN_LEFT("turnLeft"),
    CLOSE_ANY_EYE("closeAnyEye"),
    LEAN_BACK("leanBack"),
    LEAN_FORWARD("leanForward"),
    TILT_LEFT("tiltLeft"),
    TILT_RIGHT("tiltRight")
}
