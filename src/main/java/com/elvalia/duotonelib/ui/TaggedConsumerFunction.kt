package com.elvalia.duotonelib.ui

import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundLoadState
import com.elvalia.segmentationuilib.views.background.BackgroundCategoryViewState
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.data.resource.Resource

class TaggedConsumerFunction(val kind: Int, val function: (Any?) -> Any?) : Consumer<Any?>, Function<Any, Any> {
    /**
     * accept runs function for every kind and discards its result.
     */
    override fun accept(p0: Any?) {
        when (kind) {
            0 -> function.invoke(p0)
            1 -> function.invoke(p0)
            2 -> function.invoke(p0)
            3 -> function.invoke(p0)
            4 -> function.invoke(p0)
            5 -> function.invoke(p0)
            else -> function.invoke(p0)
        }
    }

    /**
     * The cast depends on kind. Kind 0 must return BackgroundLoadState.Segmented and 1 a Resource;
     * any other kind must return BackgroundCategoryViewState, or ClassCastException is thrown.
     */
    override fun apply(p0: Any): Any {
        return when (kind) {
            0 -> function.invoke(p0) as BackgroundLoadState.Segmented
            1 -> function.invoke(p0) as Resource<*>
            else -> function.invoke(p0) as BackgroundCategoryViewState
        }
    }
}
