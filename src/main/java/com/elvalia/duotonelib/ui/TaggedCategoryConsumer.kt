package com.elvalia.duotonelib.ui

import com.elvalia.stickerlibdata.data.remote.category.RemoteCategoryDataSource
import io.reactivex.functions.Consumer

/**
 * Every kind invokes function directly except kind 3, which goes through
 * RemoteCategoryDataSource.invokeSecondCallback instead.
 */
class TaggedCategoryConsumer(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> function.invoke(p0)
            1 -> function.invoke(p0)
            2 -> function.invoke(p0)
            3 -> RemoteCategoryDataSource.invokeSecondCallback(function, p0)
            else -> function.invoke(p0)
        }
    }
}
