package com.elvalia.duotonelib.ui

import com.elvalia.stickerlibdata.data.db.collection.LocalCollectionDataSource
import io.reactivex.functions.Consumer

/**
 * Consumer that passes each value to the listener
 * @param tag Selects how the value is dispatched
 * @param listener The target callback
 */
class ListenerDispatchConsumer(val tag: Int, val listener: (Any?) -> Unit) : Consumer<Any?> {

    override fun accept(v: Any?) {
        // Tags 0 to 4 call the listener directly; any other tag passes listener and value to
        // LocalCollectionDataSource.acceptStickerCollection.
        when (tag) {
            0 -> listener(v)
            1 -> listener(v)
            2 -> listener(v)
            3 -> listener(v)
            4 -> listener(v)

            //collection
            else -> LocalCollectionDataSource.acceptStickerCollection(listener, v)
        }
    }
}
