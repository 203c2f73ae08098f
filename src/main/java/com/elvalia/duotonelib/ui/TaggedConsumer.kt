/*
 * An RxJava Consumer keyed by kind. Kinds 0 to 5 call the stored function with the value, and any
 * other kind passes both to RemoteCategoryDataSource.invokeCallback.
 */
package com.elvalia.duotonelib.ui

import com.elvalia.popartlib.ui.CysaTixFragment
import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import io.reactivex.functions.Consumer

/**
 * Kind is fixed at construction, so an instance takes the same branch on every accept.
 */
class TaggedConsumer(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 ->
                {
                    val companion = CysaTixFragment
                    function.invoke(value)
                }
            else -> RemoteCategoryDataSource.invokeCallback(function, value)
        }
    }
}
