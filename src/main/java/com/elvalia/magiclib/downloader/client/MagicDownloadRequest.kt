/*
 * Adapts the client's callback-based request to RxJava. Subscribing starts requestStyledBitmap
 * with this emitter, and the client later completes the Single through onSuccess with either a
 * success or an error result.
 */
package com.elvalia.magiclib.downloader.client

import android.graphics.Bitmap
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class MagicDownloadRequest(
    private val downloader: MagicDownloaderClient,
    private val bitmap: Bitmap?,
    private val magicItem: MagicItem,
    private val styleMod: String,
    private val uid: String
) : SingleOnSubscribe<MagicDownloadResult> {
    override fun subscribe(emitter: SingleEmitter<MagicDownloadResult>) {
        downloader.requestStyledBitmap(
            bitmap = bitmap,
            emitter = emitter,
            magicItem = magicItem,
            styleMod = styleMod,
            uid = uid
        )
    }
}
