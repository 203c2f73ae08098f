package com.elvalia.duotonelib.ui

import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import io.reactivex.functions.Consumer

/**
 * Kinds 0 to 3 invoke function directly; any other kind goes through
 * RemoteCollectionDataSource.invokeCallback.
 */
class TaggedCollectionConsumer(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> function.invoke(p0)
            1 -> function.invoke(p0)
            2 -> function.invoke(p0)
            3 -> function.invoke(p0)
            else -> RemoteCollectionDataSource.invokeCallback(function, p0)
        }
    }
}
