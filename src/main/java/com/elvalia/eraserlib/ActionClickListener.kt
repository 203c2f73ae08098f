/*
 * Handles clicks for several screens through one listener whose behaviour is fixed by the id
 * passed at construction. In the fallback branch the target is an EvnoRixFragment: the click is
 * logged as a sticker-market analytics event, then a sticker-only market fragment is built, wired
 * to that fragment's listeners and added over the container its own arguments name.
 */
package com.elvalia.eraserlib

import android.os.Bundle
import android.view.View
import com.elvalia.adlib.FeatureCallbackHelper
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.marketlibrary.ui.MainMarketFragment
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration
import net.elvalia.marketlibrary.ui.MarketType
import net.elvalia.stickerkeyboardlib.ui.keyboard.EvnoRixFragment

/**
 * Dispatches clicks for several unrelated views by id. The target must have the type that matches
 * the id, or the cast throws ClassCastException. Any id other than 0 to 3 is treated as a
 * EvnoRixFragment.
 */
class ActionClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {
    /**
     * The clicked view is not used; only target and id decide what happens.
     */
    override fun onClick(v: View) {
        // Branches 0 to 3 stand in com/elvalia/eraserlib/DispatcherClickBranches.kt (see there
        // why).
        when (id) {
            else -> (target as EvnoRixFragment).run {
                // The same empty map is passed to the helper here and to the merge below.
                val eventData = emptyMap<String, Any?>()
                val payload = FeatureCallbackHelper.emptyEventMap(
                    "sticker_market_clicked",
                    "eventName",
                    eventData,
                    "eventData",
                    "payload"
                )
                val eventParams = LinkedHashMap<String, Any?>()
                val mergedPayload = MapMerger.merge(eventParams, eventData, payload)
                AnalyticsEventBox.sendEvent(AnalyticsEvent("sticker_market_clicked", eventParams, mergedPayload))

                val configuration = MarketFragmentConfiguration(arrayListOf(MarketType.STICKER))
                val marketFragment = MainMarketFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_MARKET_CONFIGURATION", configuration)
                marketFragment.arguments = bundle
                setStickerMarketFragmentListeners(marketFragment)

                // A detached fragment has no activity; the market is then built but never shown.
                val fragmentActivity = activity
                if (fragmentActivity != null) {
                    // A missing arguments bundle and a missing key both yield 0, which means no
                    // container was given, so nothing is added.
                    val containerId = arguments?.getInt("KEY_BUNDLE_CONTAINER_ID") ?: 0
                    if (containerId != 0) {
                        // The back stack entry lets Back remove the market again; allowing state
                        // loss keeps the commit from throwing after the activity's state is saved.
                        fragmentActivity.supportFragmentManager.beginTransaction()
                            .add(containerId, marketFragment)
                            .addToBackStack(null)
                            .commitAllowingStateLoss()
                    }
                }
            }
        }
    }
}
