/*
 * Lazily builds one FaceLabController and returns it to every caller. The first call makes sure a
 * shared AlreRix exists and builds a config from the package name, pro flag and retry settings. It
 * then attaches a controller to that AlreRix if it lacks one and caches it here, so later calls
 * return the cached controller directly.
 */
package com.elvalia.facelib.data.alrerix

import android.content.Context
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import pro.AppProChecker
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.aifilterslib.AlreRixConfig
import com.elvalia.aifilterslib.operations.facelab.controller.FaceLabController

object AlreRixModule {
    /**
     * Null until the first getFaceLabController call; nothing here resets it afterwards.
     */
    private var faceLabController: FaceLabController? = null

    fun getFaceLabController(context: Context): FaceLabController {
        if (faceLabController == null) {
            val isPro = AppProChecker.isAppPro()

            // A shared AlreRix instance is reused, so isPro and the error callback from the
            // first creation stay in effect.
            if (AlreRix.instance == null) {
                AlreRix.instance = AlreRix(context, isPro) {
                    // Forward errors to the registered error reporter listener, if any
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(it)
                }
            }
            // Not null here, since the block above fills the shared instance when it is empty.
            val alreRix = AlreRix.instance!!

            val appInfo = AlreRixConfig.AppInfo(context.packageName, AppProChecker.isAppPro())
            // Up to 5 retries, 5 * 1000L = 5000 ms apart.
            val retryConfig = AlreRixConfig.RetryConfig(maxRetry = 5, retryDelayMs = 5 * 1000L)
            val config = AlreRixConfig.create(appInfo, retryConfig)

            // A controller already on the shared AlreRix is kept, and this config then goes
            // unused.
            if (alreRix.faceLabController == null) {
                alreRix.faceLabController = FaceLabController(
                    alreRix.appContext,
                    alreRix.gson,
                    alreRix.retrofitBuilder.value,
                    alreRix.serviceProvider.value,
                    config
                )
            }

            faceLabController = alreRix.faceLabController!!
        }

        return faceLabController!!
    }
}
