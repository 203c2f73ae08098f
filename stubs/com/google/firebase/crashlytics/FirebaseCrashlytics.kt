// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, served only by
// Google's Maven): keeps the recorded exceptions and log lines in memory instead of uploading them.
package com.google.firebase.crashlytics

class FirebaseCrashlytics internal constructor() {

    val recordedExceptions: MutableList<Throwable> = java.util.concurrent.CopyOnWriteArrayList()
    val logLines: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    fun log(message: String) {
        logLines.add(message)
    }

    companion object {
        /** The component FirebaseApp registers when it starts. */
        @JvmStatic
        fun newComponent(): FirebaseCrashlytics = FirebaseCrashlytics()
    }
}
