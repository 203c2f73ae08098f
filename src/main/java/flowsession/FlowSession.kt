package flowsession

/**
 * The body editor flow's current session: where its photo came from (the gallery selection's key)
 * and a short id, set when a photo is picked.
 */
object FlowSession {
    var source: String? = null
    var sessionId: String? = null
}
