/*
 * Defines liveness messages as Parcelable data classes so they can travel through an Android
 * Parcel. LivenessDataResponse is the top level and holds LivenessFailure, LivenessWarning and
 * ArtifactInfo; LivenessWarning in turn holds LivenessOtherActionWarning. Each writeToParcel
 * writes fields in constructor order, and the matching CREATOR reads them back in that same order.
 * A nullable nested object is preceded by an int flag, 1 when present and 0 when absent. Writer
 * and reader must change together, because one moved or missing field shifts every read after it.
 */
package com.sdk.getidlib.model.entity.liveness

import android.os.Parcel
import android.os.Parcelable

/**
 * Has no members of its own and only groups the nested classes under one name.
 */
class LivenessResponse {

    data class LivenessDataResponse (
        val messageType: String,

        val task: String?,

        val warningType: String?,

        val errorType: String?,

        val failure: LivenessFailure?,

        val warning: LivenessWarning?,

        val artifactInfo: ArtifactInfo?
    ) : Parcelable {

        /**
         * writeString accepts null, so task, warningType and errorType come back as null when they
         * were null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(messageType)
                writeString(task)
                writeString(warningType)
                writeString(errorType)

                // Nested objects are written inline into the same parcel with no length prefix.
                // For example, with failure null and warning present, the parcel holds 0, then 1,
                // then the warning's own fields.
                failure?.let {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: writeInt(0)

                warning?.let {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: writeInt(0)

                artifactInfo?.let {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                } ?: writeInt(0)
            }
        }

        /**
         * Returning 0 states that no file descriptors are carried.
         */
        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LivenessDataResponse> = object : Parcelable.Creator<LivenessDataResponse> {
                override fun createFromParcel(parcel: Parcel): LivenessDataResponse {
                    // Arguments are evaluated left to right, so the reads follow the exact write
                    // order. Each flag is read just before its optional object.
                    return LivenessDataResponse(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else LivenessFailure.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else LivenessWarning.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() != 0) ArtifactInfo.CREATOR.createFromParcel(parcel) else null,
                    )
                }

                // Used when a Parcel reads a typed array; the slots start as null and are filled
                // afterwards.
                override fun newArray(size: Int): Array<LivenessDataResponse?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds two non-null strings with no flags, so both reads in the creator use !!. That
     * assertion throws only if the parcel was not written by this class.
     */
    data class LivenessFailure(
        val errorType: String,

        val faceDetectionError: String
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(errorType)
                writeString(faceDetectionError)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LivenessFailure> =
                object : Parcelable.Creator<LivenessFailure> {
                    override fun createFromParcel(parcel: Parcel): LivenessFailure =
                        LivenessFailure(parcel.readString()!!, parcel.readString()!!)
                    override fun newArray(size: Int): Array<LivenessFailure?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * sessionError is nullable and is read without !!. warningType must be non-null. otherAction
     * uses the same 0 or 1 flag scheme as the top-level class.
     */
    data class LivenessWarning(
        val sessionError: String?,

        val warningType: String,

        val otherAction: LivenessOtherActionWarning?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(sessionError)
                writeString(warningType)
                // The flag must come before the nested fields, because createFromParcel reads the
                // int first to decide whether to build a LivenessOtherActionWarning.
                otherAction?.let {
                    writeInt(1)
                    otherAction.writeToParcel(parcel, flags)
                } ?: writeInt(0)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LivenessWarning> =
                object : Parcelable.Creator<LivenessWarning> {
                    override fun createFromParcel(parcel: Parcel): LivenessWarning =
                        LivenessWarning(
                            parcel.readString(),
                            parcel.readString()!!,
                            if (parcel.readInt() == 0) null else LivenessOtherActionWarning.CREATOR.createFromParcel(parcel)
                        )

                    override fun newArray(size: Int): Array<LivenessWarning?> = arrayOfNulls(size)
                }
        }
    }

    /**
     * Writes detected and then task, and the creator reads them back in the same order.
     */
    data class LivenessOtherActionWarning(
        val detected: String,

        val task: String
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(detected)
                writeString(task)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<LivenessOtherActionWarning> =
                object : Parcelable.Creator<LivenessOtherActionWarning> {
                    override fun createFromParcel(parcel: Parcel): LivenessOtherActionWarning =
                        LivenessOtherActionWarning(parcel.readString()!!, parcel.readString()!!)

                    override fun newArray(size: Int): Array<LivenessOtherActionWarning?> =
                        arrayOfNulls(size)
                }
        }
    }

    /**
     * Writes three non-null strings in the order kind, signature, fileId. The creator reads them
     * in that order, so renaming or reordering a field requires the same change in both places.
     */
    data class ArtifactInfo(
        val kind: String,

        val signature: String,

        val fileId: String
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            with(parcel) {
                writeString(kind)
                writeString(signature)
                writeString(fileId)
            }
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR : Parcelable.Creator<ArtifactInfo> = object : Parcelable.Creator<ArtifactInfo> {
                override fun createFromParcel(parcel: Parcel): ArtifactInfo = ArtifactInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<ArtifactInfo?> = arrayOfNulls(size)
            }
        }
    }
}
