/*
 * Adapts one function into both a fragment result listener and an RxJava predicate. Fragment
 * results are unpacked from their bundle and passed to the function. Predicate tests return the
 * function's result cast to Boolean.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.elvalia.aitemplate.presenter.imageanalysis.data.AiTemplateImageAnalysisFragmentResult
import app.ext.getParcelableCompat
import io.reactivex.functions.Predicate as ReactivePredicate

// Forwards both fragment results and predicate tests to the same function.
class ResultListenerAdapter(
    val listener: (Any?) -> Any?
) : FragmentResultListener, ReactivePredicate<Any> {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val data = bundle.getParcelableCompat<AiTemplateImageAnalysisFragmentResult>(
            "FRAGMENT_RESULT_BUNDLE_KEY",
            AiTemplateImageAnalysisFragmentResult::class.java
        )
        // A bundle with no result parcelable under that key is ignored, so the function never
        // receives null from this path.
        if (data != null) {
            listener(data)
        }
    }

    override fun test(value: Any): Boolean {
        // The function must return a Boolean here; any other result, including null, makes the
        // cast throw.
        return listener(value) as Boolean
    }
}
