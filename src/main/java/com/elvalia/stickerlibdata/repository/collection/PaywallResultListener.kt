/*
 * Sends one lambda the results of two callbacks. A fragment result passes the unpacked paywall
 * result to it. An RxJava predicate test passes its value and casts the lambda's return to
 * Boolean.
 */
package com.elvalia.stickerlibdata.repository.collection

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragmentResult
import io.reactivex.functions.Predicate

class PaywallResultListener(
    private val resultListener: (Any?) -> Any?
) : FragmentResultListener, Predicate<Any> {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        result.getParcelable<SuperAppPaywallFragmentResult>("SUPER_APP_PAYWALL_FRAGMENT_RESULT_BUNDLE_KEY")
            ?.let {
                resultListener(it)
            }
    }

    override fun test(t: Any): Boolean = resultListener(t) as Boolean
}
