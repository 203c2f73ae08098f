package com.elvalia.cartoonlib.ui.edit

import android.graphics.Bitmap
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.ui.edit.view.editview.EditViewData

/**
 * Load states.
 */
sealed class LoadState {

    /**
     * Idle state
     */
    object Idle : LoadState()


    /**
     * Loading state
     */
    object Loading : LoadState()


    /**
     * Success state
     * @param bitmap result bitmap
     */
    data class Success(
        val bitmap: Bitmap,
        val watermarkData: WatermarkData?,
        val editType: EditType,
        val editViewData: EditViewData?
    ) : LoadState()

    /**
     * Failure state
     */
    object Failure : LoadState()
}
