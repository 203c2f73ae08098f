package com.elvalia.croprectlib.cropview

import android.graphics.RectF
import com.elvalia.croppylib.cropview.CropView
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.croppylib.data.ModifyState
import crop.CroppedData
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Cuts the part of the crop view's picture inside its frame. The result is MODIFIED unless the
 * frame covers the whole picture; without a picture the single fails.
 */
class CropSingleOnSubscribe(
    private val cropView: CropView,
    private val cropRequest: CropRequest
) : SingleOnSubscribe<CroppedData> {

    override fun subscribe(emitter: SingleEmitter<CroppedData>) {
        val source = cropView.bitmap
        val croppedBitmap = cropView.getCroppedBitmap()
        if (source == null || croppedBitmap == null) {
            emitter.onError(IllegalStateException("No bitmap to crop"))
            return
        }
        val cropRect = cropView.getCropRectOnBitmap()
        val whole = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        val modifyState = if (cropRect == whole) ModifyState.UNMODIFIED else ModifyState.MODIFIED
        emitter.onSuccess(CroppedData(croppedBitmap, modifyState, cropRect))
    }
}
