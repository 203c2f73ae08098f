package session

/**
 * The editing session a flow has started: where its photo came from and a short id for it.
 */
object SessionInfo {
    var source: String? = null
    var sessionId: String? = null
}
