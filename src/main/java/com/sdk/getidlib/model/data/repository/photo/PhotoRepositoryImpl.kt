/*
 * Keeps selfie-step values in a shared PhotoState and posts a captured selfie to the backend.
 * Setters write straight into PhotoState and getters read the same fields back, so the getters
 * return whatever any holder of that PhotoState last wrote. checkSelfie wraps the file as a
 * multipart JPEG part and hands it to the service taken from NetworkComponent.
 */
package com.sdk.getidlib.model.data.repository.photo

import com.sdk.getidlib.app.common.objects.PhotoEnum
import com.sdk.getidlib.app.di.network.NetworkComponent
import com.sdk.getidlib.model.app.selfie.SelfieConfig
import com.sdk.getidlib.model.data.cache.runtime.PhotoState
import com.sdk.getidlib.model.entity.selfie.SelfieData
import retrofit2.Response
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

internal class PhotoRepositoryImpl(
    private val photoState: PhotoState,
    private val networkComponent: NetworkComponent,
): PhotoRepository {

    override fun addFileId(fileId: String?) {
        photoState.selfieFileId = fileId
    }

    override fun onUpdateSelfieMediaPic(file: File?) {
        photoState.selfieMediaPic = file
    }

    override fun configSelfieParams(config: SelfieConfig) {
        photoState.isShowGuideline = config.isShowGuidelines
    }

    override fun setVideoPermission(videoPermission: Boolean?) {
        // A null argument leaves the stored flag unchanged instead of clearing it, and
        // setVideoDurationPermission treats a null duration the same way.
        videoPermission?.let { photoState.isVideoPermission = it }
    }

    override fun setVideoDurationPermission(maxVideoDuration: Int?) {
        maxVideoDuration?.let { photoState.selfieVideoSecondsDuration = it }
    }

    override suspend fun checkSelfie(file: File): Response<SelfieData> {
        // The part name is PhotoEnum.SELFIE lowercased, so SELFIE becomes selfie. It uses the
        // fixed file name blob and an image/jpeg body read from the file.
        val selfieImage = MultipartBody.Part.createFormData(
            PhotoEnum.SELFIE.name.lowercase(),
            "blob",
            file.asRequestBody(
                "image/jpeg".toMediaTypeOrNull()
            )
        )

        return networkComponent.appService().checkSelfie(selfieImage)
    }

    override fun getFileId(): String? = photoState.selfieFileId

    override fun getSelfieMediaPic(): File? = photoState.selfieMediaPic

    override fun getSelfieVideoDuration(): Int = photoState.selfieVideoSecondsDuration

    override fun getVideoPermission(): Boolean = photoState.isVideoPermission

    override fun isShowGuideline(): Boolean = photoState.isShowGuideline

}
