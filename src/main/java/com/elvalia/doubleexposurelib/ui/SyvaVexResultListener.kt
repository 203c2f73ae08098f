/*
 * Routes activity results, fragment results and RxJava predicate checks into one callback.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import com.elvalia.superapplib.ui.share.SuperAppShareFragmentResult
import io.reactivex.functions.Predicate

 class SyvaVexResultListener(
    val callback: Function1<Any?, Any?>
) : Predicate<Any?>, ActivityResultCallback<ActivityResult>, FragmentResultListener {

    /**
     * Passes true only for RESULT_OK, so a cancellation or any other code reaches the callback as
     * false.
     */
    override fun onActivityResult(result: ActivityResult) {
        callback(
            result.resultCode == Activity.RESULT_OK
        )
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // If the bundle holds no share result under this key, the callback is not called.
        bundle.getParcelable<SuperAppShareFragmentResult>(
            "SUPER_APP_SHARE_FRAGMENT_RESULT_BUNDLE_KEY"
        )?.let { result ->
           callback(result)
        }
    }

    /**
     * The callback must return a Boolean here, or the cast throws.
     */
    override fun test(t: Any): Boolean = callback(t) as Boolean

}
