package com.sdk.getidlib.internal

/**
 * Each case says which sides are sent as bytes and which as ids of files already uploaded.
 */
sealed class DocumentToUpload{
    sealed class Front(val front: ByteArray) : DocumentToUpload()
    sealed class FrontBack(val front: ByteArray, val back: ByteArray)
    sealed class FrontBackId(val front: ByteArray, val backId: String)
    sealed class FrontIdBack(val frontId: String, val back: ByteArray)
}
