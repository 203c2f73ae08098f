/*
 * Writes the bitmap to the cache and posts a SaveResult.Success that pairs the current name, or an
 * empty one, with the file's path.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.elvalia.bodyeditorlib.utils.saveBitmapToCache
import kotlinx.coroutines.launch
import app.save.SaveResult

fun BodyEditViewModel.saveBitmap(
    context: Context?,
    bitmap: Bitmap
) {
    viewModelScope.launch {
        // A null context ends the coroutine with no result posted.
        val applicationContext = context ?: return@launch
        val shapedImageBitmapFile = saveBitmapToCache(applicationContext, bitmap)
        shapeLiveData.value =
            SaveResult.Success(
                currentName ?: "",
                shapedImageBitmapFile.path
            )
    }
}
