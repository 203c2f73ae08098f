/*
 * An RxJava Consumer that passes each value to the stored function, except when kind is 3, where
 * the function and value go to RemoteCategoryDataSource.invokeSecondCallback.
 */
package com.elvalia.duotonelib.ui

import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import io.reactivex.functions.Consumer

class TaggedCategoryConsumer(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            // This is the only kind whose function is handed off instead of being called here.
            3 -> RemoteCategoryDataSource.invokeSecondCallback(function, value)
            else -> function.invoke(value)
        }
    }
}
