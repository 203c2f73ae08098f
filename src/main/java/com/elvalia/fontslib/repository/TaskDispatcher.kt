package com.elvalia.fontslib.repository

import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.japperlib.data.Status
import com.elvalia.magiclib.magiclibdata.data.model.MagicResponse
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.magic.parser.MagicAssetJsonParser
import app.data.resource.Resource
import java.io.IOException
import io.reactivex.schedulers.Schedulers

// kind selects which of the bundled subscriptions this instance performs (the sticker-category
// and body-editor branches wait in TaskDispatcherBranches.kt)
class TaskDispatcher(
    val kind: Int, val owner: Any, val argument: Any
): SingleOnSubscribe<Any> {

    /**
     * Reads the asset named by argument and always ends in onSuccess, never onError. A read
     * failure, an empty file, a parse exception or a null parse result each give
     * MagicResponse.empty().
     */
    override fun subscribe(observer: SingleEmitter<Any>) {
        val parser: MagicAssetJsonParser = this.owner as MagicAssetJsonParser
        val assetPath: String = this.argument as String

        var json: String?
        try {
            val stream = parser.assets.open(assetPath)
            val buffer = ByteArray(stream.available())
            stream.read(buffer)
            stream.close()
            // The whole buffer is decoded as UTF-8.
            json = String(buffer, Charsets.UTF_8)
        } catch (exception: IOException) {
            if (LyrebirdErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            // A log line is written first if no listener is set. The IOException is then passed to
            // the listener when one exists, and the asset counts as having no content.
            val listener = LyrebirdErrorReporter.errorReporterListener
            if (listener != null) {
                listener.onError(exception)
            }
            json = null
        }

        if (json == null || json.isEmpty()) {
            observer.onSuccess(MagicResponse.empty())
            return
        }

        var result: Any? = null
        try {
            result = parser.gsonParser.gson.fromJson(json, MagicResponse::class.java)
        } catch (exception: Exception) {
            // a parse failure falls back to an empty response below
        }
        // Reached with null both when fromJson returned null and when it threw.
        val parsed: MagicResponse? = result as MagicResponse?
        if (parsed == null) {
            observer.onSuccess(MagicResponse.empty())
        } else {
            observer.onSuccess(parsed)
        }
    }
}
