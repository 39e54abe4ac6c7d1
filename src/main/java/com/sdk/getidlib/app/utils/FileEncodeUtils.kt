/*
 * Resizes document bitmaps against a 2048-pixel bound, and writes a bitmap to a JPEG file at a
 * given path.
 */
package com.sdk.getidlib.app.utils

import android.graphics.Bitmap
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

class FileEncodeUtils {

    // Leaves the image as is when both sides exceed the size, else scales it so the shorter side matches it
    fun scaleDocumentImage(image: Bitmap): Bitmap {
        return if (image.height > DOCUMENT_IMAGE_MAX_SIZE && image.width > DOCUMENT_IMAGE_MAX_SIZE) image
        else when {
            image.height >= image.width -> {
                val y = DOCUMENT_IMAGE_MAX_SIZE.toDouble()
                val x = (image.height.toDouble() / image.width) * DOCUMENT_IMAGE_MAX_SIZE
                // createScaledBitmap takes width, then height. A 1000×1500 (w×h) image becomes
                // 2048×3072; it is enlarged because not both sides exceeded 2048, and false skips
                // filtering.
                Bitmap.createScaledBitmap(image, y.toInt(), x.toInt(), false)
            }
            else -> {
                val y = (image.width.toDouble() / image.height) * DOCUMENT_IMAGE_MAX_SIZE
                val x = DOCUMENT_IMAGE_MAX_SIZE.toDouble()
                // A 3000×1000 image becomes 6144×2048, since the height is the shorter side here.
                Bitmap.createScaledBitmap(image, y.toInt(), x.toInt(), false)
            }
        }
    }

    fun getImageFile(fileTitle: String, image: Bitmap): File {
        val photo = File(fileTitle)
        // FileOutputStream creates or truncates the file at fileTitle, which is used as a full
        // path.
        val stream: OutputStream = BufferedOutputStream(FileOutputStream(photo))
        image.compress(
            Bitmap.CompressFormat.JPEG,
            90,
            stream
        )
        stream.close()
        return photo
    }

    companion object {
        private const val DOCUMENT_IMAGE_MAX_SIZE = 2048
    }
}
