/*
 * Wraps the sticker service's market-item call in an Observable: subscribers get an empty list at
 * once, then the service's list and completion, or an error, and each path checks that the emitter
 * is still live before signalling.
 */
package com.elvalia.stickerlibdata.data.remote.market

import com.elvalia.stickerlibdata.data.remote.StickerService
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem
import io.reactivex.Observable

class RemoteMarketDataSource(private val stickerService: StickerService) {

    fun fetchRemoteMarketItems(): Observable<List<RemoteStickerMarketItem>> {
        return Observable.create { emitter ->
            // An empty list is emitted before the remote result arrives.
            emitter.onNext(ArrayList())
            try {
                // Registering the inner subscription with the emitter means that disposing the
                // outer stream also disposes the service call.
                emitter.setDisposable(stickerService
                    .getRemoteStickerMarketItems()
                    .subscribe(
                        { remoteStickerMarketItemList ->
                            if (!emitter.isDisposed) {
                                emitter.onNext(remoteStickerMarketItemList)
                                emitter.onComplete()
                            }
                        },
                        { throwable ->
                            if (!emitter.isDisposed) {
                                emitter.onError(throwable)
                            }
                        }
                    ))
            } catch (exception: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(exception)
                }
            }
        }
    }
}
