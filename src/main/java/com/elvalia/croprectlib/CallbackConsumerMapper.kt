/*
 * Wraps one callback as both a consumer and a mapping function. As a consumer, kinds 0 to 2 call
 * the callback directly, and any other kind hands the callback and value to
 * DataReliabilityChecker.acceptFirstResult.
 */
package com.elvalia.croprectlib

import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import preview.PreviewResult
import reactive.Consumer
import io.reactivex.functions.Function

class CallbackConsumerMapper(

    val kind: Int,
    val callback: (Any?) -> Any?

) : Consumer<Any?>, Function<Any?, Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            else -> DataReliabilityChecker.acceptFirstResult(
                callback,
                value
            )
        }
    }

    override fun apply(value: Any?): Any? {
        // Kind 0 casts the callback's result to PreviewResult and every other kind casts it to
        // List<*>; a null or mismatched result makes the cast throw.
        return when (kind) {
            0 -> callback.invoke(value) as PreviewResult
            else -> callback.invoke(value) as List<*>
        }
    }
}
