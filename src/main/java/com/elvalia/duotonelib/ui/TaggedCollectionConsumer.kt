/*
 * An RxJava Consumer that calls the stored function directly when kind is 0 to 3. Any other kind,
 * including negatives, hands the function and value to RemoteCollectionDataSource.invokeCallback.
 */
package com.elvalia.duotonelib.ui

import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import io.reactivex.functions.Consumer

class TaggedCollectionConsumer(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            else -> RemoteCollectionDataSource.invokeCallback(function, value)
        }
    }
}
