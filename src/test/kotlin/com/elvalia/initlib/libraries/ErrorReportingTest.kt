/*
 * Checks the path from a library's error listener to Crashlytics. An ErrorReporterLibrary's
 * errorReporter, once set on the shared LyrebirdErrorReporter, records whatever
 * LyrebirdErrorListener.onError receives. After the listener is set to null, nothing is recorded.
 * logReporter's callback adds its message to the Crashlytics log lines. Each test initializes
 * Firebase and clears the Crashlytics list it checks, because the listener is shared state that
 * the tests overwrite.
 */
package com.elvalia.initlib.libraries

import android.app.Application
import app.callbacks.LogMessage
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Errors the libraries hand to their error listener reach Crashlytics once the error reporter
 * library has set its reporter (as LibraryInitializer does at start).
 */
@RunWith(RobolectricTestRunner::class)
class ErrorReportingTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun errorFromALibraryListenerIsRecordedByCrashlytics() {
        FirebaseApp.initializeApp(app)
        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)!!
        // Cleared so that exceptions recorded by earlier tests do not count.
        crashlytics.recordedExceptions.clear()
        val library = ErrorReporterLibrary()
        LyrebirdErrorReporter.setErrorReporterListener(library.errorReporter)

        val error = IllegalStateException("billing unavailable")
        LyrebirdErrorListener().onError(error)

        // The same throwable, recorded exactly once.
        assertEquals(listOf<Throwable>(error), crashlytics.recordedExceptions.toList())
    }

    @Test
    fun errorIsDroppedWhenNoReporterWasSet() {
        FirebaseApp.initializeApp(app)
        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)!!
        crashlytics.recordedExceptions.clear()
        LyrebirdErrorReporter.setErrorReporterListener(null)

        LyrebirdErrorListener().onError(IllegalStateException("lost"))

        assertTrue(crashlytics.recordedExceptions.isEmpty())
    }

    @Test
    fun logLinesReachCrashlytics() {
        FirebaseApp.initializeApp(app)
        val crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics::class.java)!!
        crashlytics.logLines.clear()

        // No listener is set here; the log callback goes to Crashlytics on its own.
        ErrorReporterLibrary().logReporter.callback(LogMessage("purchase flow started"))

        assertEquals(listOf("purchase flow started"), crashlytics.logLines.toList())
    }
}
