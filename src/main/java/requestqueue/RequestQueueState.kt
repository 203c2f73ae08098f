/*
 * Either idle, or a request was added, carrying all queued events.
 */
package requestqueue

import net.elvalia.analyticslib.eventbox.AnalyticsEvent

sealed class RequestQueueState {
    class Idle : RequestQueueState()
    data class NewRequestAdded(val allQueuedRequests: List<AnalyticsEvent>) : RequestQueueState()
}
