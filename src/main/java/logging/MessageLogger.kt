/*
 * Routes log messages so that only error messages reach the optional onError callback, which
 * receives their Throwable. Info messages and a null callback lead to no call, whatever the debug
 * flag.
 */
package logging

class MessageLogger(private val debug: Boolean, private val onError: ((Throwable) -> Unit)?) {

    fun log(logMessage: LogMessage) {
        if (debug) {
            when (logMessage) {
                is LogMessage.Info -> {
                }
                is LogMessage.Error -> {
                    logMessage.error.message ?: ""
                }
            }
        }

        when (logMessage) {
            is LogMessage.Info -> {
            }
            is LogMessage.Error -> {
                onError?.invoke(logMessage.error)
            }
        }
    }

}
