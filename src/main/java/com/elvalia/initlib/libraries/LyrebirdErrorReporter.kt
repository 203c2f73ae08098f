package com.elvalia.initlib.libraries

import app.callback.ErrorCallback

/**
 * Holds the app's error reporter, set when the error reporter library starts; the app's error
 * listeners hand their errors to it.
 */
object LyrebirdErrorReporter {

    @JvmStatic
    @Volatile
    var errorReporterListener: ErrorCallback? = null
        private set

    @JvmStatic
    fun setErrorReporterListener(listener: ErrorCallback?) {
        errorReporterListener = listener
    }
}
