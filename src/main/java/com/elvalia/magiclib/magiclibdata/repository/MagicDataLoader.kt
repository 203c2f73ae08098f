/*
 * Emits LOADING, then exactly one SUCCESS or ERROR resource, then completes. The response comes
 * from MagicItemsSource, or from the bundled asset when that response is empty. On success each
 * item's iconPath gets the response's urlPrefix prepended.
 */
package com.elvalia.magiclib.magiclibdata.repository

import com.elvalia.japperlib.data.Status
import com.elvalia.fontslib.repository.TaskDispatcher
import com.elvalia.magiclib.magiclibdata.data.model.MagicResponse
import app.data.resource.Resource
import app.events.MagicItemsSource
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Single

class MagicDataLoader(private val repository: MagicDataRepository)
    : ObservableOnSubscribe<Resource<MagicResponse>> {

  override fun subscribe(emitter: ObservableEmitter<Resource<MagicResponse>>) {
    val repo = repository
    emitter.onNext(Resource(Status.LOADING, null, null))

    // Setting the inner subscription as the emitter's disposable means disposing the outer
    // subscriber also cancels the pending load.
    emitter.setDisposable(Single.create<MagicResponse>(MagicItemsSource())
        .flatMap {
          // An empty response falls back to the bundled asset file
          if (it.isEmpty()) {
            Single.create<Any>(
                TaskDispatcher(1, repo.magicLocalDataSource.magicAssetJsonParser, "magic_data_v2.json"))
                .map { response -> response as MagicResponse }
          } else {
            Single.just(it)
          }
        }
        .map { Resource(Status.SUCCESS, it, null) }
        .map { resource ->
          val urlPrefix = resource.data?.urlPrefix
          resource.data?.magicItems?.forEach { magicItem ->
            magicItem.iconPath = urlPrefix + magicItem.iconPath
          }
          resource
        }
        .subscribe({
          emitter.onNext(it)
          emitter.onComplete()
        }, {
          // Failures are sent as an ERROR resource followed by completion, not as an onError
          // signal.
          emitter.onNext(Resource(Status.ERROR, null, it))
          emitter.onComplete()
        }))

  }
}
