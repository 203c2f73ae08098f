/*
 * Wraps one lambda so it can serve as both a fragment result listener and an RxJava Predicate.
 */
package com.elvalia.homepagetemplatelib

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import io.reactivex.functions.Predicate

internal class ResultListenerAdapter(val resultListener: (Any) -> Any?) :
    FragmentResultListener, Predicate<Any> {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Ignores the bundle when it has no parcelable under this key, so the lambda only sees
        // real results.
        bundle.getParcelable<HomePageTemplateFragmentResult>("HPT_FRAGMENT_RESULT_BUNDLE_KEY")
            ?.let { resultListener.invoke(it) }
    }

    override fun test(result: Any): Boolean {
        // Throws ClassCastException if the lambda returns anything other than a Boolean.
        return resultListener(result) as Boolean
    }
}
