/*
 * Turns a boolean flow into a badge flow. Every upstream value yields a new copy of the one fixed
 * badge, with only its visibility derived from that value and every other field copied.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar.loader

import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BadgeMapFlow(
    private val upstream: Flow<Boolean>,
    private val badge: TopBarState.Badge
) : Flow<TopBarState.Badge> {
    // Emits the badge with its visibility set to the inverse of each upstream value.
    override suspend fun collect(collector: FlowCollector<TopBarState.Badge>) {
        // Nothing is cached, so each collect collects upstream again and emits exactly one badge
        // per value; upstream true then false gives visibility false then true.
        upstream.collect { followState ->
            collector.emit(
                TopBarState.Badge(
                    deeplink = badge.deeplink,
                    textRes = badge.textRes,
                    visibility = !followState,
                    icon = badge.icon,
                    textColor = badge.textColor,
                    textBackground = badge.textBackground
                )
            )
        }
    }

}
