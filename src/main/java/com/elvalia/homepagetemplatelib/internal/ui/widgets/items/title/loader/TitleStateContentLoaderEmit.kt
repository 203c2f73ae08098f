/*
 * Suspending extension that emits one TitleState through a flow collector, passing the item on
 * unchanged.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.loader

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title.TitleState
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<TitleState>.emitTitleItem(item: TitleState) {
    emit(item)
}
