package com.elvalia.fontslib.repository

import android.util.Log
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.elvalia.japperlib.data.Status
import com.elvalia.magiclib.magiclibdata.data.model.MagicResponse
import com.elvalia.stickerlibdata.repository.category.StickerCategoryRepository
import datasync.UpdatePredicate
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.magic.parser.MagicAssetJsonParser
import app.data.resource.Resource
import java.io.IOException
import io.reactivex.schedulers.Schedulers

// kind selects which of the bundled subscriptions this instance performs; T is the item type of the
// stream it is created for, which each kind's items are cast to (its fragment result branch stands
// in TaskDispatcherBranches.kt, see there why)
@Suppress("UNCHECKED_CAST")
class TaskDispatcher<T : Any>(
    val kind: Int, val owner: Any, val argument: Any
): ObservableOnSubscribe<T>, SingleOnSubscribe<T> {

    /**
     * kind 0 loads font detail. Any other kind hands owner and argument to
     * StickerCategoryRepository.getStickerCategories as the handler and the repository and passes
     * its items on. A mismatched owner or argument type throws ClassCastException here.
     */
    override fun subscribe(observer: ObservableEmitter<T>) {
        when (this.kind) {
            0 -> {
                val repository: FontRepositoryDependencies = this.owner as FontRepositoryDependencies
                val request: FontDetailRequest = this.argument as FontDetailRequest
                val initialResponse: FontDetailResponse = FontDetailResponse(null)
                // LOADING goes out before the load starts, so subscribers have a state at once.
                // Its data is a FontDetailResponse built with null.
                observer.onNext(Resource(Status.LOADING, initialResponse, null) as T)

                val dataLoader = repository.fontsDataLoader
                val observable = dataLoader.zalvevex.fetch(dataLoader.fontsData)

                val finalObservable = observable
                    .filter { FontDetailNotLoadingFilter(it as Resource<FontResponse?>) }
                    .subscribeOn(Schedulers.io())

                // Later items reach the emitter only through FontDetailResponseHandler, which also
                // receives the request and repository. This method itself emits only the LOADING
                // item.
                val emitter = observer as ObservableEmitter<Resource<FontDetailResponse>>
                finalObservable.subscribe(
                    ActionCallback(0) { FontDetailResponseHandler(emitter, request, repository)(it as Resource<FontResponse?>) }
                )
            }

            else -> (this.argument as StickerCategoryRepository).getStickerCategories(this.owner as UpdatePredicate)
                .subscribe { observer.onNext(it as T) }
        }
    }

    /**
     * Reads the asset named by argument and always ends in onSuccess, never onError. A read
     * failure, an empty file, a parse exception or a null parse result each give
     * MagicResponse.empty().
     */
    override fun subscribe(observer: SingleEmitter<T>) {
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
            observer.onSuccess(MagicResponse.empty() as T)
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
            observer.onSuccess(MagicResponse.empty() as T)
        } else {
            observer.onSuccess(parsed as T)
        }
    }
}
