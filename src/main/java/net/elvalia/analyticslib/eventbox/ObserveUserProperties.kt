/*
 * Each time the tools report initialized, reads the merged user properties and applies them
 * through setUserProperties.
 */
package net.elvalia.analyticslib.eventbox

import kotlinx.coroutines.flow.collectLatest

internal suspend fun EventSenderImpl.observeUserProperties() {
    toolInstanceProvider.isInitializedFlow.collectLatest { isInitialized ->
        if (!isInitialized) return@collectLatest

        val analyticsUserProperty = userPropertyProviderMerger.getUserProperties()
        setUserProperties(analyticsUserProperty)
    }
}
