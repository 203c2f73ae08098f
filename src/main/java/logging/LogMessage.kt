/*
 * Defines the two log message kinds: an informational text or an error.
 */
package logging

sealed class LogMessage {
    data class Info(val message: String) : LogMessage()
    data class Error(val error: Throwable) : LogMessage()
}
