/*
 * Builds the font list stream for one subscriber. It first emits a LOADING resource with an empty
 * list. It then combines the fetched font data with the saved font ids, maps each combined
 * resource through FontsMapper on the io scheduler, and passes the results to FontsEmitter.
 * FontResponseMerger decides which fonts survive the combine step. The inner subscription's
 * disposable is set on the outer emitter, so disposing the outer stream also disposes the combined
 * fetch.
 */
package com.elvalia.fontslib.repository

import io.reactivex.Observable
import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.preferences.SavedFontIdsSubscriber
import com.elvalia.japperlib.data.Status
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.observable.ObservableFromPublisher
import app.data.resource.Resource
import java.util.ArrayList
import com.elvalia.fontslib.loader.typeface.FunctionWrapper
import com.elvalia.fontslib.model.FontResponse
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

class FontListSource(
    val repository: FontRepositoryDependencies
): ObservableOnSubscribe<Any> {

    override fun subscribe(observer: ObservableEmitter<Any>) {
        observer.onNext(Resource(Status.LOADING, ArrayList<FontItem>(), null))

        // fetch font list
        val dataLoader = repository.fontsDataLoader
        val fontListObservable = dataLoader.zalvevex.fetch(dataLoader.fontsData)

        // fetch saved font ids
        val savedFontIds = Flowable.create(
            SavedFontIdsSubscriber(repository.fontMarketPreferences), BackpressureStrategy.BUFFER
        )
        // Wrapping the buffered Flowable as an Observable lets combineLatest pair it with the font
        // list. combineLatest emits nothing until both sources have emitted at least one item.
        val savedFontsObservable = ObservableFromPublisher(savedFontIds)

        // merge fontListObservable and savedFontsObservable
        val mergedObservable =
            Observable.combineLatest(fontListObservable, savedFontsObservable, FontResponseMerger())

        // Each merged Resource goes through FontsMapper. Results reach this emitter only
        // through FontsEmitter.
        val finalObservable = ObservableFlatMapSingle(
            mergedObservable, FunctionWrapper<Any> { FontsMapper(repository)(it as Resource<FontResponse?>) } as io.reactivex.functions.Function<Any, SingleSource<Any>>, false
        ).subscribeOn(Schedulers.io())

        observer.setDisposable(finalObservable.subscribe(ConsumerCallback(0) { FontsEmitter(observer as ObservableEmitter<Resource<List<FontItem?>?>>)(it as Resource<List<FontItem?>?>) }))
    }
}
