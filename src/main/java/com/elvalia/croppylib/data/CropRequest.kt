package com.elvalia.croppylib.data

import android.graphics.RectF
import android.os.Parcelable
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import kotlinx.parcelize.Parcelize

/**
 * What the crop screen offers: the crop frame over the picture, a loading overlay, the ratios of
 * its list (the first one is selected at start), and whether the size bar and the exit question
 * are left out; the crop rect the frame opens at (on the picture, in its pixels), if any.
 */
@Parcelize
data class CropRequest(
    val isCropOverlayEnabled: Boolean,
    val showLoading: Boolean = false,
    val aspectRatioList: List<AspectRatio> = AspectRatio.values().toList(),
    val hideBottomAppbar: Boolean = false,
    val hideExitConfirmation: Boolean = false,
    val requestedCropRect: RectF? = null
) : Parcelable
