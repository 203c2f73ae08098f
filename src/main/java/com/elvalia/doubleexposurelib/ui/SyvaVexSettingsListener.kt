/*
 * Forwards settings fragment results and RxJava predicate checks to one callback.
 */
package com.elvalia.doubleexposurelib.ui

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.elvalia.homepagetemplatelib.settings.SettingsFragmentResult
import io.reactivex.functions.Predicate

 class SyvaVexSettingsListener(
    val variant: Int,
    val callback: Function1<Any?, Any?>
) : Predicate<Any>, FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // A missing settings result under this key leaves the callback uncalled.
        bundle.getParcelable<SettingsFragmentResult>(
            "SETTINGS_FRAGMENT_RESULT_BUNDLE_KEY"
        )?.let { result ->
            callback(result)
        }
    }

    /**
     * Both branches cast the callback's result to Boolean, so the variant does not change the
     * outcome.
     */
    override fun test(t: Any): Boolean = when (variant) {
        0 -> callback(t) as Boolean
        else -> callback(t) as Boolean
    }

}
