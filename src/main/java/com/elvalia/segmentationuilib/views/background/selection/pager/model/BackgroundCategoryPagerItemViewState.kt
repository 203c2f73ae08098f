/*
 * Makes a background category's translated name and numeric id parcelable, so the pair can travel
 * in a Bundle or in saved view state.
 */
package com.elvalia.segmentationuilib.views.background.selection.pager.model

import android.os.Parcel
import android.os.Parcelable

data class BackgroundCategoryPagerItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundCategoryPagerItemViewState> = object : Parcelable.Creator<BackgroundCategoryPagerItemViewState> {
            override fun createFromParcel(parcel: Parcel): BackgroundCategoryPagerItemViewState {
                // Fields are read in the order writeToParcel writes them, string then int, and
                // changing either order breaks every parcel.
                return BackgroundCategoryPagerItemViewState(parcel.readString()!!, parcel.readInt())
            }

            override fun newArray(size: Int): Array<BackgroundCategoryPagerItemViewState?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The flags argument is ignored.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(translatedCategoryName)
        out.writeInt(categoryId)
    }
}
