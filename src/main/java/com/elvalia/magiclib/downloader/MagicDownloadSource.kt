/*
 * Turns one styling request into a stream of DownloadState values, reusing an image file already
 * on disk when possible and otherwise downloading and saving a new one. The subscriber gets either
 * a cached ReadyState, or a StartedState followed by one ReadyState or ErrorState, and the stream
 * then completes. The download and the save run as nested Singles on the io scheduler, and every
 * failure is emitted as an ErrorState value, never as a stream error.
 */
package com.elvalia.magiclib.downloader

import android.graphics.Bitmap
import com.elvalia.magiclib.downloader.client.DownloadState
import com.elvalia.magiclib.downloader.client.MagicDownloadRequest
import com.elvalia.magiclib.downloader.client.MagicDownloadResult
import com.elvalia.magiclib.magiclibdata.data.model.MagicItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single
import branemex.MagicBitmapSaver
import java.io.File
import io.reactivex.schedulers.Schedulers

/**
 * The repository supplies the download client and the file cache whose pathCache and cacheDir are
 * read and updated here. styleMod is appended to magicItem.styleId to form both the cache key and
 * the requested style.
 */
internal class MagicDownloadSource(
    private val repository: MagicDownloaderRepository,
    private val magicItem: MagicItem,
    private val styleMod: String,
    private val uid: String,
    private val bitmap: Bitmap?
) : ObservableOnSubscribe<DownloadState> {

    override fun subscribe(emitter: ObservableEmitter<DownloadState>) {
        /**
         * Send cached result ASAP.
         */

        var oldFilePath : String? = null
        // For styleId "s1" and styleMod "_hd" the key is "s1_hd", and the disk scan looks for a
        // file name containing createdAt followed by "s1_hd.png".
        val cacheKey =( magicItem.styleId + styleMod)
        if(repository.magicFileCache.pathCache[cacheKey] != null){
            oldFilePath = repository.magicFileCache.pathCache[cacheKey]
        }else{
                // listFiles returns null when cacheDir is missing or unreadable, which skips the
                // scan. Otherwise the first match in listing order is used and stored in
                // pathCache, so later subscriptions skip the scan.
                File(repository.magicFileCache.cacheDir).listFiles()?.let {
                    val search = "${repository.magicFileCache.createdAt}${magicItem.styleId + styleMod}.png"
                    it.firstOrNull {  file ->
                        file.name.contains(search)
                    }?.let { file ->
                        oldFilePath = file.absolutePath
                        repository.magicFileCache.pathCache[cacheKey] = file.absolutePath
                    }
            }
        }
        // A remembered path is used only if the file still exists, so a deleted file leads to a
        // fresh download. The final ReadyState flag is true only on this branch.
        if (oldFilePath?.isNotEmpty() == true && File(oldFilePath?:"").exists()) {
            emitter.onNext(DownloadState.ReadyState(magicItem, false, oldFilePath?:"", uid, true))
            emitter.onComplete()
        } else {
            /**
             * Send started state ASAP
             */

            emitter.onNext(DownloadState.StartedState(magicItem, false))

            /**
             * Send result ASAP.
             */

            val requestSource = MagicDownloadRequest(
                downloader = repository.magicDownloaderClient,
                bitmap = bitmap,
                magicItem = magicItem, styleMod = styleMod, uid = uid
            )

            Single.create(requestSource)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { result ->
                        when (result) {
                            is MagicDownloadResult.MagicDownloadSuccess -> {
                                val saveSource =
                                    MagicBitmapSaver(
                                        result.bitmap,
                                        repository.magicFileCache,
                                        result.magicItem.styleId + styleMod
                                    )
                                // The save Single yields the saved file path. ReadyState gets
                                // result.uid, which is the uid the client actually sent and is
                                // newly generated when uid was empty.
                                Single.create(saveSource)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe({
                                        emitter.onNext(
                                            DownloadState.ReadyState(
                                                magicItem,
                                                false,
                                                it,
                                                result.uid, false
                                            )
                                        )
                                        emitter.onComplete()
                                    }, { saveError ->
                                        emitter.onNext(DownloadState.ErrorState(magicItem, false, saveError))
                                        emitter.onComplete()
                                    })
                            }
                            is MagicDownloadResult.MagicDownloadError -> {
                                emitter.onNext(
                                    DownloadState.ErrorState(
                                        magicItem,
                                        false,
                                        result.error
                                    )
                                )
                                emitter.onComplete()
                            }
                        }
                    }, { errorThrowable ->
                        emitter.onNext(DownloadState.ErrorState(magicItem, false, errorThrowable))
                        emitter.onComplete()
                    })
        }
    }
}
