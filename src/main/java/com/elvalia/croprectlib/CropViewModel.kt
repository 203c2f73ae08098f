/*
 * Holds the crop screen's state as LiveData, starting with a free aspect ratio and no size input.
 * Each crop-rectangle update keeps the current aspect ratio and replaces the size input with the
 * rectangle's dimensions.
 */
package com.elvalia.croprectlib

import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croprectlib.inputview.SizeInputViewType
import app.input.SizeInputData
import app.cropstate.CropViewState

class CropViewModel : ViewModel() {

    val cropState = MutableLiveData<CropViewState?>()

    init {
        cropState.value = CropViewState(AspectRatio.ASPECT_FREE, null)
    }

    fun updateCropRect(cropRect: RectF) {

        val oldCropViewState = cropState.value
        // Once the state is null it stays null, because updates never rebuild it.
        if (oldCropViewState == null) {
            cropState.value = null
            return
        }

        // For example, a 300 by 200 rectangle yields type WIDTH with width 300 and height 200.
        val newSizeInputData = SizeInputData(
            type = SizeInputViewType.WIDTH,
            width = cropRect.width(),
            height = cropRect.height()
        )

        val newCropViewState = CropViewState(
            aspectRatio = oldCropViewState.aspectRatio,
            sizeInputData = newSizeInputData
        )

        // LiveData's setValue must run on the main thread, so updateCropRect must be called from
        // it.
        cropState.value = newCropViewState

    }
}
