/*
 * Adapts one untyped lambda to three interfaces: an RxJava predicate, an RxJava mapping function
 * and an insets listener. The predicate and the mapping cast the lambda's return value, so they
 * throw ClassCastException when it returns any other type.
 */
package com.elvalia.imagedriplib

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.elvalia.surveylib.ui.util.InsetsManager
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import preview.PreviewResult

/**
 * Predicate, mapping function and window insets listener that all forward to [listener].
 */
class WindowInsetsListener(val listener: (Any) -> Any) : Predicate<Any>,
    OnApplyWindowInsetsListener, Function<Any, PreviewResult> {

    override fun test(t: Any): Boolean {
        return listener(t) as Boolean
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        InsetsManager.lastInsets = insets
        // Returning CONSUMED stops these insets from reaching child views, and the lambda's own
        // result is ignored.
        return WindowInsetsCompat.CONSUMED.apply {
            listener(insets)
        }
    }

    override fun apply(t: Any): PreviewResult {
        return listener(t) as PreviewResult
    }

}
