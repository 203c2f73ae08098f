package requestinfo

/** Where the photo of the running AI request came from, and the request's short session id. */
object RequestInfo {
    var source: String? = null
    var sessionId: String? = null
}
