/*
 * Describes what is uploaded for a document: raw image bytes for each side, or one side's bytes
 * paired with the string ID of the other side.
 */
package com.sdk.getidlib.internal

sealed class DocumentToUpload{
    class Front(val front: ByteArray) : DocumentToUpload()
    class FrontBack(val front: ByteArray, val back: ByteArray) : DocumentToUpload()
    class FrontBackId(val front: ByteArray, val backId: String) : DocumentToUpload()
    class FrontIdBack(val frontId: String, val back: ByteArray) : DocumentToUpload()
}
