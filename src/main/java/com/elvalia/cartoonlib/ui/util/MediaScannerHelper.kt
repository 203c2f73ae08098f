/*
 * Asks the system media scanner to index one file. The constructor starts the connection, the
 * connected callback scans the file's absolute path with no MIME type given, and the completion
 * callback disconnects. The caller only creates the object, and the callbacks drive the rest.
 */
package com.elvalia.cartoonlib.ui.util

import android.content.Context
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.MediaScannerConnectionClient
import android.net.Uri
import java.io.File

internal class MediaScannerHelper(context: Context, file: File) : MediaScannerConnectionClient {

    private val filePath: String = file.absolutePath
    private val connection: MediaScannerConnection? = MediaScannerConnection(context, this)

    init {
        connection?.connect()
    }

    override fun onMediaScannerConnected() {
        connection?.scanFile(filePath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        connection?.disconnect()
    }
}
