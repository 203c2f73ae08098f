/*
 * Shows a configurable dialog built from DefaultDialogFragmentData and reports the user's choice
 * back through the fragment result API. newInstance packs the data, a request key and an optional
 * reason into the arguments, and always marks the dialog non-cancellable. onCreate applies
 * cancellability and theme, onCreateDialog sets window gravity, and onViewCreated binds icon,
 * title, body and buttons. Each button click or cancel posts a bundle under one fixed result key.
 * The bundle holds a DefaultDialogAction carrying the request key, plus the reason when one was
 * given.
 */
package com.elvalia.eraserlib.dialog.default_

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
import com.elvalia.eraserlib.R
import ui.layout.DialogBinding
import app.ext.hide

internal class DefaultDialogFragment : DialogFragment() {

    /**
     * Reports a cancel as an OutSide action, with the same result key and bundle layout as the
     * button handlers, so one listener can handle all three outcomes.
     */
    override fun onCancel(dialog: DialogInterface) {
        val bundle = Bundle().apply {
            val reason = requireArguments().getString(
                ARG_DIALOG_FRAGMENT_REASON_KEY,
                null
            )
            putParcelable(
                "ProcessingIncompleteAction",
                DefaultDialogAction.OutSide(
                    requireArguments().getString(ARG_DIALOG_FRAGMENT_REQUEST_KEY, "")
                )
            )
            // The reason is added only when the factory stored one, so listeners must treat it as
            // optional.
            if (reason != null) {
                putString("ProcessingIncompleteReason", reason)
            }
        }
        // The result key is fixed for every instance, so callers tell requests apart by the key
        // inside the action.
        setFragmentResult("EraserLibDefaultDialogResultHelper", bundle)
        super.onCancel(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Defaults to cancellable when the argument is absent, but newInstance always stores
        // false.
        isCancelable = requireArguments().getBoolean(ARG_DIALOG_FRAGMENT_CANCELLABLE, true)
        // The style is set here because onCreateDialog, which runs later, builds the dialog with
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.EraserLibDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Without a window there is nothing to position, so the dialog is returned unchanged.
        val window = dialog.window ?: return dialog
        val data = requireArguments().getParcelable<DefaultDialogFragmentData>(ARG_DIALOG_FRAGMENT_BUNDLE)

        if (data != null) {
            // Gravity comes from the data, which defaults to Gravity.CENTER.
            window.setGravity(data.gravity)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because DialogFragment adds the returned
        // view itself.
        return DialogBinding.bind(
            inflater.inflate(
                R.layout.eraserlib_dialog_default,
                container,
                false
            )
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebinds the already inflated view instead of keeping a binding field from onCreateView.
        val binding = DialogBinding.bind(view)

        val data = requireArguments().getParcelable<DefaultDialogFragmentData>(ARG_DIALOG_FRAGMENT_BUNDLE)

        // Without content data there is nothing to show, so the dialog closes at once, tolerating
        // already saved state.
        if (data == null) {
            dismissAllowingStateLoss()
            return
        }

        when (data.imgData) {
            DefaultDialogImageData.None -> binding.icon.hide()
            is DefaultDialogImageData.Icon -> binding.icon.setImageResource(data.imgData.imgResID)
        }
        // The body text is resolved through a string resource lookup and may contain links, which
        // the LinkMovementMethod below makes clickable.
        val text = data.bodyTextData.resolveText { getString(it) }

        binding.body.text = text
        binding.body.movementMethod = LinkMovementMethod.getInstance()

        binding.title.setText(data.titleResID)

        binding.primaryButton.setText(data.primaryBtnResID)
        // A secondary resource id of 0 means the dialog has only one button.
        if (data.secondaryBtnResID == 0) binding.secondaryButton.hide()
        else binding.secondaryButton.setText(data.secondaryBtnResID)

        binding.primaryButton.setOnClickListener {
            // Closes the dialog first, then posts a Primary action built exactly like the cancel
            // bundle.
            dismissAllowingStateLoss()
            val bundle = Bundle().apply {
                val reason = requireArguments().getString(
                    ARG_DIALOG_FRAGMENT_REASON_KEY,
                    null
                )
                putParcelable(
                    "ProcessingIncompleteAction",
                    DefaultDialogAction.Primary(
                        requireArguments().getString(ARG_DIALOG_FRAGMENT_REQUEST_KEY, "")
                    )
                )
                if (reason != null) {
                    putString("ProcessingIncompleteReason", reason)
                }
            }
            setFragmentResult("EraserLibDefaultDialogResultHelper", bundle)
        }

        binding.secondaryButton.setOnClickListener {
            // Same flow as the primary button, but posts a Secondary action.
            dismissAllowingStateLoss()
            val bundle = Bundle().apply {
                val reason = requireArguments().getString(
                    ARG_DIALOG_FRAGMENT_REASON_KEY,
                    null
                )
                putParcelable(
                    "ProcessingIncompleteAction",
                    DefaultDialogAction.Secondary(
                        requireArguments().getString(ARG_DIALOG_FRAGMENT_REQUEST_KEY, "")
                    )
                )
                if (reason != null) {
                    putString("ProcessingIncompleteReason", reason)
                }
            }
            setFragmentResult("EraserLibDefaultDialogResultHelper", bundle)
        }

    }

    /**
     * Showing after the manager has saved state throws IllegalStateException, which is swallowed,
     * so the dialog is then simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (_: IllegalStateException) {
        }
    }

    companion object DefaultDialogFragmentFactory {

        const val STYLE_NORMAL = 0

        fun newInstance(
            defaultDialogFragmentData: DefaultDialogFragmentData,
            requestKey: String,
            reason: String?
        ): DefaultDialogFragment {
            return DefaultDialogFragment().apply {
                val arguments = Bundle()
                arguments.putParcelable(
                    ARG_DIALOG_FRAGMENT_BUNDLE,
                    defaultDialogFragmentData
                )
                // Always non-cancellable, so back presses and outside touches do not close dialogs
                // built here.
                arguments.putBoolean(ARG_DIALOG_FRAGMENT_CANCELLABLE, false)
                arguments.putString(ARG_DIALOG_FRAGMENT_REQUEST_KEY, requestKey)
                // The reason is stored only when non-null, which lets the readers above get null
                // back for it.
                if (reason != null) {
                    arguments.putString(ARG_DIALOG_FRAGMENT_REASON_KEY, reason)
                }
                this.arguments = arguments
            }
        }

        /**
         * Argument keys are private, so only this factory writes them and only this class reads
         * them.
         */
        private const val ARG_DIALOG_FRAGMENT_BUNDLE = "DefaultDialogFragmentBundle"
        private const val ARG_DIALOG_FRAGMENT_REASON_KEY = "DefaultDialogFragmentReasonKey"
        private const val ARG_DIALOG_FRAGMENT_REQUEST_KEY = "DefaultDialogFragmentRequestKey"

        private const val ARG_DIALOG_FRAGMENT_CANCELLABLE = "DefaultDialogFragmentCancellable"
    }
}
