/*
 * Turns a stroke's Path into a parcel and back. writeToParcel walks each contour with PathMeasure,
 * samples points evenly along its length, and writes the width, then the contour count, then one
 * float array per contour. The creator reads them back in the same order and rebuilds each contour
 * as a polyline, so curves come back as straight segments one pixel apart or less.
 */
package com.elvalia.cartoonlib.ui.eraser.data

import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Parcel
import android.os.Parcelable

/**
 * One eraser stroke: its path and brush width. In a parcel the path travels as the points of its
 * contours, sampled every pixel along their length.
 */
class DrawingData(
    val path: Path,
    var strokeWidth: Float
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(strokeWidth)
        val contours = ArrayList<FloatArray>()
        val measure = PathMeasure(path, false)
        val position = FloatArray(2)
        do {
            val length = measure.length
            // At least one step, so a contour under a pixel long still gives two points. For a
            // length of 10.5 there are 10 steps and 11 points, spaced 1.05 apart.
            val steps = maxOf(1, length.toInt())
            val points = FloatArray((steps + 1) * 2)
            for (i in 0..steps) {
                measure.getPosTan(length * i / steps, position, null)
                points[i * 2] = position[0]
                points[i * 2 + 1] = position[1]
            }
            // Zero-length contours are left out, so the count written below matches the arrays
            // that follow it.
            if (length > 0f) contours.add(points)
        } while (measure.nextContour())
        out.writeInt(contours.size)
        contours.forEach { out.writeFloatArray(it) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingData> = object : Parcelable.Creator<DrawingData> {
            override fun createFromParcel(parcel: Parcel): DrawingData {
                val strokeWidth = parcel.readFloat()
                val path = Path()
                // Each array is x,y pairs: the first pair starts a new contour with moveTo and the
                // rest join with lineTo.
                repeat(parcel.readInt()) {
                    val points = parcel.createFloatArray()!!
                    path.moveTo(points[0], points[1])
                    for (i in 1 until points.size / 2) path.lineTo(points[i * 2], points[i * 2 + 1])
                }
                return DrawingData(path, strokeWidth)
            }

            override fun newArray(size: Int): Array<DrawingData?> = arrayOfNulls(size)
        }
    }
}
