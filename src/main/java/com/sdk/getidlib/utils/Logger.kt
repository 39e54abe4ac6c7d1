/*
 * Appends text lines to "Log.txt" in the app's external files directory. startLog opens the file
 * for appending and writes a timestamp header. appendLog writes nothing until a writer exists, and
 * endLog writes a footer and closes the writer, so calls go start, append, end.
 */
package com.sdk.getidlib.utils

import android.content.Context
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.DateFormat
import java.util.Date

class Logger(val context: Context) {
    private var buffer: BufferedWriter? = null

    fun appendLog(text: String) {
        try {
            // Before startLog succeeds, lines are silently dropped.
            val buf = buffer ?: return
            buf.append(text)
            buf.newLine()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    @Throws(IOException::class)
    fun endLog() {
        appendLog("========== end ===========")
        buffer?.close()
    }

    fun startLog() {
        val logFile: File = File(context.getExternalFilesDir(null)!!, "Log.txt")
        try {
            if (!logFile.exists()) {
                logFile.createNewFile()
            }
            // Append mode keeps the lines of earlier sessions in the same file.
            val writer = FileWriter(logFile, true)
            buffer = BufferedWriter(writer)
            appendLog(
                "========== " + DateFormat.getDateTimeInstance()
                    .format(Date()) + " ===========")
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
