/*
 * Bundles everything that describes a text shadow: an availability type plus adjust, position and
 * colour sub-objects. It parcels them in a fixed order. The enum goes in as its name, and each
 * sub-object writes itself inline and is read back through its companion CREATOR. Changing the
 * order on one side without the other corrupts every read after that point.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.fontslib.model.AvailableType

data class TextStyleShadowData(
    val availabilityType: AvailableType = AvailableType.FREE,
    val adjustData: TextStyleShadowAdjustData = TextStyleShadowAdjustData(),
    val positionData: TextStyleShadowPositionData = TextStyleShadowPositionData(),
    val textStyleShadowColorData: TextStyleShadowColorData = TextStyleShadowColorData()
) : Parcelable {

    /**
     * A null name fails the non-null assertion. A name with no matching AvailableType constant
     * makes valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        AvailableType.valueOf(parcel.readString()!!),
        TextStyleShadowAdjustData.createFromParcel(parcel),
        TextStyleShadowPositionData.createFromParcel(parcel),
        TextStyleShadowColorData.createFromParcel(parcel),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Storing the enum by name keeps it independent of ordinal positions, but renaming a
        // constant breaks reading of data parcelled before the rename.
        parcel.writeString(availabilityType.name)
        adjustData.writeToParcel(parcel, flags)
        positionData.writeToParcel(parcel, flags)
        textStyleShadowColorData.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleShadowData> {
        override fun createFromParcel(parcel: Parcel): TextStyleShadowData {
            return TextStyleShadowData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleShadowData?> {
            return arrayOfNulls(size)
        }
    }
}
