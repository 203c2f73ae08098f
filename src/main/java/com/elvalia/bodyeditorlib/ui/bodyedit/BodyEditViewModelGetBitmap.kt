/*
 * Records path as currentName, then decodes the file with a desired size of 1500 into bitmapData.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import androidx.lifecycle.viewModelScope
import app.bitmap.util.BitmapUtils
import kotlinx.coroutines.launch

fun BodyEditViewModel.getBitmap(path: String) {
    currentName = path
    viewModelScope.launch {
        val desiredSize = 1500

        bitmapData.value = BitmapUtils.decodeSampledBitmap(
            desiredSize,
            path
        )
    }
}
