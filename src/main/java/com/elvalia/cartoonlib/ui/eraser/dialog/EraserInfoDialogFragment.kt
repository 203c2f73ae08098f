/*
 * Shows the eraser tip layout as a dialog through GotItBinding. The style is set in onCreate,
 * before the dialog is built, and the button is wired in onViewCreated, once the view exists.
 */
package com.elvalia.cartoonlib.ui.eraser.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.resources.Layouts
import app.resources.Styles
import app.viewbinding.GotItBinding

/**
 * The eraser's tip: an animation of erasing and a "got it" button that closes it.
 */
class EraserInfoDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only has an effect before the dialog is created, which happens after onCreate.
        setStyle(STYLE_NORMAL, Styles.ToonAppWideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = GotItBinding.bind(inflater.inflate(Layouts.cartoonlib_dialog_eraser_info, container, false)).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is bound again to reach the button; a tap dismisses the dialog.
        GotItBinding.bind(view).gotItButton.setOnClickListener { dismiss() }
    }
}
