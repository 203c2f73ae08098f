package net.elvalia.analyticslib.eventbox.internal.push

import kotlinx.serialization.Serializable

/**
 * The user id and push token last stored, and whether sending them to the events service worked.
 */
@Serializable
data class PushTokenSyncState(
    val userId: String = "",
    val pushToken: String = "",
    val isSuccess: Boolean = false
)
