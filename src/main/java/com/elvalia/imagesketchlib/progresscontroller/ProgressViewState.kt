/*
 * Holds the six slider values that ProgressControllerLayout edits, and can be stored in a Parcel.
 * applySketchMode overwrites most of them with preset values for a given SketchMode. The
 * hand-written Parcelable code writes and reads the six floats in one fixed order.
 */
package com.elvalia.imagesketchlib.progresscontroller

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagesketchlib.SketchMode

data class ProgressViewState(
    var thicknessProgress: Float = 0f,
    var horizontalProgress: Float = 0f,
    var verticalProgress: Float = 0f,
    var glitchProgress: Float = 0f,
    var saturationProgress: Float = 0f,
    var opacityProgress: Float = 0f
) : Parcelable {

    /**
     * SKETCH_NONE leaves every value unchanged. All other modes set opacity to 255 and vertical
     * and saturation to 0. Thickness is 15 except for GLOW, which uses 40. Horizontal is 0 for
     * SINGLE_BG and BG, -20 for DOUBLE and -15 for the rest. Only GLITCH sets glitchProgress, to
     * -25, so the other modes keep whatever glitch value was already there.
     */
    fun applySketchMode(sketchMode: SketchMode) {
        when (sketchMode) {
            SketchMode.SKETCH_NONE -> Unit
            SketchMode.SKETCH_SINGLE -> {
                thicknessProgress = 15f
                horizontalProgress = -15f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }
            SketchMode.SKETCH_SINGLE_BG -> {
                thicknessProgress = 15f
                horizontalProgress = 0f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }
            SketchMode.SKETCH_DOUBLE -> {
                thicknessProgress = 15f
                horizontalProgress = -20f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }
            SketchMode.SKETCH_FLIP -> {
                thicknessProgress = 15f
                horizontalProgress = -15f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }
            SketchMode.SKETCH_BG -> {
                thicknessProgress = 15f
                horizontalProgress = 0f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }
            SketchMode.SKETCH_GLOW -> {
                thicknessProgress = 40f
                horizontalProgress = -15f
                verticalProgress = 0f
                saturationProgress = 0f
                opacityProgress = 255f
            }
            SketchMode.SKETCH_GLITCH -> {
                thicknessProgress = 15f
                horizontalProgress = -15f
                verticalProgress = 0f
                glitchProgress = -25f
                saturationProgress = 0f
                opacityProgress = 255f
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressViewState> =
            object : Parcelable.Creator<ProgressViewState> {
                override fun createFromParcel(parcel: Parcel): ProgressViewState? {
                    // The constructor parameters are positional, so these reads must follow
                    // writeToParcel's order: thickness, horizontal, vertical, glitch, saturation,
                    // opacity.
                    return ProgressViewState(
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<ProgressViewState?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    /**
     * Adding or reordering a field needs the same change in createFromParcel, or restored values
     * land in the wrong fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(thicknessProgress)
        out.writeFloat(horizontalProgress)
        out.writeFloat(verticalProgress)
        out.writeFloat(glitchProgress)
        out.writeFloat(saturationProgress)
        out.writeFloat(opacityProgress)
    }
}
