/*
 * Passes each list of collection resources straight to the wrapped emitter's onNext, so a plain
 * callback can feed an Observable.
 */
package com.elvalia.stickerlibdata.repository.collection

import io.reactivex.ObservableEmitter
import com.elvalia.stickerlibdata.data.StickerCollection
import app.data.resource.Resource

internal class CollectionsEmitterForwarder(private val emitter: ObservableEmitter<List<Resource<StickerCollection>>>) : Function1<List<Resource<StickerCollection>>, Unit> {

    override fun invoke(collections: List<Resource<StickerCollection>>) = emitter.onNext(collections)
}
