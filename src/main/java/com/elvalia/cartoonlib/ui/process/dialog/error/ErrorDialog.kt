/*
 * Shows a non-cancelable error dialog whose icon, texts and settings link depend on the kind of
 * error passed in its arguments, and reports the user's choice through the fragment result API.
 * onCreate fixes the style and cancelability, and onCreateView inflates the layout. onViewCreated
 * first wires the buttons, then fills the content from the ErrorDialogFragmentData stored under
 * "ErrorDialogFragmentBundle". Try again and the settings link post an ErrorDialogAction under
 * request key "requestKeyError" and bundle key "bundleKeyError", while close posts no result.
 */
package com.elvalia.cartoonlib.ui.process.dialog.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult

import com.elvalia.cartoonlib.data.common.Error

import app.resources.Drawables
import app.resources.Layouts
import app.resources.Strings
import app.resources.Styles

import app.viewbinding.ErrorStateBinding

import app.ext.hide
import app.ui.click.ActionClickListener
import app.ui.click.SwitchClickListener
import app.ext.show

class ErrorDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches don't dismiss the dialog, so it closes only through its
        // own buttons.
        isCancelable = false
        // DEFAULT_STYLE_FLAG is 0, the value of DialogFragment.STYLE_NORMAL, so only the theme
        // changes the look.
        setStyle(DEFAULT_STYLE_FLAG, Styles.ToonAppWideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // This binding is used only to return its root; onViewCreated binds the same view again to
        // reach the children.
        return ErrorStateBinding.bind(
            inflater.inflate(Layouts.cartoonlib_dialog_error, container, false)
        ).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val errorStateBinding = ErrorStateBinding.bind(view)

        //cancel button listener.
        errorStateBinding.closeButton.setOnClickListener {
            // Close passes a back press to the activity, skipped if there is no activity, then
            // dismisses without setting a fragment result, so a result listener hears nothing from
            // this button.
            activity?.onBackPressedDispatcher?.onBackPressed()
            dismiss()
        }

        errorStateBinding.tryAgainButton.setOnClickListener {
            // The result is set before dismiss, while the fragment still has its parent
            // FragmentManager; a listener registered for "requestKeyError" then receives Retry.
            setFragmentResult(
                "requestKeyError",
                Bundle().apply { putParcelable("bundleKeyError", ErrorDialogAction.Retry) }
            )
            dismiss()
        }

        // The buttons are wired above, so without this data they still work, but the dialog keeps
        // the layout's default icon and texts.
        val errorDialogFragmentData =
            arguments?.getParcelable<ErrorDialogFragmentData?>("ErrorDialogFragmentBundle")
                ?: return

        // Only the date-time and no-internet cases show the settings link; any other Throwable
        // falls to the generic branch, which hides it.
        when {
            errorDialogFragmentData.error is Error.WrongDateTimeError -> {

                errorStateBinding.iconImage.setImageResource(Drawables.cartoonlib_ic_wrong_date)

                errorStateBinding.info1Text.text =
                    requireContext().resources.getText(Strings.cartoonlib_wrong_date_1)
                errorStateBinding.info2Text.text =
                    requireContext().resources.getText(Strings.cartoonlib_wrong_date_2)
                errorStateBinding.goToSettingsText.show()

                // The settings link opens the date settings, reports Cancel, not Retry, and then
                // closes the dialog.
                errorStateBinding.goToSettingsText.setOnClickListener {
                    ActionClickListener(this, 0).onClick(it)
                    setFragmentResult(
                        "requestKeyError",
                        Bundle().apply {
                            putParcelable("bundleKeyError", ErrorDialogAction.Cancel)
                        }
                    )
                    dismiss()
                }
            }

            errorDialogFragmentData.error is Error.NoInternetError -> {

                errorStateBinding.iconImage.setImageResource(Drawables.cartoonlib_ic_no_internet)

                //set message to details of error if cause is no internet
                errorStateBinding.info1Text.text =
                    requireContext().resources.getText(Strings.cartoonlib_no_internet_1)
                errorStateBinding.info2Text.text =
                    requireContext().resources.getText(Strings.cartoonlib_no_internet_2)
                errorStateBinding.goToSettingsText.show()

                errorStateBinding.goToSettingsText.setOnClickListener {
                    // The same flow as the date case: the click goes to a SwitchClickListener
                    // first, then Cancel is reported and the dialog closes.
                    SwitchClickListener(this, 0).onClick(it)
                    setFragmentResult(
                        "requestKeyError",
                        Bundle().apply {
                            putParcelable("bundleKeyError", ErrorDialogAction.Cancel)
                        }
                    )
                    dismiss()
                }
            }

            else -> {

                errorStateBinding.iconImage.setImageResource(Drawables.cartoonlib_ic_unknown_error)

                //set texts to generic texts if cause is unknown
                errorStateBinding.info1Text.text =
                    requireContext().resources.getText(Strings.cartoonlib_unknown_error_1)
                errorStateBinding.info2Text.text =
                    requireContext().resources.getText(Strings.cartoonlib_unknown_error_2)

                //hide redirecting button
                errorStateBinding.goToSettingsText.hide()
            }
        }
    }

    /**
     * runCatching swallows any exception from super.show, such as an IllegalStateException after
     * the manager has saved its state, so the dialog is then not shown and the caller isn't told.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        runCatching {
            super.show(manager, tag)
        }
    }

    companion object {

        const val DEFAULT_STYLE_FLAG = 0
    }
}
