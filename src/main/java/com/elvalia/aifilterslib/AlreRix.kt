package com.elvalia.aifilterslib

import android.content.Context
import app.callback2.EncryptedHeaderInterceptor
import app.callback2.ErrorHandler
import com.elvalia.aifilterslib.operations.enhancement.controller.EnhancementController
import com.elvalia.aifilterslib.operations.eraser.controller.EraserController
import com.elvalia.aifilterslib.operations.facelab.controller.FaceLabController
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import logging.MessageLogger
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The AI-filters platform: one per process ([instance]), holding what every controller shares
 * (the HTTP client with the encrypted secret header, Gson, the logger) and the controllers the
 * feature libraries attach to it.
 */
class AlreRix(
    val context: Context,
    val isPro: Boolean,
    val onError: (Throwable) -> Unit,
) {
    val appContext: Context = context.applicationContext ?: context

    val gson = Gson()

    val messageLogger = MessageLogger(false, onError)

    val controllerDependency = ControllerDependency(gson, messageLogger)

    /**
     * Built on first use. The base URL is a placeholder: every call passes its full URL.
     */
    val retrofitBuilder: Lazy<Retrofit.Builder> = lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(EncryptedHeaderInterceptor(appContext, ErrorHandler { onError(it) }))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl("https://platform-api.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
    }

    var enhancementController: EnhancementController? = null

    var eraserController: EraserController? = null

    var faceLabController: FaceLabController? = null

    /** What a controller shares besides the HTTP client: Gson and the logger. */
    val serviceProvider: Lazy<ControllerDependency> = lazy { controllerDependency }


    class ControllerDependency(val gson: Gson, val logger: MessageLogger)

    companion object {
        @JvmField
        var instance: AlreRix? = null
    }
}
