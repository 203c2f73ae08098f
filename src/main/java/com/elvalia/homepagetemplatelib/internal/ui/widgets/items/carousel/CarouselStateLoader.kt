/*
 * Turns a carousel description from the home page template into a carousel widget, then keeps that
 * widget updated as item content loads. loadInitialState must run first. It maps each template
 * item to a carousel item through the overloaded map functions, resolving media and text sources
 * and drawing ids from the shared counter. loadWidgetContent then takes that widget and asks the
 * loader matching each item's type for a flow of updated items. It merges their latest values back
 * by id into fresh widget snapshots, and the same counter supplies ids for the items and for the
 * widget.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import app.resource2.Counter
import app.resource2.ImageSource
import app.resource2.MediaSourceResolver
import app.resource2.TextSource
import app.resource2.TextSourceResolver
import com.elvalia.homepagetemplatelib.HomePageTemplate.HomePageTemplateCarousel
import com.elvalia.homepagetemplatelib.R
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetItem
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateAdNativeItemContentLoader as AdNativeItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateAnimatedMediaItemContentLoader as AnimatedMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateBeforeAfterMediaItemContentLoader as BeforeAfterMediaItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateCrossPromoItemContentLoader as CrossPromoItemContentLoader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader.CarouselStateStaticMediaItemContentLoader as StaticMediaItemContentLoader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

/**
 * The counter is shared: every kept item takes one id during mapping and the widget takes the next
 * one, so a carousel with three kept items consumes four values. The five item loaders are used
 * only in loadWidgetContent, and the two resolvers only during mapping.
 */
internal class CarouselStateLoader(
    val widgetIDGenerator: Counter,
    val staticMediaItemLoader: StaticMediaItemContentLoader,
    val animatedMediaItemLoader: AnimatedMediaItemContentLoader,
    val beforeAfterMediaItemLoader: BeforeAfterMediaItemContentLoader,
    val crossPromoItemContentLoader: CrossPromoItemContentLoader,
    val adNativeItemLoader: AdNativeItemContentLoader,
    val mediaStateResolver: MediaSourceResolver,
    val textStateResolver: TextSourceResolver
) {

    /**
     * Returns null when there is no carousel or when no item survives mapping. Otherwise it
     * returns a widget that starts enabled, with every mapped item enabled.
     */
    suspend fun loadInitialState(carousel: HomePageTemplateCarousel?): WidgetItem.CarouselWidget? {
        if (carousel == null) {
            return null
        }

        // Items whose sources cannot be resolved are left out
        val carouselItems = carousel.items.mapNotNull { item ->
            when (item) {
                is HomePageTemplateCarousel.Item.AnimatedMedia -> map(item)

                is HomePageTemplateCarousel.Item.NativeAd -> map(item)

                is HomePageTemplateCarousel.Item.StaticMedia -> map(item)

                is HomePageTemplateCarousel.Item.BeforeAfterMedia -> map(item)

                is HomePageTemplateCarousel.Item.CrossPromo -> map(item)
            }
        }

        // Example: two static items whose media cannot be resolved give an empty list here, so no
        // widget is built and no widget id is drawn.
        if (carouselItems.isEmpty()) {
            return null
        }

        val carouselState = CarouselState(
            items = carouselItems,
            style = carousel.style.run {
                // Pixel sizes are copied unchanged from the template style.
                CarouselState.Style(
                    heightInPixel = carouselHeightInPixel,
                    indicatorSizeInPixel = indicatorSizeInPixel
                )
            }
        )
        // The list was already checked non-empty, so this always reaches the constructor, which
        // draws its widget id after all item ids.
        return carouselState.items
            .takeIf { it.isEmpty() }
            ?.let { return null }
            ?: WidgetItem.CarouselWidget(
                widgetId = widgetIDGenerator.increment(),
                enabled = true,
                state = carouselState
            )
    }

    /**
     * Emits a new widget each time any item's flow emits, but only after every item flow has
     * emitted at least once, since combine waits for a first value from each. The widget id and
     * style stay those of the input.
     */
    suspend fun loadWidgetContent(carouselWidget: WidgetItem.CarouselWidget): Flow<WidgetItem.CarouselWidget> = with(carouselWidget) {
        val carouselItemFlows = state.items.map { item ->
            when (item) {
                is CarouselState.CarouselItem.AnimatedMedia -> animatedMediaItemLoader.loadItem(item)
                is CarouselState.CarouselItem.NativeAd -> adNativeItemLoader.loadItem(item)
                is CarouselState.CarouselItem.StaticMedia -> staticMediaItemLoader.loadItem(item)
                is CarouselState.CarouselItem.BeforeAfterMedia -> beforeAfterMediaItemLoader.loadItem(
                    item
                )

                is CarouselState.CarouselItem.CrossPromo -> crossPromoItemContentLoader.loadItem(
                    item
                )
            }
        }

        // Starts from the initial items so their order in the carousel is kept, and updated items
        // replace entries in place rather than being appended. The list lives for the whole flow,
        // so updates carry over between emissions.
        val newItems = state.items.toMutableList()

        // On each emission combine passes the latest item from every flow, in the same order as
        // the item list.
        combine(carouselItemFlows) { newItemArray ->
            newItemArray.forEach { newItem ->
                val index = newItems.indexOfFirst { it.id == newItem.id }
                // Each emitted item must keep the id of the item it was loaded from, because
                // indexOfFirst gives -1 for an unknown id.
                newItems[index] = newItem
            }

            // Disabled items are dropped from the state but kept in newItems, so a later emission
            // can enable them again. Example: of three items, one emits enabled = false, so the
            // state holds two items and the widget stays enabled. If all three are disabled, the
            // state is empty and the widget is disabled.
            CarouselState(
                items = newItems.filter { it.enabled },
                style = state.style
            ).let { newState ->
                WidgetItem.CarouselWidget(
                    widgetId = widgetId,
                    enabled = newItems.any { it.enabled },
                    state = newState
                )
            }
        }
    }

    /**
     * Media and placeholder are required. Each text tries its own source, then its default source,
     * and the item is dropped if both fail. The early return inside the argument list means the
     * constructor is never called for a dropped item.
     */
    private suspend fun map(item: HomePageTemplateCarousel.Item.AnimatedMedia): CarouselState.CarouselItem.AnimatedMedia? {
        return CarouselState.CarouselItem.AnimatedMedia(
            deeplink = item.deeplink,
            enabled = true,
            mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null,
            placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri)
                ?: return null,
            title = textStateResolver.resolve(item.titleUri)
                ?: textStateResolver.resolve(item.titleDefaultUri)
                ?: return null,
            subtitle = textStateResolver.resolve(item.subtitleUri)
                ?: textStateResolver.resolve(item.subtitleDefaultUri)
                ?: return null,
            ctaText = textStateResolver.resolve(item.ctaTextUri)
                ?: textStateResolver.resolve(item.ctaTextDefaultUri)
                ?: return null,
            // An id is taken only once all sources are resolved
            id = widgetIDGenerator.increment(),
            titleColor = item.textColor,
            subtitleColor = item.textColor,
            titleTextSize = item.titleTextSize,
            subtitleTextSize = item.subtitleTextSize,
            ctaTextColor = item.ctaTextColor,
            ctaTextSize = item.ctaTextSize,
            ctaBackground = R.drawable.hpt_carousel_cta_background
        )
    }

    /**
     * Never fails, so a native ad slot is always kept and always uses an id. It starts without a
     * native ad.
     */
    private suspend fun map(item: HomePageTemplateCarousel.Item.NativeAd): CarouselState.CarouselItem.NativeAd {
        return CarouselState.CarouselItem.NativeAd(
            id = widgetIDGenerator.increment(),
            deeplink = item.deeplink,
            enabled = true,
            nativeAd = null
        )
    }

    /**
     * Requires the same sources as the animated variant, and the shared textColor is applied to
     * both title and subtitle.
     */
    private suspend fun map(item: HomePageTemplateCarousel.Item.StaticMedia): CarouselState.CarouselItem.StaticMedia? {
        return CarouselState.CarouselItem.StaticMedia(
            deeplink = item.deeplink,
            enabled = true,
            mediaState = mediaStateResolver.resolve(item.mediaUri) ?: return null,
            placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri)
                ?: return null,
            title = textStateResolver.resolve(item.titleUri)
                ?: textStateResolver.resolve(item.titleDefaultUri)
                ?: return null,
            subtitle = textStateResolver.resolve(item.subtitleUri)
                ?: textStateResolver.resolve(item.subtitleDefaultUri)
                ?: return null,
            ctaText = textStateResolver.resolve(item.ctaTextUri)
                ?: textStateResolver.resolve(item.ctaTextDefaultUri)
                ?: return null,
            id = widgetIDGenerator.increment(),
            titleColor = item.textColor,
            subtitleColor = item.textColor,
            titleTextSize = item.titleTextSize,
            subtitleTextSize = item.subtitleTextSize,
            ctaTextColor = item.ctaTextColor,
            ctaTextSize = item.ctaTextSize,
            ctaBackground = R.drawable.hpt_carousel_cta_background
        )
    }

    /**
     * Needs three media sources, the placeholder, before and after, all resolved, and a failure in
     * any of them drops the item. The animation type is passed through unchecked.
     */
    private suspend fun map(item: HomePageTemplateCarousel.Item.BeforeAfterMedia): CarouselState.CarouselItem.BeforeAfterMedia? {
        return CarouselState.CarouselItem.BeforeAfterMedia(
            deeplink = item.deeplink,
            enabled = true,
            placeholderMediaState = mediaStateResolver.resolve(item.placeholderMediaUri)
                ?: return null,
            mediaStateBefore = mediaStateResolver.resolve(item.mediaUriBefore)
                ?: return null,
            mediaStateAfter = mediaStateResolver.resolve(item.mediaUriAfter)
                ?: return null,
            animationType = item.animationType,
            title = textStateResolver.resolve(item.titleUri)
                ?: textStateResolver.resolve(item.titleDefaultUri)
                ?: return null,
            subtitle = textStateResolver.resolve(item.subtitleUri)
                ?: textStateResolver.resolve(item.subtitleDefaultUri)
                ?: return null,
            ctaText = textStateResolver.resolve(item.ctaTextUri)
                ?: textStateResolver.resolve(item.ctaTextDefaultUri)
                ?: return null,
            id = widgetIDGenerator.increment(),
            titleColor = item.textColor,
            subtitleColor = item.textColor,
            titleTextSize = item.titleTextSize,
            subtitleTextSize = item.subtitleTextSize,
            ctaTextColor = item.ctaTextColor,
            ctaTextSize = item.ctaTextSize,
            ctaBackground = R.drawable.hpt_carousel_cta_background
        )
    }

    /**
     * More lenient than the other media items, since only the media and the CTA text are required.
     * A missing placeholder falls back to a bundled drawable, and a missing title or subtitle
     * falls back to empty plain text, so such an item is still shown.
     */
    private suspend fun map(carousel: HomePageTemplateCarousel.Item.CrossPromo): CarouselState.CarouselItem.CrossPromo? {
        return CarouselState.CarouselItem.CrossPromo(
            deeplink = carousel.deeplink,
            enabled = true,
            mediaState = mediaStateResolver.resolve(carousel.mediaUri) ?: return null,
            placeholderMediaState = mediaStateResolver.resolve(carousel.placeholderMediaUri)
                ?: ImageSource.ResourceSource(R.drawable.hpt_media_placeholder),
            title = textStateResolver.resolve(carousel.titleUri)
                ?: textStateResolver.resolve(carousel.titleDefaultUri)
                ?: TextSource.PlainText(""),
            subtitle = textStateResolver.resolve(carousel.subtitleUri)
                ?: textStateResolver.resolve(carousel.subtitleDefaultUri)
                ?: TextSource.PlainText(""),
            ctaText = textStateResolver.resolve(carousel.ctaTextUri)
                ?: textStateResolver.resolve(carousel.ctaTextDefaultUri)
                ?: return null,
            id = widgetIDGenerator.increment(),
            titleColor = carousel.textColor,
            subtitleColor = carousel.textColor,
            titleTextSize = carousel.titleTextSize,
            subtitleTextSize = carousel.subtitleTextSize,
            ctaTextColor = carousel.ctaTextColor,
            ctaTextSize = carousel.ctaTextSize,
            ctaBackground = R.drawable.hpt_carousel_cta_background
        )
    }

}
