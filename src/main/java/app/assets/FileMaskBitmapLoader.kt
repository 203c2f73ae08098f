/*
 * Decodes a downloaded mask picture when the Observable is subscribed and emits a single Resource.
 * Each failure step throws, and onErrorReturn turns the throw into an error Resource.
 */
package app.assets

import android.graphics.BitmapFactory
import app.data.resource.Resource
import com.elvalia.doubleexposurelib.maskloader.MaskResult
import com.elvalia.filebox.core.FileBoxMultiResponse
import io.reactivex.Observable

/**
 * Decodes a downloaded mask picture from the file the file box saved for the mask item's URL.
 */
class FileMaskBitmapLoader {

    fun loadMask(maskResult: MaskResult.CombinedMaskResult): Observable<Resource<MaskBitmapResult>> {
        return Observable.fromCallable {
            // Only a successful multi-file response carries records to search.
            val response = maskResult.fileBoxResponse as? FileBoxMultiResponse.Success
                ?: throw IllegalStateException("Mask ${maskResult.maskItem.maskId} is not downloaded")
            // The first record whose URL equals the mask item's download URL gives the file path;
            // with no match this fails.
            val filePath = response.responses.firstOrNull { it.record.url == maskResult.maskItem.downloadUrl }?.record?.filePath
                ?: throw IllegalStateException("Mask ${maskResult.maskItem.maskId} has no file")
            // A missing or unreadable file decodes to null, which becomes an error.
            val bitmap = BitmapFactory.decodeFile(filePath)
                ?: throw IllegalStateException("Mask file $filePath can not be decoded")
            Resource.success(MaskBitmapResult(MaskBitmapHolder(bitmap)))
        }.onErrorReturn { Resource.error(it) }
    }
}
