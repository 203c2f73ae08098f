/*
 * Fans each logging message out to a ConditionalLogger built from the enabled flag and then, when
 * one is given, to the delegate listener.
 */
package app.result4

class CompositeLogger(
    enabled: Boolean,
    val delegate: ResultListener?
) : ResultListener {

    val loggers = arrayListOf<ResultListener>().apply {
        add(ConditionalLogger(enabled))
        delegate?.let { add(it) }
    }

    override fun onResult(loggingMessage: LoggingMessage) {
        loggers.forEach {
            // Every listener gets a new message with the same error; the template turns a null
            // error text into the string "null".
            it.onResult(
                when (loggingMessage) {
                    is LoggingMessage.ErrorMessage -> LoggingMessage.ErrorMessage(
                        message = "${loggingMessage.message}",
                        error = loggingMessage.error
                    )

                    is LoggingMessage.InfoMessage -> LoggingMessage.InfoMessage(
                        message = "${loggingMessage.message}"
                    )
                }
            )
        }
    }
}
