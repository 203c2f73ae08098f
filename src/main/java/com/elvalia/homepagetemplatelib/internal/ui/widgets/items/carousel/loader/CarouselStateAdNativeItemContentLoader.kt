package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import android.content.Context
import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * CarouselStateAdNativeItemContentLoader is responsible for loading the content of an ad native item.
 *
 * @param appContext The application context.
 */
internal class CarouselStateAdNativeItemContentLoader(private val appContext: Context) {

    /**
     * Loads the given ad native item and returns a flow of the loaded item.
     *
     * @param item The ad native item to be loaded.
     * @return A flow emitting the loaded ad native item.
     */
    fun loadItem(item: CarouselState.CarouselItem.NativeAd2): Flow<CarouselState.CarouselItem.NativeAd2> {
        // The flow is cold, so nothing runs until it is collected. When drawableId is null it
        // completes without emitting anything, so collectors receive no item at all.
        return flow {
            // Emit the item with a drawable source when it has a drawable ID
            if (item.drawableId != null) {
                val mediaSource = ImageSource.DrawableSource(mediaId = item.drawableId)

                // Emits a single copy with drawableSource set. The passed item is left unchanged.
                emit(item.copy(drawableSource = mediaSource))
            }
        }
    }
}
