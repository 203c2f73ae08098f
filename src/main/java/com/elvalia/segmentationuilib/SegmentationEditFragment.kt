package com.elvalia.segmentationuilib

import android.view.View
import androidx.lifecycle.Observer
import hm.BackgroundLoadHolder
import kotlin.jvm.internal.FunctionAdapter

class SegmentationEditFragment {
    private class FunctionObserver(private val function: Function1<Any?, Unit>) :
        Observer<Any?>,
        FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override val functionDelegate: Function<*>
            get() = function

        /**
         * Equality follows the wrapped function, so two observers around the same function compare
         * equal and can find each other in observer lists.
         */
        override fun equals(other: Any?): Boolean {
            val otherFunctionDelegate =
                if (other is Observer<*> && other is FunctionAdapter) {
                    other.functionDelegate
                } else {
                    null
                }
            return function == otherFunctionDelegate
        }

        /**
         * Hash matches equals by using the same wrapped function.
         */
        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    private class LayoutChangeListener(
        private val fragment: SegmentationEditFragment,
        private val holder: BackgroundLoadHolder
    ) :
        View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Detaching first applies the bitmap once, on the first layout pass after
            // registration.
            v.removeOnLayoutChangeListener(this)
            fragment.binding.segmentationView.setBackgroundLoadResult(holder.result.bitmap)
        }
    }
}
