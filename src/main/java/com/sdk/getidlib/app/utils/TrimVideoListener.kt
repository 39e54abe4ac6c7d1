/*
 * Callbacks for a video trim run: progress, finished file, exception, cancellation, or an
 * untouched file.
 */
package com.sdk.getidlib.app.utils

import java.io.File

interface TrimVideoListener {
    fun onProgress(value: Double)
    fun onCompleted(file: File)
    fun onFailed(e: Exception)
    fun onCanceled()
    fun onNoNeedToTrimVideo(file: File)
}
