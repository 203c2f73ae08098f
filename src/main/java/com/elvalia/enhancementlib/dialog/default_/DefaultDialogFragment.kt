/*
 * Shows a themed dialog built from a DefaultDialogFragmentData that create stores in the
 * arguments, along with a request key and an optional reason. onCreate applies the cancelable flag
 * and theme, onCreateDialog sets the window gravity, and onViewCreated fills the icon, title, body
 * and buttons from that data. Cancellation publishes an OutSide action with the request key, plus
 * any reason, as a fragment result.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.elvalia.enhancementlib.R
import app.ui.databinding.DialogContentBinding
import app.ext.hide

internal class DefaultDialogFragment : DialogFragment() {

    companion object DefaultDialogFragmentFactory {

        const val DEFAULT_VALUE = 0

        /**
         * Builds the only argument bundle the fragment reads; the cancelable flag is always false
         * here, and the reason is left out when null so onCancel leaves it out of the result too.
         */
        fun create(
            data: DefaultDialogFragmentData,
            requestKey: String,
            reasonKey: String?,
        ): DefaultDialogFragment {
            return DefaultDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("DefaultDialogFragmentBundle", data)
                    putBoolean("DefaultDialogFragmentCancellable", false)
                    putString("DefaultDialogFragmentRequestKey", requestKey)
                    if (reasonKey != null) {
                        putString("DefaultDialogFragmentReasonKey", reasonKey)
                    }
                }
            }
        }

    }

    /**
     * The result is set before super.onCancel, so the listener registered under the result key
     * receives the OutSide action holding the request key.
     */
    override fun onCancel(dialog: DialogInterface) {
        val requestKey =
            requireArguments().getString("DefaultDialogFragmentRequestKey", "")

        val dialogAction = DefaultDialogAction.OutSide(key = requestKey)
        val reason = requireArguments().getString("DefaultDialogFragmentReasonKey", null)

        // Reports the outside cancellation to the result listener
        setFragmentResult(
            "EnhancementLibDefaultDialogResultHelper",
            Bundle().apply {
                putParcelable("ProcessingIncompleteAction", dialogAction)
                if (reason != null) {
                    putString("ProcessingIncompleteReason", reason)
                }
            }
        )

        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The true default applies only when the flag is absent; bundles from create hold false,
        // so back press and outside touch do not cancel the dialog.
        val isCancellable = requireArguments().getBoolean("DefaultDialogFragmentCancellable", true)

        isCancelable = isCancellable

        // Set before super.onCreate so the theme is in place when onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.EnhancementLibDialogTheme)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // With no window, the gravity from the data is not applied.
        val window = dialog.window ?: return dialog

        val fragmentData = requireArguments().getParcelable<DefaultDialogFragmentData>(
            "DefaultDialogFragmentBundle"
        )

        fragmentData?.also {
            window.setGravity(it.gravity)
        }

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogContentBinding.bind(
            inflater.inflate(R.layout.enhancementlib_dialog_default, container, false)
        ).rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = DialogContentBinding.bind(view)

        val fragmentData =
            requireArguments().getParcelable<DefaultDialogFragmentData>("DefaultDialogFragmentBundle")

        // Without data there is nothing to show, so the dialog closes, tolerating state that is
        // already saved.
        if (fragmentData == null) {
            dismissAllowingStateLoss()
            return
        }

        // None compares by reference; this still holds after parcelling because None's creator
        // returns the shared instance.
        val skipImgData = fragmentData.imgData == DefaultDialogImageData.None.instance
        when {
            skipImgData -> binding.imgIcon.hide()

            fragmentData.imgData is DefaultDialogImageData.Icon -> {
                binding.imgIcon.setImageResource(fragmentData.imgData.imgResID)
            }
        }

        binding.tvDialogBody.text =
            fragmentData.bodyTextData.resolveText(stringMaker = { getString(it) })
        binding.tvDialogBody.movementMethod = LinkMovementMethod.getInstance()

        binding.tvDialogTitle.setText(fragmentData.titleResID)

        val primaryBtnResId = fragmentData.primaryBtnResID

        binding.btnDialogPrimary.setText(primaryBtnResId)

        val secondaryBtnResId = fragmentData.secondaryBtnResID

        // DEFAULT_VALUE (0) means there is no secondary button, so the button is hidden; any other
        // value is used as the string resource id for its label.
        if (secondaryBtnResId == DEFAULT_VALUE) {
            binding.btnDialogSecondary.hide()
        } else {
            binding.btnDialogSecondary.setText(secondaryBtnResId)
        }

        // Both listeners get this fragment and 0; the secondary listener is attached even when its
        // button is hidden.
        binding.btnDialogPrimary.setOnClickListener(
            DefaultDialogPrimaryClickListener(this, 0)
        )

        binding.btnDialogSecondary.setOnClickListener(
            DefaultDialogSecondaryClickListener(this, 0)
        )
    }

    /**
     * An IllegalStateException from super.show is swallowed, so the call returns without showing
     * the dialog or telling the caller.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // Ignored
        }
    }
}
