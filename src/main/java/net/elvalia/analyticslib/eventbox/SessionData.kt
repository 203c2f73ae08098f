package net.elvalia.analyticslib.eventbox

/**
 * The app session the user is in: sessionCount is 1 on the first start, 2 on the second...
 */
data class SessionData(val sessionCount: Long) {
    val count: Long get() = sessionCount
    val sessionId: Long get() = sessionCount
}
