package session

/**
 * The cartoon flow's current run: the key of the photo picked in the gallery and the short token
 * made for it.
 */
object ToonSession {
    var selectionKey: String? = null
    var generatedToonToken: String? = null
}
