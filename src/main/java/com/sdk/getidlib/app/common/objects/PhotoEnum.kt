/*
 * Names the four kinds of captured media as plain constants.
 */
package com.sdk.getidlib.app.common.objects

/**
 * Kinds of captured media; the lowercased name is the upload's part name.
 */
enum class PhotoEnum {
    FRONT,
    BACK,
    SELFIE,
    VIDEO
}
