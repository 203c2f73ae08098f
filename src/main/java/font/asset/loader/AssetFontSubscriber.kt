package font.asset.loader

import android.graphics.Typeface
import android.os.Parcelable
import com.elvalia.fontslib.downloader.FontDownloadError
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Serves two sources: a sticker collection (payload is the metadata, owner the remote data source)
 * and an asset font (payload is the font item, owner the asset font data source).
 */
class AssetFontSubscriber(private val payload: Parcelable, private val owner: Any) :
    ObservableOnSubscribe<FontDownloadResponse> {

    override fun subscribe(emitter: ObservableEmitter<FontDownloadResponse>) {
        // Both casts sit outside the try, so a payload or owner of another type fails the
        // subscription rather than producing an Error response.
        val fontItem = payload as FontItem
        val assetFontDataSource = owner as AssetFontDataSource

        emitter.onNext(FontDownloadResponse.Loading(fontItem))
        try {
            val cachedTypeface =
                Typeface.createFromAsset(
                    assetFontDataSource.assets,
                    fontItem.fontUri.removePrefix("assets://")
                )

            // A null result from createFromAsset yields the same Error shape as a thrown
            // exception, with a different message.
            if (cachedTypeface == null) {
                emitter.onNext(
                    FontDownloadResponse.Error(
                        fontItem, FontDownloadError(
                            -1,
                            "Loaded typeface is null. ${fontItem.fontId}"
                        )
                    )
                )
                emitter.onComplete()
            } else {
                val success = FontDownloadResponse.Success(fontItem)
                // The typeface is set after construction because Success takes only the font item.
                success.typeface = cachedTypeface
                emitter.onNext(success)
                emitter.onComplete()
            }
        } catch (e: Exception) {
            emitter.onNext(
                FontDownloadResponse.Error(
                    fontItem,
                    FontDownloadError(
                        -1,
                        "Can not load font from resources. ${fontItem.fontId}"
                    )
                )
            )
            emitter.onComplete()
        }
    }
}
