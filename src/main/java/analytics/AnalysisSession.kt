package analytics

/**
 * The AI template analysis under way: where its photos came from and a short id for it, set by the
 * flow when the gallery hands back a selection.
 */
object AnalysisSession {
    var source: String? = null
    var sessionId: String? = null
}
