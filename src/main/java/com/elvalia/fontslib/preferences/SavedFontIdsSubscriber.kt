/*
 * Feeds a Flowable with saved font ids as plain strings. It emits an empty list first, then each
 * list observed from the saved-font DAO, reduced to its id values.
 */
package com.elvalia.fontslib.preferences

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.internal.operators.flowable.FlowableMap
import app.font.FontId
import io.reactivex.schedulers.Schedulers

class SavedFontIdsSubscriber(val store: FontMarketPreferences) :
    FlowableOnSubscribe<List<String>> {

    override fun subscribe(emitter: FlowableEmitter<List<String>>) {
        // Start with an empty list before the saved ids arrive.
        emitter.onNext(ArrayList())

        // The DAO subscription is set as the emitter's disposable, so cancelling downstream also
        // stops observing the database.
        emitter.setDisposable(store.database.getSavedFontDao().observeAll()
            .map { fontIdList: List<FontId> ->
                    fontIdList.map { it.fontId }
                }
            .subscribeOn(Schedulers.io())
            .subscribe(LambdaConsumer<List<String>>(0) {
                emitter.onNext(it)
            }))
    }

}
