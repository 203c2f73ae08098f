package com.elvalia.aifilterslib.core.datasource.remote.signedurl.model

/** Body of a 400 answer: {"error": {"key": ..., "message": ...}}. */
class SignedURLErrorResponse(val error: Error?) {
    class Error(val key: String?, val message: String?)
}

/** Text for logs: the error's key and message, or the raw body when it did not parse. */
fun SignedURLErrorResponse?.asLog(rawBody: String?): String {
    val error = this?.error ?: return "Auth error: ${rawBody.orEmpty()}"
    return "Auth error ${error.key.orEmpty()}: ${error.message.orEmpty()}"
}
