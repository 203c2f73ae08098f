/*
 * A Parcelable snapshot of background choices, written by the Parcelize plugin so it can go into a
 * Bundle. Each field is optional and defaults to null: gradient, blur, color and single color
 * models, plus a texture id.
 */
package com.elvalia.imagefitlib

import android.os.Parcelable
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class BackgroundModelSavedState(
    val gradientModel: GradientModel? = null,
    val blurModel: BlurModel? = null,
    val colorModel: ColorModel? = null,
    val singleColorModel: SingleColorModel? = null,
    val textureId: String? = null
) : Parcelable
