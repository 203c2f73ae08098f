/*
 * Routes a stream predicate to a wrapped one-argument Boolean lambda and, when the target is a
 * processing fragment, reacts to the error dialog's fragment result. Retry restarts processing
 * through the fragment's view model. Cancel forces the progress controller to finish.
 */
package com.elvalia.imagedriplib.view.background

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentResultListener
import com.elvalia.cartoonlib.ui.process.ProcessingFragment
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialogAction
import io.reactivex.functions.Predicate

/**
 * Predicate backed by a wrapped lambda. When [target] is a [ProcessingFragment],
 * it also handles the result of the processing error dialog.
 */
class DelegatingCallback(val target: Any, private val kind: Int) : Predicate<Any>,
    FragmentResultListener {

    @Suppress("UNCHECKED_CAST")
    override fun test(value: Any): Boolean = when (kind) {
        // Both values of kind cast target to a one-argument Boolean function the same way, so a
        // target of any other type throws ClassCastException here.
        0 -> (target as (Any) -> Boolean).invoke(value)
        else -> (target as (Any) -> Boolean).invoke(value)
    }

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Only a ProcessingFragment target is valid for this listener; anything else fails this
        // cast.
        val fragment = target as ProcessingFragment
        // The action is read under the key "ErrorDialogResultHelper"; a missing value, or one that
        // is not an ErrorDialogAction, falls to the empty branch and nothing happens.
        when (result.getParcelable<Parcelable>("ErrorDialogResultHelper") as? ErrorDialogAction) {
            ErrorDialogAction.Retry -> {
                fragment.viewModel.startProcess()
            }
            ErrorDialogAction.Cancel -> {
                // Cancel jumps progress to 100, marked completed in fast mode, then calls onCancel
                // only if one is set.
                fragment.viewModel.progressController.run {
                    fastMode = true
                    isCompleted = true
                    progress = 100
                    onCancel?.invoke()
                }
            }
            else -> {}
        }
    }
}
