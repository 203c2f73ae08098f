/*
 * Parcelable drip color holding an id, a list of color strings, an angle and the picker layout
 * type, which is CENTER when omitted; @JvmOverloads gives Java callers a constructor without the
 * type. Equality and hash cover all four fields, with the list compared element by element in
 * order.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class DripColor @JvmOverloads constructor(
    val colorId: String,
    val colorList: ArrayList<String>,
    val angle: Int,
    val itemType: DripColorType = DripColorType.CENTER
) : Parcelable {

    override fun hashCode(): Int {
        var result = colorId.hashCode()
        result = 31 * result + colorList.hashCode()
        result = 31 * result + angle
        result = 31 * result + itemType.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (other !is DripColor) return false
        if (colorId != other.colorId) return false
        if (colorList != other.colorList) return false
        if (angle != other.angle) return false
        if (itemType != other.itemType) return false

        return true
    }

    override fun toString(): String {
        return "DripColor(colorId=$colorId, colorList=$colorList, angle=$angle, itemType=$itemType)"
    }
}
