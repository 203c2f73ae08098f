/*
 * The result of a fit: the picture, its optional background and the chosen aspect ratio.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap
import background.BackgroundModel
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

data class ImageBackgroundResultData(
    val bitmap: Bitmap?,
    val backgroundModel: BackgroundModel?,
    val aspectRatio: AspectRatio,
)
