/*
 * Turns background-load results into Observables of Resource holding a BackgroundBitmapResult.
 * While a result is not ready, LOADING is emitted at once with no bitmap. Once it is ready,
 * decoding runs lazily in fromCallable and yields SUCCESS with a Loaded or Downloaded item. Any
 * exception in the lookup or decode becomes an ERROR resource carrying that exception instead of
 * an error on the stream.
 */
package background

import android.graphics.BitmapFactory
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.segmentationuilib.Resource
import com.elvalia.segmentationuilib.Status
import com.elvalia.segmentationuilib.views.background.backgroundloader.BackgroundResult
import io.reactivex.Observable
import java.io.File

/**
 * Decodes a bundled background picture (the item's backgroundUrl is its asset path) once the
 * person mask is ready.
 */
class BackgroundBitmapLoader(private val appAssets: AppAssets) {

    fun backgroundLoadAction(loadResult: BackgroundResult.BackgroundLoadResult): Observable<Resource<BackgroundBitmapResult>> {
        if (!loadResult.isReady) {
            // just emits immediately; nothing is decoded until a later, ready result arrives.
            return Observable.just(Resource(Status.LOADING, BackgroundBitmapResult(null), null))
        }
        return Observable.fromCallable {
            try {
                // use closes the asset stream even if decoding throws; decodeStream gives null for
                // undecodable data, which the elvis turns into an exception and so into ERROR.
                val bitmap = appAssets.assets.open(loadResult.backgroundItem.backgroundUrl ?: "").use {
                    BitmapFactory.decodeStream(it)
                } ?: throw IllegalStateException("Can not decode ${loadResult.backgroundItem.backgroundUrl}")
                Resource(Status.SUCCESS, BackgroundBitmapResult(BackgroundBitmapItem.Loaded(bitmap)), null)
            } catch (e: Exception) {
                Resource<BackgroundBitmapResult>(Status.ERROR, BackgroundBitmapResult(null), e)
            }
        }
    }
}

/**
 * Decodes a downloaded background picture from the file the file box saved it to, once both the
 * person mask and the download are done.
 */
class DownloadedBitmapLoader {

    fun failedBackgroundLoadAction(loadResult: BackgroundResult.DataLoadResult): Observable<Resource<BackgroundBitmapResult>> {
        if (!loadResult.isReady) {
            return Observable.just(Resource(Status.LOADING, BackgroundBitmapResult(null), null))
        }
        return Observable.fromCallable {
            try {
                // filterIsInstance skips failed downloads, and first throws when no successful
                // record has the item's URL, which also ends as ERROR.
                val record = loadResult.fileBoxResponse.responses
                    .filterIsInstance<FileBoxResponse.Success>()
                    .first { it.record.url == loadResult.backgroundItem.backgroundUrl }
                    .record
                // decodeFile gives null for a missing or unreadable file, turned into ERROR by the
                // throw below.
                val bitmap = BitmapFactory.decodeFile(File(record.filePath).path)
                    ?: throw IllegalStateException("Can not decode ${record.filePath}")
                Resource(Status.SUCCESS, BackgroundBitmapResult(BackgroundBitmapItem.Downloaded(bitmap)), null)
            } catch (e: Exception) {
                Resource<BackgroundBitmapResult>(Status.ERROR, BackgroundBitmapResult(null), e)
            }
        }
    }
}
