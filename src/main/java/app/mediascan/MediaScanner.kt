package app.mediascan

import android.content.Context
import android.media.MediaScannerConnection
import android.media.MediaScannerConnection.MediaScannerConnectionClient
import android.net.Uri
import java.io.File

// 1) creates connection to media scanner
// 2) scans the given file once connected
// 3) disconnects after the scan is done

class MediaScanner(context: Context, file: File) : MediaScannerConnectionClient {

    /**
     * Declared before filePath, but filePath's initializer still runs before the init block, so
     * the path is set before connect() can trigger a callback.
     */
    @JvmField
    val scanner: MediaScannerConnection?
    @JvmField
    val filePath: String = file.absolutePath

    override fun onMediaScannerConnected() {
        scanner?.scanFile(filePath, null)
    }

    /**
     * One scan per instance: the connection is closed after the first result.
     */
    override fun onScanCompleted(path: String, uri: Uri?) {
        scanner?.disconnect()
    }

    init {
        scanner = MediaScannerConnection(context, this)
        scanner.connect()
    }
}
