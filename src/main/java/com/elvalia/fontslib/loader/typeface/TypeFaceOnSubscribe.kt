/*
 * Resolves one font to a single FontDownloadResponse. A typeface already in the loader's cache is
 * returned at once. Otherwise the font is fetched through the download manager, with Loading
 * states filtered out. A successful typeface is stored on the FontItem and in the cache, so later
 * requests skip the download. The first response that passes the filter, success or error, goes to
 * onSuccess.
 */
package com.elvalia.fontslib.loader.typeface

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem

class TypeFaceOnSubscribe(
    private val typeFaceLoader: TypeFaceLoader,
    private val fontItem: FontItem,
) : SingleOnSubscribe<FontDownloadResponse> {
    override fun subscribe(emitter: SingleEmitter<FontDownloadResponse>) {
        val typeFaceCache = typeFaceLoader.typefaceCache
        val fontId = fontItem.fontId

        // Serve the typeface from the cache when it was loaded before
        val cachedTypeFace = synchronized(typeFaceCache) {
            // The read holds the cache lock, the same lock the download callback takes when it
            // writes.
            if (typeFaceCache.typefaces[fontId] != null) typeFaceCache.getTypeface(fontId) else null
        }
        if (cachedTypeFace != null) {
            val typeFace = cachedTypeFace

            fontItem.typeFace = typeFace

            emitter.onSuccess(
                FontDownloadResponse.Success(fontItem).apply {
                    this.typeface = typeFace
                }
            )
            return
        }

        typeFaceLoader.downloaderFactory.download(
            fontItem
        ).filter { fontDownloadState: FontDownloadResponse ->
            fontDownloadState !is FontDownloadResponse.Loading
        }.subscribe(FunctionWrapper<FontDownloadResponse> { fontDownloadResponse ->

            if (fontDownloadResponse is FontDownloadResponse.Success) {

                fontItem.typeFace = fontDownloadResponse.typeface

                val newTypeFace = fontDownloadResponse.typeface
                synchronized(typeFaceCache) {
                    // A null typeface is never cached, so the next request for this font downloads
                    // it again.
                    if (newTypeFace != null) {
                        typeFaceCache.typefaces[fontItem.fontId] = newTypeFace
                    }
                }
            }

            // Error items also arrive here and are delivered through onSuccess. A Single keeps
            // only its first value.
            emitter.onSuccess(fontDownloadResponse)
        })
    }
}
