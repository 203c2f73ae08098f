/*
 * Picks a font source for a font item and returns that source's download Observable. The sources
 * are tried in a fixed order, and the first one whose isDownloaded check passes handles the font.
 */
package app.fonts

import android.content.Context
import io.reactivex.Observable
import font.asset.loader.AssetFontDataSource
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.downloader.remote.RemoteFontDownloader
import com.elvalia.fontslib.model.FontItem
import font.loader.FontLoader

class FontDownloadManager(private val context: Context) {

    /**
     * Order matters: an asset source that matches wins over the loader and the remote downloader.
     */
    private val handlers = arrayListOf(
        AssetFontDataSource(context),
        FontLoader(context),
        RemoteFontDownloader(context)
    )

    fun download(fontItem: FontItem): Observable<FontDownloadResponse> {
        // If no source matches, this throws IllegalArgumentException instead of returning an empty
        // Observable.
        return handlers.firstOrNull { fontItemActions ->
            fontItemActions.isDownloaded(fontItem)
        }?.downloadFont(fontItem) ?: throw IllegalArgumentException("Can not handle this font uri ${fontItem.fontUri}")
    }

}
