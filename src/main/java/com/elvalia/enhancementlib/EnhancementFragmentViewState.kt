/*
 * Holds the enhancement screen's UI state and parcels it so the state can be saved and restored.
 * writeToParcel and the nested creator must agree field by field. Strings go first, then the
 * optional matrix behind a 0/1 presence flag, then booleans as ints and the excluded list as a
 * count followed by names. The CREATOR companion forwards each call to a single creator instance.
 */
package com.elvalia.enhancementlib

import android.os.Parcel
import android.os.Parcelable

data class EnhancementFragmentViewState(
    val selectedEnhancementType: EnhancementType,
    val originalImageFilePath: String,
    val selectedEnhancedFilePath: String,
    val imageTransformationData: EnhancementImageTransformationData?,
    val alphaProgress: Int,
    val isUserPro: Boolean,
    val excludedEnhancementTypes: List<EnhancementType>,
    val showComingSoonType: Boolean,
    val showNotificationBanner: Boolean,
    val isProRequiredToSave: Boolean
) : Parcelable {

    /**
     * True when the selected path differs from the original path; with both set to "a.jpg" it is
     * false, so canSave is false.
     */
    val hasChanges: Boolean
        get() = with(originalImageFilePath != selectedEnhancedFilePath) {
            this
        }

    /** Something other than the original is selected. */
    fun canSave(): Boolean = hasChanges

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectedEnhancementType.name)
        out.writeString(originalImageFilePath)
        out.writeString(selectedEnhancedFilePath)
        out.apply {
            // Writes flag 1 followed by the matrix, or only 0 when the matrix is null.
            imageTransformationData?.let {
                writeInt(1)
                it.writeToParcel(out, flags)
            } ?: writeInt(0)
        }
        out.writeInt(alphaProgress)
        // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (isUserPro) 1 else 0)
        out.apply {
            // Count first, then one name per excluded type
            writeInt(excludedEnhancementTypes.size)
            val iterator = excludedEnhancementTypes.iterator()
            while (iterator.hasNext()) {
                iterator.next().let {
                    writeString(it.name)
                }
            }
        }
        out.writeInt(if (showComingSoonType) 1 else 0)
        out.writeInt(if (showNotificationBanner) 1 else 0)
        out.writeInt(if (isProRequiredToSave) 1 else 0)
    }

    class EnhancementFragmentViewStateCreator : Parcelable.Creator<EnhancementFragmentViewState> {
        override fun createFromParcel(parcel: Parcel): EnhancementFragmentViewState {
            return EnhancementFragmentViewState(
                selectedEnhancementType = EnhancementType.valueOf(
                    parcel.readString()!!
                ),
                originalImageFilePath = parcel.readString()!!,
                selectedEnhancedFilePath = parcel.readString()!!,
                imageTransformationData = when (parcel.readInt()) {
                    // A 0 flag means no matrix follows, and any other value means one follows, so
                    // no extra bytes are read for a null matrix.
                    0 -> null
                    else -> EnhancementImageTransformationData.CREATOR.createFromParcel(parcel)
                },
                alphaProgress = parcel.readInt(),
                isUserPro = parcel.readInt() != 0,
                excludedEnhancementTypes = parcel.readInt().let { size ->
                    ArrayList<EnhancementType>(size).apply {
                        repeat(size) {
                            add(EnhancementType.valueOf(parcel.readString()!!))
                        }
                    }
                },
                showComingSoonType = parcel.readInt() != 0,
                showNotificationBanner = parcel.readInt() != 0,
                isProRequiredToSave = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<EnhancementFragmentViewState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A companion named CREATOR becomes the static CREATOR field that Parcelable requires, and its
     * calls are delegated to the creator instance.
     */
    companion object CREATOR: Parcelable.Creator<EnhancementFragmentViewState> by EnhancementFragmentViewStateCreator()
}
