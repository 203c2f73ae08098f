package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import android.content.Context
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * CarouselStateAdNativeItemContentLoader is responsible for loading the content of an ad native item.
 *
 * @param appContext The application context.
 */
internal class CarouselStateAdNativeItemContentLoader(val appContext: Context) {

    /**
     * The item goes out disabled, then follows the ad library's native ad and the pro status: it
     * is shown only to non-pro users once the ad has loaded.
     */
    fun loadItem(item: CarouselState.CarouselItem.NativeAd): Flow<CarouselState.CarouselItem.NativeAd> {
        return flow(AdNativeItemFlow(item, this))
    }
}
