/*
 * Shared string constants for the SDK: a schema version, media type strings, HTTP header names
 * with a platform value, and identifiers for document images and liveness.
 */
package com.sdk.getidlib.app.common.objects

object Const {

    const val SCHEMA_VERSION = "2.0.0"

    const val VIDEO_MP4 = "video/mp4"
    const val IMAGE_JPEG = "image/jpeg"
    const val FILE = "file"
    const val BLOB = "blob"

    /**
     * These are header names only; their values, such as ANDROID_PLATFORM and SCHEMA_VERSION, are
     * declared separately in this object.
     */
    const val AUTHORIZATION_HEADER = "Authorization"
    const val SDK_PLATFORM_HEADER = "x-sdk-platform"
    const val SCHEMA_VERSION_HEADER = "x-schema-version"
    const val SDK_VERSION_HEADER = "x-sdk-version"

    const val ANDROID_PLATFORM = "android"

    const val DOCUMENT_IMAGE_FRONT = "document_image_front"
    const val DOCUMENT_IMAGE_BACK = "document_image_back"
    const val LIVENESS = "liveness"
    const val LIVENESS_FULL_FACE = "liveness-full-face"
    const val LIVENESS_VIDEO = "liveness-video"
    const val LIVENESS_URL = "/0.5/liveness/"
}
