/*
 * Closed set of logging messages: info with required text, or error with optional text plus a
 * throwable.
 */
package app.result4

sealed class LoggingMessage(message: String?) {
    abstract val message: String?

    data class InfoMessage(override val message: String) : LoggingMessage(message)
    data class ErrorMessage(override val message: String?, val error: Throwable) :
        LoggingMessage(message)
}
