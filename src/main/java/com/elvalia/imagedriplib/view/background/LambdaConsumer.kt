package com.elvalia.imagedriplib.view.background

import com.elvalia.stickerlibdata.data.remote.collection.RemoteCollectionDataSource
import io.reactivex.functions.Consumer

/** Consumer that passes each value to [function]; [kind] selects how it is invoked. */
class LambdaConsumer(val kind: Int, val function: (Any?) -> Any?) : Consumer<Any> {
    /**
     * The function's result is always discarded; only kinds 0 and 1 call it directly.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            // Any other kind is handed to RemoteCollectionDataSource.
            else -> RemoteCollectionDataSource.invokeLambda(function, value)
        }
    }
}
