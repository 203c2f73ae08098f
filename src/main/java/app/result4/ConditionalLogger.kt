/*
 * Receives logging messages but returns at once for every one when enabled is false; info messages
 * are ignored in either case.
 */
package app.result4

class ConditionalLogger(
    val enabled: Boolean
) : ResultListener {

    override fun onResult(loggingMessage: LoggingMessage) {
        if (!enabled) return
        when (loggingMessage) {
            is LoggingMessage.ErrorMessage -> {
                // the message is read but not written anywhere
                loggingMessage.message
                loggingMessage.error.message
            }
            is LoggingMessage.InfoMessage -> {
            }
        }
    }
}
