/*
 * Mutable Parcelable state that can be saved in a Bundle. The defaults are selected type
 * BACKGROUND, a background state holding only a default BlurModel, detail selection hidden, aspect
 * ratio ASPECT_INS_1_1, and no cache file path.
 */
package com.elvalia.imagefitlib

import android.os.Parcelable
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitSelectedType
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageFitFragmentSavedState(
    var backgroundModelSavedState: BackgroundModelSavedState = BackgroundModelSavedState(
        blurModel = BlurModel()
    ),
    var selectedType: ImageFitSelectedType = ImageFitSelectedType.BACKGROUND,
    var isDetailSelectionVisible: Boolean = false,
    var lastAspectRatio: AspectRatio = AspectRatio.ASPECT_INS_1_1,
    var cacheFilePath: String? = null
) : Parcelable
