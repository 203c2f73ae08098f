package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.data.Status
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.data.resource.Resource
import io.reactivex.schedulers.Schedulers

/**
 * Loads the detail of one font (TaskDispatcher's font kind, 0, on its own): LOADING first, then
 * the result FontDetailResponseHandler makes of the first finished font list.
 */
class FontDetailSource(
    val repository: FontRepositoryDependencies,
    val request: FontDetailRequest
) : ObservableOnSubscribe<Resource<FontDetailResponse>> {

    override fun subscribe(observer: ObservableEmitter<Resource<FontDetailResponse>>) {
        val initialResponse: FontDetailResponse = FontDetailResponse(null)
        // LOADING goes out before the load starts, so subscribers have a state at once.
        observer.onNext(Resource(Status.LOADING, initialResponse, null))

        val dataLoader = repository.fontsDataLoader
        val observable = dataLoader.zalvevex.fetch(dataLoader.fontsData)

        val finalObservable = observable
            .filter { FontDetailNotLoadingFilter(it as Resource<FontResponse?>) }
            .subscribeOn(Schedulers.io())

        finalObservable.subscribe(
            ActionCallback(0) { FontDetailResponseHandler(observer, request, repository)(it as Resource<FontResponse?>) }
        )
    }
}
