/*
 * Models the feature items a widget shows as one sealed type with three variants: a static image,
 * an animated image, and a before/after image pair with an animation type. Every variant overrides
 * the shared deeplink and enabled flag, and carries an id, an optional Badge, a placeholder image
 * and text. Badge is Parcelable and writes its three ints in a fixed order that its creator reads
 * back in the same order.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features

import android.os.Parcel
import android.os.Parcelable
import app.resource2.ImageSource
import app.resource2.TextSource
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType

sealed class FeatureState(
    open val deeplink: String,
    open val enabled: Boolean
) {
    data class StaticImage(
        val id: Int,
        override val deeplink: String,
        override val enabled: Boolean,
        val badge: Badge?,
        val mediaState: ImageSource,
        val placeholderMediaState: ImageSource,
        val textState: TextSource
    ) : FeatureState(deeplink, enabled)

    data class AnimatedImage(
        val id: Int,
        override val deeplink: String,
        override val enabled: Boolean,
        val badge: Badge?,
        val mediaState: ImageSource,
        val placeholderMediaState: ImageSource,
        val textState: TextSource
    ) : FeatureState(deeplink, enabled)

    /**
     * Unlike the other variants, this one holds two images (before and after) instead of one
     * mediaState.
     */
    data class BeforeAfterImage(
        val id: Int,
        override val deeplink: String,
        override val enabled: Boolean,
        val badge: Badge?,
        val placeholderMediaState: ImageSource,
        val mediaStateBefore: ImageSource,
        val mediaStateAfter: ImageSource,
        val textState: TextSource,
        val animationType: BeforeAfterAnimationType
    ) : FeatureState(deeplink, enabled)

    data class Badge(
        val text: Int,
        val textColor: Int,
        val textBackground: Int
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * The write order must match the read order in createFromParcel, or the fields come back
         * swapped.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeInt(text)
                writeInt(textColor)
                writeInt(textBackground)
            }
        }

        /**
         * Naming the companion CREATOR gives the static creator field that Parcelable
         * unmarshalling expects.
         */
        companion object CREATOR : Parcelable.Creator<Badge> {
            /**
             * Kotlin evaluates arguments left to right, so the three reads fill text, textColor
             * and textBackground in that order.
             */
            override fun createFromParcel(parcel: Parcel): Badge = Badge(parcel.readInt(), parcel.readInt(), parcel.readInt())
            override fun newArray(size: Int): Array<Badge?> = arrayOfNulls(size)
        }
    }
}
