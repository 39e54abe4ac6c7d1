/*
 * Parcelable settings that pair a readableText string with an integer duration, both with
 * defaults.
 */
package com.sdk.getidlib.model.app.video_recording

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoRecordingConfig(

    var readableText: String = "My name is ...",

    var duration: Int = 10

) : Parcelable
