/*
 * Holds the text alignment plus character and line spacing, and pairs each spacing value with the
 * Range it may be set within. All of these are flattened into a Parcel so the settings can be
 * passed between Android components. writeToParcel and createFromParcel must keep the same field
 * order.
 */
package com.elvalia.texteditorlib.ui.data.model.alignment

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.texteditorlib.ui.data.Range
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentType

data class TextStyleAlignmentData(
    val alignmentType: AlignmentType = AlignmentType.CENTER,
    val characterSpaceValue: Float = 0f, // 0
    val characterSpaceRange: Range = Range(0f, 0.5f), // 0-0.5
    val lineSpaceValue: Float = 0.8f,
    val lineSpaceRange: Range = Range(0.4f, 2f) // 0.4-2
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in a fixed order that createFromParcel reads back one by one, so adding
     * or reordering a field on only one side shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The enum is stored by name and restored with valueOf, which throws if that name is no
        // longer an AlignmentType constant.
        out.writeString(alignmentType.name)
        out.writeFloat(characterSpaceValue)
        characterSpaceRange.writeToParcel(out, flags)
        out.writeFloat(lineSpaceValue)
        lineSpaceRange.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleAlignmentData> {
        override fun createFromParcel(parcel: Parcel): TextStyleAlignmentData {
            return TextStyleAlignmentData(
                alignmentType = AlignmentType.valueOf(parcel.readString()!!),
                characterSpaceValue = parcel.readFloat(),
                characterSpaceRange = Range.CREATOR.createFromParcel(parcel),
                lineSpaceValue = parcel.readFloat(),
                lineSpaceRange = Range.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TextStyleAlignmentData?> {
            return arrayOfNulls(size)
        }
    }
}
