/*
 * Scans one file with the system media scanner. The constructor opens the connection.
 * onMediaScannerConnected then scans the file, and onScanCompleted disconnects, so each instance
 * handles exactly one file.
 */
package app.media.scan

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class MediaScannerClient(context: Context, file: File) : MediaScannerConnection.MediaScannerConnectionClient {
    val filePath: String = file.absolutePath
    val scannerConnection: MediaScannerConnection? = MediaScannerConnection(context, this)

    init {
        scannerConnection!!.connect()
    }

    public override fun onMediaScannerConnected() {
        if (scannerConnection != null) {
            val path = filePath
            // The MIME type is passed as null, so the scanner infers the type from the file's
            // path.
            scannerConnection!!.scanFile(path, null)
        }
    }

    public override fun onScanCompleted(path: String, uri: Uri?) {
        if (scannerConnection != null) {
            scannerConnection!!.disconnect()
        }
    }
}
