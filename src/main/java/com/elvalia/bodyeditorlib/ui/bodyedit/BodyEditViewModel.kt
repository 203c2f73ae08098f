/*
 * Holds the tool controller along with LiveData for a bitmap and a save result. shapeData is the
 * same LiveData object as shapeLiveData, not a copy.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.norbevel.tools.ToolController
import app.save.SaveResult

class BodyEditViewModel(
    val bodyShapeProvider: ToolController
) : ViewModel() {
    val bitmapData = MutableLiveData<Bitmap>()
    val shapeLiveData = MutableLiveData<SaveResult>()
    val shapeData = shapeLiveData
    var currentName: String? = null

}
