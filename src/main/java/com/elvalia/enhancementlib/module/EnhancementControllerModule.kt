package com.elvalia.enhancementlib.module

import android.content.Context
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.aifilterslib.AlreRix
import com.elvalia.aifilterslib.AlreRixConfig
import com.elvalia.aifilterslib.operations.enhancement.controller.EnhancementController
import pro.AppProChecker

object EnhancementControllerModule {
    @JvmField
    var instance: EnhancementController? = null

    @JvmStatic
    fun getEnhancementController(
        appContext: Context,
        appID: String
    ): EnhancementController {
        // Only the first call builds the controller; later calls return the cached one and ignore
        // appContext and appID.
        if (instance == null) {

            // Pro status is read once and fixed in both AlreRix and the API config.
            val isPro = AppProChecker.isAppPro()
            val errorHandler: (Throwable) -> Unit = { throwable ->
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            }

            // An existing AlreRix instance is reused as is, even if built with another context
            // or pro state.
            if (AlreRix.instance == null) {
                AlreRix.instance = AlreRix(appContext, isPro, errorHandler)
            }
            val alreRix = AlreRix.instance!!
            val config = AlreRixConfig.create(
                apiConfig = AlreRixConfig.ApiConfig(
                    appID = appID,
                    isPro = isPro
                ),
                enhancementConfig = AlreRixConfig.EnhancementConfig(10, 5000L)
            )
            // The controller is created once per AlreRix instance and reused afterwards.
            if (alreRix.enhancementController == null) {
                alreRix.enhancementController = EnhancementController(
                    alreRix.context,
                    config,
                    alreRix.controllerDependency,
                    alreRix.retrofitBuilder
                )
            }
            instance = alreRix.enhancementController!!
        }
        return instance!!
    }
}
