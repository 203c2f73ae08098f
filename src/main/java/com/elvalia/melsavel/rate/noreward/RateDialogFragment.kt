/*
 * Shows a five-star rating dialog that keeps the chosen star in its data-binding state. Each star
 * image stores a zero-based index through sendRating. The submit button reads that index back,
 * logs an event for it, then either thanks the user or, for the top star, calls onStoreRateClick,
 * and dismisses. Arguments decide whether the dialog can be cancelled, caller callbacks are
 * cleared with the view, and show swallows the error raised once the host has saved its state.
 */
package com.elvalia.melsavel.rate.noreward

import activitybinding.FragmentViewBindingDelegate
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.elvalia.melsavel.R
import melsavel.rate.MelsavelRateBinding
import com.elvalia.melsavel.rate.RateEventLogger
import app.ext.runWithNullCheck

class RateDialogFragment : DialogFragment() {

    /**
     * Runs only for the fifth star, in place of the thank-you toast; nulled in onDestroyView.
     */
    var onStoreRateClick: (() -> Unit)? = null
    /**
     * Called from onDismiss before the framework handles the dismissal.
     */
    var onDismissCallback: (() -> Unit)? = null

    val binding by FragmentViewBindingDelegate<MelsavelRateBinding>(R.layout.melsavel_rate)

    /**
     * Executing pending bindings at once updates the stars immediately, and the submit button
     * reads the new index from the same state.
     */
    fun sendRating(rating: Int) {
        binding.setState(RateStarViewState(rating))
        binding.executePendingBindings()
    }

    fun showThankYouToast() {
        // Does nothing while the fragment is detached, because context is then null.
        context?.applicationContext?.let {
            Toast.makeText(
                it,
                R.string.twitter_thank_you,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Defaults to not cancellable when there are no arguments or the key is absent.
        isCancelable = arguments?.getBoolean(BUNDLE_KEY_IS_CANCELLABLE) ?: false
        setStyle(STYLE_NORMAL, R.style.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        runWithNullCheck({
            RateEventLogger.logEvent("rate_dialog_view")
        }, savedInstanceState)

        // Same mapping as action 0 of RateDialogClickHandler: index 4 goes to the store callback,
        // while null, 0 or -1 are logged as one star.
        binding.rateButton.setOnClickListener {
            when (binding.viewState?.clickIndex) {
                1 -> {
                    RateEventLogger.logEvent("rate_dialog_star2")
                    showThankYouToast()
                }
                2 -> {
                    RateEventLogger.logEvent("rate_dialog_star3")
                    showThankYouToast()
                }
                3 -> {
                    RateEventLogger.logEvent("rate_dialog_star4")
                    showThankYouToast()
                }
                4 -> {
                    RateEventLogger.logEvent("rate_dialog_star5")
                    onStoreRateClick?.invoke()
                }
                else -> {
                    RateEventLogger.logEvent("rate_dialog_star1")
                    showThankYouToast()
                }
            }
            dismissAllowingStateLoss()
        }

        // The first star is index 0 and the fifth is index 4.
        binding.star1Image.setOnClickListener {
            sendRating(0)
        }

        binding.star2Image.setOnClickListener {
            sendRating(1)
        }

        binding.star3Image.setOnClickListener {
            sendRating(2)
        }

        binding.star4Image.setOnClickListener {
            sendRating(3)
        }

        binding.star5Image.setOnClickListener {
            sendRating(4)
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Drops the caller's lambdas so the fragment holds no references to them once its view is
        // gone.
        onStoreRateClick = null
        onDismissCallback = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // reset state
        binding.setState(RateStarViewState(-1))
        // -1 matches no star, so each new view starts with none highlighted, and submitting before
        // choosing falls to the one-star branch.
        binding.executePendingBindings()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // FragmentManager throws IllegalStateException if the show transaction is committed after
        // the host saved its state.
        try {
            super.show(manager, tag)
        } catch (ex: IllegalStateException) {
            // ignored, the dialog is then simply not shown
        }
    }

    companion object {

        /**
         * Argument key read in onCreate to set isCancelable.
         */
        private const val BUNDLE_KEY_IS_CANCELLABLE = "BUNDLE_KEY_IS_CANCELLABLE"
    }
}
