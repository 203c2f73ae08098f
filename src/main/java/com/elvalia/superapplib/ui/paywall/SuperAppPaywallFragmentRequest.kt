/*
 * Parcelable request that configures a paywall fragment with identifiers, test assignment, a
 * request key, cover images and an optional user segment. writeToParcel writes fields by hand in
 * declaration order and CREATOR reads them back in that same order, so the two must always change
 * together.
 */
package com.elvalia.superapplib.ui.paywall

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.superapplib.CoverAssets
import com.elvalia.superapplib.ui.paywall.segment.UserSegment
import kotlinx.parcelize.Parcelize

data class SuperAppPaywallFragmentRequest(
    val paywallID: String,
    val source: String,
    val filter: String,
    val testID: String,
    val testGroup: String,
    val requestKey: String,
    val coverImageData: CoverImageData,
    val userSegment: UserSegment?
) : Parcelable {

    /**
     * For callers with no test setup: paywall ID "default", empty filter and test fields, and the
     * bundled before/after cover.
     */
    constructor(
        source: String,
        requestKey: String,
        userSegment: UserSegment?,
    ) : this(
        paywallID = "default",
        source = source,
        filter = "",
        testID = "",
        testGroup = "",
        requestKey = requestKey,
        coverImageData = CoverImageData.BeforeAfter(
            beforeImageRes = CoverAssets.superapp_paywall_cover_before,
            afterImageRes = CoverAssets.superapp_paywall_cover_after,
        ),
        userSegment = userSegment,
    )

    sealed class CoverImageData : Parcelable {

        @Parcelize
        data class Single(val imageRes: Int) : CoverImageData()

        @Parcelize
        data class BeforeAfter(val beforeImageRes: Int, val afterImageRes: Int) :
            CoverImageData()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paywallID)
        parcel.writeString(source)
        parcel.writeString(filter)
        parcel.writeString(testID)
        parcel.writeString(testGroup)
        parcel.writeString(requestKey)
        parcel.writeParcelable(coverImageData, flags)
        // Presence flag followed by the optional user segment
        if (userSegment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Writes the segment inline instead of with writeParcelable, so the reader must call
            // UserSegment.CREATOR directly, with no class name in the parcel.
            userSegment.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuperAppPaywallFragmentRequest> {
        /**
         * Each string is non-null asserted, so a null read throws here; a segment flag of 0 gives
         * null, and any other value reads the segment that follows.
         */
        override fun createFromParcel(parcel: Parcel) = SuperAppPaywallFragmentRequest(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<CoverImageData>(SuperAppPaywallFragmentRequest::class.java.classLoader)!!,
            if (parcel.readInt() == 0) null else UserSegment.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SuperAppPaywallFragmentRequest?>(size)
    }
}
