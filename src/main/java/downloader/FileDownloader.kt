package downloader

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads a file by URL into the app's files directory (one file per URL) and returns it;
 * a file already downloaded is returned without a request.
 */
class FileDownloader(context: Context, private val directoryName: String) {

    private val directory = File(context.applicationContext.filesDir, directoryName)
    private val client = OkHttpClient()

    fun download(url: String): File {
        val target = File(directory, url.hashCode().toUInt().toString(16) + "_" + url.substringAfterLast('/'))
        if (target.exists() && target.length() > 0) {
            return target
        }
        directory.mkdirs()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Download failed (${response.code}): $url")
            }
            val temp = File(directory, target.name + ".part")
            temp.outputStream().use { output -> response.body!!.byteStream().copyTo(output) }
            if (!temp.renameTo(target)) {
                throw IOException("Can not move the download to ${target.absolutePath}")
            }
        }
        return target
    }
}
