package downloader

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File

/**
 * Downloads one URL with the given downloader when subscribed; emits the file or the error.
 */
class FileDownloadOnSubscribe(
    private val fileDownloader: FileDownloader,
    private val url: String
) : SingleOnSubscribe<File> {
    override fun subscribe(emitter: SingleEmitter<File>) {
        try {
            val file = fileDownloader.download(url)
            emitter.onSuccess(file)
        } catch (e: Exception) {
            emitter.tryOnError(e)
        }
    }
}
