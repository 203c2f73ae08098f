/*
 * Shows a themed bottom-sheet dialog with a title, a body and two buttons, configured from
 * arguments that newInstance stores. onCreateView binds the views by hand into ButtonPanelBinding
 * and installs a show listener. onViewCreated then reads the parcelable data to fill the texts and
 * attach click handlers. Cancelling publishes an OutSide action through a fixed fragment-result
 * key. onPause detaches the sheet callback and the layout listener, then dismisses, so the sheet
 * never outlives a pause.
 */
package com.elvalia.facelib.ui.base.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import app.sheet.BottomSheetLayoutListener
import app.sheet.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.billinguilib.fragment.purchase.PurchaseActionClickListener
import com.elvalia.billinguilib.fragment.purchase.PurchaseTagClickListener
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.base.DefaultAction
import viewbinding.ButtonPanelBinding

internal class DefaultBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Built with this fragment; onPause removes it from the content layout's view tree observer.
     */
    val layoutListener = BottomSheetLayoutListener(this)

    /**
     * This class never assigns it a non-null value; onPause removes the callback from it and
     * resets it to null.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null

    /**
     * Assigned in onCreateView; reading a lateinit property before that throws, hence the
     * isInitialized guard in onPause.
     */
    lateinit var binding: ButtonPanelBinding


    val bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // A collapsed sheet is hidden completely instead
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // The sheet therefore has no resting collapsed state: reaching collapsed moves
                    // it straight to hidden.
                    behavior?.state = BottomSheetBehavior.STATE_HIDDEN
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is created, or the theme would not apply to it.
        setStyle(STYLE_NORMAL, R.style.FaceLibBottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the fragment attaches the returned view itself.
        val rootView = inflater.inflate(
            R.layout.facelib_bottom_sheet_fragment_default,
            container,
            false
        )


        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val rootLayout = rootView as ConstraintLayout

        // Each required lookup fails fast with the resource name of the missing ID rather than
        // returning a half-bound layout.
        val positiveButton =
            ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btnDialogPrimary)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.btnDialogPrimary
                        )
                    }"
                )

        val negativeButton =
            ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btnDialogSecondary)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.btnDialogSecondary
                        )
                    }"
                )

        val messageText =
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvDialogBody)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.tvDialogBody
                        )
                    }"
                )

        val titleText =
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.tvDialogTitle)
                ?: throw NullPointerException(
                    "Missing required view with ID: ${
                        rootView.resources.getResourceName(
                            R.id.tvDialogTitle
                        )
                    }"
                )

        val viewIndicator = ViewBindings.findChildViewById<View>(rootView, R.id.viewIndicator)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    rootView.resources.getResourceName(
                        R.id.viewIndicator
                    )
                }"
            )

        // ButtonPanelBinding receives these views positionally, so their order must match its
        // constructor.
        binding = ButtonPanelBinding(
            rootView,
            rootLayout,
            positiveButton,
            negativeButton,
            titleText,
            messageText,
            viewIndicator
        )

        // The safe call skips the listener when no dialog exists.
        dialog?.setOnShowListener(BottomSheetShowListener(this))

        return binding.rootLayout
    }

    override fun onPause() {
        // The callback is removed before the reference is dropped; otherwise it would stay
        // registered on the behavior.
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
        behavior = null

        if (::binding.isInitialized) {
            binding.contentLayout
                .viewTreeObserver
                .removeOnGlobalLayoutListener(layoutListener)
        }

        // The state-loss variant keeps dismissal from throwing if state has already been saved.
        dismissAllowingStateLoss()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the arguments lack this entry, as happens when the fragment is not
        // created through newInstance.
        val data = requireArguments().getParcelable<DefaultBottomSheetFragmentData>(
            KEY_DEFAULT_BOTTOM_SHEET_FRAGMENT_DATA
        ) as DefaultBottomSheetFragmentData

        // All four values go to setText(Int), so they must be string resource IDs; an unknown ID
        // throws Resources.NotFoundException.
        binding.titleText.setText(data.titleResID)
        binding.messageText.setText(data.bodyTextData)
        binding.positiveButton.setText(data.primaryBtnResID)
        binding.negativeButton.setText(data.secondaryBtnResID)

        binding.positiveButton.setOnClickListener(PurchaseActionClickListener(this, 2))
        binding.negativeButton.setOnClickListener(PurchaseTagClickListener(this, 2))
    }

    override fun onCancel(dialog: DialogInterface) {
        val arguments = requireArguments()

        // Falls back to an empty key when none was stored.
        val key = arguments.getString(KEY_DEFAULT_BOTTOM_SHEET_FRAGMENT_ARGUMENTS, "")
        val outSide = DefaultAction.OutSide(key)

        // Example: newInstance(data, "buy"), when cancelled, delivers under the result key a
        // bundle mapping "DefaultDialogResultHelper" to OutSide("buy"). The listener tells dialogs
        // apart by the key carried inside the action.
        setFragmentResult(
            DEFAULT_BOTTOM_SHEET_REQUEST_KEY_RESULT,
            bundleOf(DEFAULT_BOTTOM_SHEET_REQUEST_KEY_BUNDLE to outSide)
        )

        // The result is set before super.onCancel continues the cancel.
        super.onCancel(dialog)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // If committing throws IllegalStateException, the sheet is silently not shown and the
        // caller gets no signal.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    companion object Factory {

        private const val KEY_DEFAULT_BOTTOM_SHEET_FRAGMENT_DATA = "DefaultBottomSheetFragmentBundle"
        private const val KEY_DEFAULT_BOTTOM_SHEET_FRAGMENT_ARGUMENTS = "DefaultBottomSheetFragmentRequestKey"
        /**
         * The result channel and the bundle entry share the same string.
         */
        private const val DEFAULT_BOTTOM_SHEET_REQUEST_KEY_RESULT = "DefaultDialogResultHelper"
        private const val DEFAULT_BOTTOM_SHEET_REQUEST_KEY_BUNDLE = "DefaultDialogResultHelper"

        /**
         * The arguments bundle is kept by the framework, so both the data and the request key
         * survive fragment recreation.
         */
        fun newInstance(
            data: DefaultBottomSheetFragmentData,
            requestKey: String
        ): DefaultBottomSheetFragment {
            val defaultErrorBottomSheetFragment =
                DefaultBottomSheetFragment()
            defaultErrorBottomSheetFragment.arguments = bundleOf(
                KEY_DEFAULT_BOTTOM_SHEET_FRAGMENT_DATA to data,
                KEY_DEFAULT_BOTTOM_SHEET_FRAGMENT_ARGUMENTS to requestKey
            )
            return defaultErrorBottomSheetFragment
        }
    }
}
