/*
 * Adapts an Rx Consumer to a plain callback chosen by kind: kind 3 passes callback and value to
 * DataReliabilityChecker, and every other kind invokes the callback directly.
 */
package com.elvalia.imagedriplib

import com.elvalia.stickerlibdata.data.db.collection.DataReliabilityChecker
import io.reactivex.functions.Consumer

internal class MultiFragmentResultConsumer(
    val kind: Int,
    val callback: (Any?) -> Unit) : Consumer<Any?> {
	override fun accept(value: Any?) {
        when (kind) {
            0 -> callback.invoke(value)
            1 -> callback.invoke(value)
            2 -> callback.invoke(value)
            3 -> DataReliabilityChecker.acceptSecondResult(callback, value)
            else -> callback.invoke(value)
        }
    }
}
