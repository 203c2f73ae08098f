/*
 * Holds one pager item's translated category name and numeric id, and lets it travel through an
 * Android Parcel. writeToParcel writes the name and then the id, and ViewStateCreator reads them
 * back in that same order. CREATOR exposes that creator in the static field the Parcelable
 * contract looks up. Equality and hashing both use the two fields.
 */
package com.elvalia.segmentationuilib.views.spiral.selection.pager.model

import android.os.Parcel
import android.os.Parcelable

class SpiralCategoryPagerItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int
) : Parcelable {

    class ViewStateCreator : Parcelable.Creator<SpiralCategoryPagerItemViewState> {
        override fun createFromParcel(parcel: Parcel) = SpiralCategoryPagerItemViewState(
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<SpiralCategoryPagerItemViewState?> =
            arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(translatedCategoryName)
        out.writeInt(categoryId)
    }

    override fun toString(): String {
        return "SpiralCategoryPagerItemViewState(translatedCategoryName=$translatedCategoryName, categoryId=$categoryId)"
    }

    override fun hashCode(): Int {
        var result = translatedCategoryName.hashCode()
        // Folds both fields with the usual 31 multiplier, so objects equal under equals get equal
        // hashes.
        result = 31 * result + categoryId.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {

        if (this === other) {
            return true
        }

        if (other !is SpiralCategoryPagerItemViewState) {
            return false
        }

        if (translatedCategoryName != other.translatedCategoryName) {
            return false
        }

        if (categoryId != other.categoryId) {
            return false
        }

        return true
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpiralCategoryPagerItemViewState> = ViewStateCreator()
    }
}
