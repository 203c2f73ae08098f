/*
 * Bottom sheet that offers two options. Each option gets a listener that is handed this dialog.
 * The view comes from the binding delegate, and the bottom-sheet theme is applied in onCreate.
 * show adds the fragment itself and tolerates a fragment manager that has already saved its state.
 */
package com.elvalia.melsavel.pickeroptionsdialog

import app.click.ScreenClickListener
import app.click.ViewClickListener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import activitybinding.FragmentViewBindingDelegate

import melsavel.rate.DialogPickerOptionsBinding

import melsavel.res.LayoutIds
import melsavel.res.StyleIds

class PickerOptionsDialog : BottomSheetDialogFragment() {

    private val binding by FragmentViewBindingDelegate<DialogPickerOptionsBinding>(LayoutIds.dialog_picker_options)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, StyleIds.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Listeners are attached before the root is returned, so both options respond as soon as
        // the sheet appears.
        binding.secondOption.setOnClickListener(ScreenClickListener(this, 0))
        binding.firstOption.setOnClickListener(ViewClickListener(this, 0))
        return binding.root
    }

    /**
     * Commits its own transaction instead of calling super.show. A plain commit throws
     * IllegalStateException after state is saved, so it retries with commitAllowingStateLoss. If
     * that also throws, the sheet is not shown.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            fragmentManager.beginTransaction().add(this, tag).commit()
        } catch (exc: IllegalStateException) {
            try {
                fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
            } catch (exc: IllegalStateException) {
            }
        }
    }
}
