/*
 * Asks the system media scanner to index one file. Construction connects right away. Once
 * connected, the file's absolute path is scanned with a null MIME type. When that scan completes,
 * the connection is closed.
 */
package app.mediascan2

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

import java.io.File

class MediaScanner(context: Context, file: File) : MediaScannerConnection.MediaScannerConnectionClient {

    private val path: String = file.absolutePath

    private val connection: MediaScannerConnection = MediaScannerConnection(context, this)

    init {
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        connection.scanFile(path, null)
    }

    /**
     * The path parameter shadows the field; disconnecting here ends this object's single scan.
     */
    override fun onScanCompleted(path: String, uri: Uri?) {
        connection.disconnect()
    }
}
