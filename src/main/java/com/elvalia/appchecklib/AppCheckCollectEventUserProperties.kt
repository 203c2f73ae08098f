package com.elvalia.appchecklib

import kotlinx.coroutines.flow.collectLatest
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Suspends for as long as the flow emits; collectLatest cancels an unfinished block when a newer
 * value arrives.
 */
internal suspend fun AppCheckImpl.collectEventUserProperties() {
    /*
     * Collect app check values and save it as user properties.
     */
    getAppCheckData().collectLatest { appCheckData ->

        /*
         * Set "reviewer" user property on analytics library.
         */
        AnalyticsEventBox.setUserProperties(
            linkedMapOf(
                "reviewer" to when (appCheckData.isUserReviewer) {
                    // Only a true flag sets a value; false or null sends null.
                    true -> "true"
                    else -> null
                }
            )
        )
    }

}
