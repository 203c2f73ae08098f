/*
 * Builds the flow body for a native ad carousel item. It first emits a disabled copy, then emits a
 * new copy whenever the ad manager's native ad state or the app's pro status changes. The ad flow
 * runs on the main dispatcher and is merged with the pro flag through AdNativeItemCombiner.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import com.elvalia.adlib.AdManager
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState.CarouselItem.NativeAd
import pro.AppProChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn

internal class AdNativeItemFlow(
    private val item: NativeAd,
    private val loader: CarouselStateAdNativeItemContentLoader
) : suspend (FlowCollector<NativeAd>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<NativeAd>) {
        // The disabled copy covers the wait until both combined flows have produced a value,
        // because combine emits nothing before then.
        collector.emit(
            item.copy(
                enabled = false
            )
        )
        // This throws when the ad manager is missing, after the disabled item has already been
        // emitted.
        val adManager = AdManager.instance
            ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
        val flow = adManager.nativeAd
            .flowOn(Dispatchers.Main)
            .combine(
                AppProChecker.isAppProAsFlow(loader.appContext.applicationContext),
                AdNativeItemCombiner(
                    item = item
                )
            )
        collector.emitAll(flow)
    }
}
