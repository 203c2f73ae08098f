package com.elvalia.stickerlibdata.repository.collection

import android.util.Log

internal object ErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(collection: Throwable) {
        // With no error reporter listener set, only this hint is logged and the error itself goes
        // nowhere.
        if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener?.onError(collection)
    }
}
