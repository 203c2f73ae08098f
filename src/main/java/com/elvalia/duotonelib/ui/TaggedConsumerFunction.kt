/*
 * Adapts one Kotlin lambda to both the RxJava Consumer and Function interfaces. accept calls the
 * lambda for every kind and drops its result, while apply returns the result after casting it to a
 * type chosen by kind.
 */
package com.elvalia.duotonelib.ui

import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import com.elvalia.segmentationuilib.views.background.BackgroundCategoryViewState
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.data.resource.Resource

class TaggedConsumerFunction(val kind: Int, val function: (Any?) -> Any?) : Consumer<Any?>, Function<Any, Any> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * Kind 0 is cast to BackgroundLoadState.Segmented, kind 1 to Resource, and any other kind to
     * BackgroundCategoryViewState. A result of another type throws ClassCastException.
     */
    override fun apply(value: Any): Any {
        return when (kind) {
            0 -> function.invoke(value) as BackgroundLoadState.Segmented
            1 -> function.invoke(value) as Resource<*>
            else -> function.invoke(value) as BackgroundCategoryViewState
        }
    }
}
