/*
 * Turns a selfie JSON string into an UploadedSelfie. decode parses it with Gson and passes the
 * result to validate. validate keeps it only with a non-empty fileId and a conclusion that
 * getConclusion maps to non-null; otherwise the result is null.
 */
package com.sdk.getidlib.internal

import com.sdk.getidlib.model.entity.selfie.SelfieData

import com.google.gson.Gson

internal class SelfieResponseParser {

    private fun validate(selfie: SelfieData): UploadedSelfie? {

        val conclusion =
            selfie.conclusion?.let { UploadedSelfie.Conclusion.getConclusion(it) }

        if (!selfie.fileId.isNullOrEmpty() && conclusion != null) {

            // The !! cannot fail here because the null-or-empty check above has already passed.
            return UploadedSelfie(selfie.fileId!!, conclusion)

        }

        return null

    }

    fun decode(jsonData: String): UploadedSelfie? {

        val data = Gson().fromJson(jsonData, SelfieData::class.java)

        return validate(data)

    }

}
