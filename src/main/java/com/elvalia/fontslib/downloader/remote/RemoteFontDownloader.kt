/*
 * Serves http and https fonts through a file cache. The fileBox keeps files on external storage
 * with a seven-day duration. downloadFont wraps each request in a FontDownloadOnSubscribe, which
 * reads this same fileBox.
 */
package com.elvalia.fontslib.downloader.remote

import android.content.Context
import android.webkit.URLUtil
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.createFileBox
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import app.fonts.FontItemActions
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers

class RemoteFontDownloader(
    context: Context
) : FontItemActions {

    /**
     * Each downloader owns one fileBox, and FontDownloadOnSubscribe reaches it through its
     * downloader reference.
     */
    val fileBox: FileBoxImpl = createFileBox(
        context,
        FileBoxConfig(
            TimeUnit.DAYS.toMillis(7),
            DirectoryType.EXTERNAL
        )
    )

    // Only http and https font uris are handled by this downloader
    override fun isDownloaded(fontItem: FontItem): Boolean {
        // Returns true for any http or https uri. For example, an https uri gives true and a plain
        // file path gives false.
        return URLUtil.isHttpsUrl(fontItem.fontUri) || URLUtil.isHttpUrl(fontItem.fontUri)
    }

    override fun downloadFont(fontItem: FontItem): Observable<FontDownloadResponse> {

        val fontDownloadOnSubscribe = FontDownloadOnSubscribe(
            fontItem = fontItem,
            downloader = this
        )

        // Observable.create runs subscribe again for each subscriber, so every subscription starts
        // its own fetch.
        return Observable
            .create(fontDownloadOnSubscribe)
            .subscribeOn(Schedulers.io())
    }
}
