/*
 * Holds a selfie upload's result: the file ID and a conclusion parsed from its raw string.
 */
package com.sdk.getidlib.internal

/// The result of uploading a selfie photo.
internal data class UploadedSelfie (
    val fileId: String,
    val conclusion: Conclusion
) {
    enum class Conclusion(val rawValue: String) {
        OK("ok"),
        NO_FACE("no-face"),
        MULTIPLE_FACES("multiple-faces");

        companion object {
            /**
             * Only an exact, case-sensitive match counts; "No-Face" gives null.
             */
            fun getConclusion(rawValue: String): Conclusion? {
                Conclusion.values().forEach {
                    if (it.rawValue == rawValue) {
                        return it
                    }
                }

                return null
            }
        }
    }
}
