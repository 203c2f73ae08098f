package com.elvalia.eraserlib.module

import android.content.Context
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.aifilterslib.AlreRixConfig
import com.elvalia.aifilterslib.operations.eraser.controller.EraserController
import pro.AppProChecker

object EraserControllerModule {

    private var eraserController: EraserController? = null

    /**
     * Builds the controller once and caches it. appContext and appID matter only on the first
     * call; later calls return the cached instance.
     */
    fun getEraserController(appContext: Context, appID: String): EraserController {
        if (eraserController == null) {
            val isPro = AppProChecker.isAppPro()
            // An existing AlreRix instance is reused as is, so the isPro read above only applies
            // when one is created here.
            if (AlreRix.instance == null) {
                AlreRix.instance = AlreRix(appContext, isPro) {
                    // Errors are forwarded to the registered error reporter listener, if any
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(it)
                }
            }
            val alreRix = AlreRix.instance!!
            // The process settings ask for 10 retries, 5000 ms apart.
            val config = AlreRixConfig.initialize(
                alreRixAppSettings = AlreRixConfig.AlreRixAppSettings(
                    appID = appID,
                    isPro = isPro
                ),
                alreRixProcessSettings = AlreRixConfig.AlreRixProcessSettings(
                    retryCount = 10,
                    retryDelayMS = 5000
                )
            )
            // A controller already on AlreRix is kept, so this config is used only when none
            // exists yet.
            if (alreRix.eraserController == null) {
                alreRix.eraserController = EraserController(
                    alreRix.appContext,
                    config,
                    alreRix.messageLogger,
                    alreRix.retrofitBuilder
                )
            }
            eraserController = alreRix.eraserController!!
        }

        return eraserController!!
    }
}
