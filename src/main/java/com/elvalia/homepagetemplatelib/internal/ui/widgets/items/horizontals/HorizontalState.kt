/*
 * Describes the items of a horizontal row as immutable values. Each item is one of three sealed
 * variants that share an id, a deeplink and an enabled flag and differ in the media they carry.
 * Badges are Parcelable, written and read as three ints in a fixed order, while the items
 * themselves are not Parcelable.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import app.resource2.ImageSource
import app.resource2.TextSource
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType

internal data class HorizontalState(
    val items: List<HorizontalItem>
) {

    @Keep
    internal sealed class HorizontalItem(
        @IdRes open val id: Int,
        open val deeplink: String,
        open val enabled: Boolean
    ) {
        data class StaticImageItem(
            @IdRes override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val badge: Badge?,
            @ColorInt val itemBackgroundColor: Int,
            @ColorInt val textColor: Int,
            val mediaState: ImageSource,
            val placeholderMediaState: ImageSource,
            val textState: TextSource
        ) : HorizontalItem(id, deeplink, enabled)

        /**
         * Has exactly the fields of StaticImageItem, so the two variants differ only by type,
         * which is what a when branches on.
         */
        data class AnimatedImageItem(
            @IdRes override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val badge: Badge?,
            @ColorInt val itemBackgroundColor: Int,
            @ColorInt val textColor: Int,
            val mediaState: ImageSource,
            val placeholderMediaState: ImageSource,
            val textState: TextSource
        ) : HorizontalItem(id, deeplink, enabled)

        /**
         * Carries two media sources, before and after, plus an animation type, in place of a
         * single media source.
         */
        data class BeforeAfterImageItem(
            @IdRes override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val badge: Badge?,
            @ColorInt val itemBackgroundColor: Int,
            @ColorInt val textColor: Int,
            val placeholderMediaState: ImageSource,
            val mediaStateBefore: ImageSource,
            val mediaStateAfter: ImageSource,
            val textState: TextSource,
            val animationType: BeforeAfterAnimationType
        ) : HorizontalItem(id, deeplink, enabled)
    }

    /**
     * The text is a string resource id, so it must be resolved against resources before it is
     * shown.
     */
    data class Badge(
        @StringRes val text: Int,
        @ColorInt val textColor: Int,
        @ColorInt val textBackground: Int
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The write order text, textColor, textBackground must match the read order in
         * createFromParcel, because a parcel stores bare ints with no names.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(text)
                writeInt(textColor)
                writeInt(textBackground)
            }
        }

        companion object CREATOR : Parcelable.Creator<Badge> {
            override fun createFromParcel(parcel: Parcel): Badge {
                return Badge(
                    text = parcel.readInt(),
                    textColor = parcel.readInt(),
                    textBackground = parcel.readInt()
                )
            }

            /**
             * Returns an array of nulls of the requested size.
             */
            override fun newArray(size: Int): Array<Badge?> {
                return arrayOfNulls(size)
            }
        }
    }
}
