/*
 * Acts as the Observable source for one font item. On subscribe it emits Loading at once, then
 * builds a provider request from the item's URI. It finishes with one Success or Error item
 * followed by completion, driven by the provider callback. The request runs with the context and
 * handler taken from the FontLoader.
 */
package download

import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import android.graphics.Typeface
import app.fonts.data.FontResIds
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import font.loader.FontLoader
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Requests a "gf://<family>" font from the Google Fonts provider on the loader's handler thread:
 * Loading, then Success with the typeface or Error, then completion.
 */
class GoogleFontDownloader(
    private val fontLoader: FontLoader,
    private val fontItem: FontItem
) : ObservableOnSubscribe<FontDownloadResponse> {

    override fun subscribe(emitter: ObservableEmitter<FontDownloadResponse>) {
        emitter.onNext(FontDownloadResponse.Loading(fontItem))

        val request = FontRequest(
            "com.google.android.gms.fonts",
            "com.google.android.gms",
            fontItem.fontUri.removePrefix("gf://"),
            FontResIds.com_google_android_gms_fonts_certs
        )

        val callback = object : FontsContractCompat.FontRequestCallback() {
            override fun onTypefaceRetrieved(typeface: Typeface) {
                emitter.onNext(FontDownloadResponse.Success(fontItem).apply { this.typeface = typeface })
                emitter.onComplete()
            }

            // A failure is emitted as an Error item and then completion, not through onError, so
            // subscribers handle failure in onNext. The reason is the FontsContractCompat failure
            // code.
            override fun onTypefaceRequestFailed(reason: Int) {
                emitter.onNext(
                    FontDownloadResponse.Error(
                        fontItem,
                        FontDownloadError(reason, "FontId : ${fontItem.fontId}")
                    )
                )
                emitter.onComplete()
            }
        }

        FontsContractCompat.requestFont(fontLoader.context, request, callback, fontLoader.obtainHandler())
    }
}
