/*
 * Holds the segmentation editor's restorable state. Factory builds it from deep-link data, and
 * writeToParcel and SavedStateCreator carry it through a Parcel. Those two must write and read the
 * fields in exactly the same order. Nullable Booleans travel as a presence flag followed by a
 * value. differsFrom checks only the ids and motion settings, while equals and hashCode cover
 * every field.
 */
package com.elvalia.segmentationuilib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

data class SegmentationFragmentSavedState(
    var backgroundId: String?,
    var spiralId: String?,
    val segmentationType: SegmentationType,
    val hasBlur: Boolean?,
    val hasMotion: Boolean?,
    var customBgCroppedPath: String?,
    var selectedGalleryPhotoPath: String?,
    var motionDensity: Int,
    var motionAlpha: Int
) : Parcelable {

    /**
     * Ignores segmentationType, hasBlur, hasMotion and both paths, so two states that differ only
     * in those fields count as not different.
     */
    fun differsFrom(savedState: SegmentationFragmentSavedState) =
        this.backgroundId != savedState.backgroundId ||
                this.spiralId != savedState.spiralId ||
                this.motionDensity != savedState.motionDensity ||
                this.motionAlpha != savedState.motionAlpha

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(backgroundId)
        out.writeString(spiralId)
        // The enum is written by name and read back with valueOf, so renaming a SegmentationType
        // constant makes reading an existing parcel throw.
        out.writeString(segmentationType.name)

        // A nullable Boolean is encoded as either one or two ints: 0 for null, otherwise 1
        // followed by 1 or 0 for the value. For example, false writes 1,0 and null writes a single
        // 0.
        if (hasBlur == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasBlur) 1 else 0)
        }

        if (hasMotion == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasMotion) 1 else 0)
        }

        out.writeString(customBgCroppedPath)
        out.writeString(selectedGalleryPhotoPath)
        // motionDensity and motionAlpha come last; createFromParcel reads them in this same order.
        out.writeInt(motionDensity)
        out.writeInt(motionAlpha)
    }

    override fun describeContents(): Int = 0

    object Factory {

        /**
         * Passes a SegmentationDeepLinkData built with no arguments through fromDeepLinkData, so
         * the defaults that mapping applies hold here too.
         */
        fun createDefault() = fromDeepLinkData(
            deepLinkData = DeepLinkResult.SegmentationDeepLinkData()
        )

        /**
         * backgroundId falls back to "-1" only for BACKGROUND links that carry no id; other types
         * keep null. Segmentation types other than the three mapped ones throw RuntimeException.
         * Both paths start null, motionDensity starts at 5 and motionAlpha at 220.
         */
        fun fromDeepLinkData(
            deepLinkData: DeepLinkResult.SegmentationDeepLinkData
        ) = deepLinkData.let { data ->
            SegmentationFragmentSavedState(
                backgroundId = data.backgroundId ?: if (data.segmentationType == DeepLinkSegmentationType.BACKGROUND)
                    "-1"
                else
                    null,
                spiralId = data.spiralId,
                segmentationType = when (data.segmentationType) {
                    DeepLinkSegmentationType.BACKGROUND -> SegmentationType.BACKGROUND
                    DeepLinkSegmentationType.SPIRAL -> SegmentationType.SPIRAL
                    DeepLinkSegmentationType.MOTION -> SegmentationType.MOTION
                    else -> throw RuntimeException("segmentationuilib : wrong tab : ${data.segmentationType}")
                },
                hasMotion = data.hasMotion,
                hasBlur = data.hasBlur,
                customBgCroppedPath = null,
                selectedGalleryPhotoPath = null,
                motionDensity = 5,
                motionAlpha = 220
            )
        }
    }

    /**
     * Compares all nine properties, including the mutable ones, so changing a var also changes
     * equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SegmentationFragmentSavedState) return false

        return backgroundId == other.backgroundId &&
                spiralId == other.spiralId &&
                segmentationType == other.segmentationType &&
                hasBlur == other.hasBlur &&
                hasMotion == other.hasMotion &&
                customBgCroppedPath == other.customBgCroppedPath &&
                selectedGalleryPhotoPath == other.selectedGalleryPhotoPath &&
                motionDensity == other.motionDensity &&
                motionAlpha == other.motionAlpha
    }

    override fun hashCode(): Int {
        // Combines the same fields equals uses with multiplier 31, counting null as 0, so equal
        // states hash equally. Mutating a var field changes the hash, so a state must not be
        // changed while it sits in a hash-based collection.
        var result = backgroundId?.hashCode() ?: 0
        result = 31 * result + (spiralId?.hashCode() ?: 0)
        result = 31 * result + segmentationType.hashCode()
        result = 31 * result + (hasBlur?.hashCode() ?: 0)
        result = 31 * result + (hasMotion?.hashCode() ?: 0)
        result = 31 * result + (customBgCroppedPath?.hashCode() ?: 0)
        result = 31 * result + (selectedGalleryPhotoPath?.hashCode() ?: 0)
        result = 31 * result + motionDensity.hashCode()
        result = 31 * result + motionAlpha.hashCode()
        return result
    }

    /**
     * Mirrors writeToParcel field by field; any change to the write order must be repeated here.
     */
    class SavedStateCreator : Parcelable.Creator<SegmentationFragmentSavedState> {
        override fun createFromParcel(parcel: Parcel): SegmentationFragmentSavedState {
            // The type string is force-unwrapped, so a parcel that holds null there throws;
            // writeToParcel always writes a name in that position.
            return SegmentationFragmentSavedState(
                backgroundId = parcel.readString(),
                spiralId = parcel.readString(),
                segmentationType = SegmentationType.valueOf(parcel.readString()!!),
                hasBlur = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                hasMotion = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                customBgCroppedPath = parcel.readString(),
                selectedGalleryPhotoPath = parcel.readString(),
                motionDensity = parcel.readInt(),
                motionAlpha = parcel.readInt()
            )
        }

        /**
         * Required by Parcelable.Creator to build typed arrays; every entry starts as null.
         */
        override fun newArray(size: Int): Array<SegmentationFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationFragmentSavedState> = SavedStateCreator()
    }
}
