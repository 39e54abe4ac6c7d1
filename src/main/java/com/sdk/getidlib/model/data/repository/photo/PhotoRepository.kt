/*
 * Declares the selfie-step contract: setters that record the file id, captured picture, guideline
 * flag and video limits, getters that read them back, and a suspend call that submits a selfie
 * file for checking.
 */
package com.sdk.getidlib.model.data.repository.photo

import com.sdk.getidlib.model.app.selfie.SelfieConfig
import com.sdk.getidlib.model.entity.selfie.SelfieData
import retrofit2.Response
import java.io.File

internal interface PhotoRepository {

    fun addFileId(fileId: String?)

    fun onUpdateSelfieMediaPic(file: File?)

    fun configSelfieParams(config: SelfieConfig)

    fun setVideoPermission(videoPermission: Boolean?)

    fun setVideoDurationPermission(maxVideoDuration: Int?)

    suspend fun checkSelfie(file: File): Response<SelfieData>

    fun getFileId(): String?

    fun getSelfieMediaPic(): File?

    fun getSelfieVideoDuration(): Int

    fun getVideoPermission(): Boolean

    fun isShowGuideline(): Boolean
}
