package font.loader

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.fonts.FontItemActions
import io.reactivex.android.schedulers.AndroidSchedulers
import com.elvalia.fontslib.model.FontItem
import download.GoogleFontDownloader
import com.elvalia.fontslib.downloader.FontDownloadResponse
import io.reactivex.Observable

class FontLoader(val context: Context) : FontItemActions {

    var handlerThread: HandlerThread? = null
    /**
     * Both stay null until obtainHandler first runs.
     */
    var handler: Handler? = null

    override fun isDownloaded(fontItem: FontItem): Boolean {
        // This is only a prefix check; it does not look at any file.
        return fontItem.fontUri.startsWith("gf://")
    }

    override fun downloadFont(fontItem: FontItem): Observable<FontDownloadResponse> {
        // Nothing downloads until subscription; subscribeOn(AndroidSchedulers.mainThread()) picks the scheduler the work
        // runs on.
        return Observable.create(GoogleFontDownloader(this, fontItem))
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    // The handler thread is created on first use and reused afterwards.
    fun obtainHandler(): Handler {
        if (handler == null) {
            handlerThread = HandlerThread("fonts")
            handlerThread!!.start()

            // The handler is bound to the new thread's looper, so messages posted to it run on
            // that thread and not the caller's.
            handler = Handler(handlerThread!!.looper)
        }

        return handler!!
    }
}
