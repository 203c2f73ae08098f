/*
 * Describes a carousel as immutable data: an ordered list of items plus an optional style. Each
 * item is one of five variants of a sealed base type, so a when over an item can cover every case
 * without an else branch. Four variants carry images, texts and Int appearance values, and one
 * carries a nullable ad state. Data classes give structural equality and copy, so a change means
 * building a new state rather than mutating fields.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import app.resource2.ImageSource
import app.resource2.TextSource

/**
 * Both properties are read-only, and equality compares items in order along with style, so
 * reordering the same items gives an unequal state.
 */
data class CarouselState(
    val items: List<CarouselItem>,
    val style: Style?
) {

    /**
     * Each subclass redeclares id, deeplink and enabled as override vals and passes them to this
     * constructor, so the base getters return the subclass values. A field added here must be
     * overridden in all five variants.
     */
    sealed class CarouselItem(
        open val id: Int,
        open val deeplink: String,
        open val enabled: Boolean
    ) {
        /**
         * Has the same field list as CrossPromo and StaticMedia, so these three differ only by
         * class, and code that picks a layout must branch on the type.
         */
        data class AnimatedMedia(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val mediaState: ImageSource,
            val placeholderMediaState: ImageSource,
            val title: TextSource,
            val subtitle: TextSource,
            val ctaText: TextSource,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleColor: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int
        ) : CarouselItem(id, deeplink, enabled)

        /**
         * Holds two image sources and an animation type in place of the single mediaState of the
         * other media variants.
         */
        data class BeforeAfterMedia(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val placeholderMediaState: ImageSource,
            val mediaStateBefore: ImageSource,
            val mediaStateAfter: ImageSource,
            val animationType: BeforeAfterAnimationType,
            val title: TextSource,
            val subtitle: TextSource,
            val ctaText: TextSource,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleColor: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int
        ) : CarouselItem(id, deeplink, enabled)

        data class CrossPromo(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val mediaState: ImageSource,
            val placeholderMediaState: ImageSource,
            val title: TextSource,
            val subtitle: TextSource,
            val ctaText: TextSource,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleColor: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int
        ) : CarouselItem(id, deeplink, enabled)

        /**
         * This is the only variant with no texts or appearance values, and its ad state may be
         * null, so readers must handle that case.
         */
        data class NativeAd(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val nativeAd: NativeAdState?
        ) : CarouselItem(id, deeplink, enabled)

        data class StaticMedia(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val mediaState: ImageSource,
            val placeholderMediaState: ImageSource,
            val title: TextSource,
            val subtitle: TextSource,
            val ctaText: TextSource,
            val titleColor: Int,
            val titleTextSize: Int,
            val subtitleColor: Int,
            val subtitleTextSize: Int,
            val ctaTextColor: Int,
            val ctaTextSize: Int,
            val ctaBackground: Int
        ) : CarouselItem(id, deeplink, enabled)
    }

    /**
     * Sizes are plain Int pixel counts, and no unit conversion is done here.
     */
    data class Style(
        val heightInPixel: Int,
        val indicatorSizeInPixel: Int
    )
}
