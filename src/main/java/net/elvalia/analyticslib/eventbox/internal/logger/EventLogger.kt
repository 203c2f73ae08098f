package net.elvalia.analyticslib.eventbox.internal.logger

import android.util.Log
import app.callback.ErrorCallback

/**
 * Writes the event box's messages to the log and hands its errors to the app's error callback.
 */
class EventLogger(private val errorCallback: ErrorCallback?) {

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun logError(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
        errorCallback?.onError(throwable)
    }

    private companion object {
        const val TAG = "EventBox"
    }
}
