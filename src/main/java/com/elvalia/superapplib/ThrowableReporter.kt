/*
 * Forwards a throwable to the error reporter listener when one is set; otherwise it logs an error
 * and drops it.
 */
package com.elvalia.superapplib

import android.util.Log

object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        val callback = com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener
        if (callback == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        callback?.onError(t)
    }
}
