package bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.data.resource.Resource
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import io.reactivex.Observable

/**
 * Decodes a remote poster item's background and foreground layers from the files the file box
 * downloaded for it (matched by URL), each with its blend mode. A layer without a downloaded file
 * has a null bitmap.
 */
class RemoteBitmapLoader {

    fun getBitmapFromRemoteObservable(result: ItemLoadResult.RemoteLoadResult): Observable<Resource<BitmapLoadResult>> {
        return Observable.fromCallable {
            val filePaths = result.fileBoxMultiResponse.responses.associate { it.record.url to it.record.filePath }
            val data = result.item.data
            Resource.success(
                BitmapLoadResult(
                    BackgroundBitmapLoadResult(decode(filePaths[data.backgroundData.url]), data.backgroundData.blendMode),
                    data.foregroundLayers.map { ForegroundBitmapLoadResult(decode(filePaths[it.url]), it.blendMode) }
                )
            )
        }.onErrorReturn { Resource.error(it) }
    }

    private fun decode(filePath: String?): Bitmap? {
        return filePath?.let { BitmapFactory.decodeFile(it) }
    }
}
