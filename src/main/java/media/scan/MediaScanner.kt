/*
 * Asks the system media scanner to index one file. The constructor connects,
 * onMediaScannerConnected scans the stored absolute path with a null MIME type, and
 * onScanCompleted disconnects, so each instance serves one scan.
 */
package media.scan

import android.app.Application
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File

class MediaScanner(context: Application, file: File) : MediaScannerConnection.MediaScannerConnectionClient {

    val filePath: String = file.absolutePath
    val scanner: MediaScannerConnection?

    init {
        scanner = MediaScannerConnection(context, this)
        scanner!!.connect()
    }

    override fun onMediaScannerConnected() {
        scanner?.scanFile(filePath, null)
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        scanner?.disconnect()
    }

}
