/*
 * Turns the latest native ad state and pro flag into a fresh copy of one carousel ad item, serving
 * as the transform that combine applies to both flows.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.NativeAd

internal class AdNativeItemCombiner(
    private val item: NativeAd
) : suspend (NativeAdState, Boolean) -> NativeAd {
    override suspend fun invoke(nativeAd: NativeAdState, isAppPro: Boolean): NativeAd {
        // Example: a Loaded ad with isAppPro false gives enabled true; a pro user or any other ad
        // state gives false.
        return item.copy(
            // The ad is shown only to non-pro users once it has loaded
            enabled = !isAppPro && nativeAd is NativeAdState.Loaded,
            nativeAd = nativeAd
        )
    }
}
