package com.elvalia.maskeditlib

import androidx.fragment.app.Fragment
import com.elvalia.maskeditlib.ui.MaskEditFragment
import com.elvalia.photoeditorlib.FingerTap

/**
 * The mask editor that a tool's mask-edit control opened over [host]: once it shows its picture, a
 * finger draws the clear brush (the editor's first) across the picture's middle row, then taps Save
 * (unless [save] is false).
 */
internal fun eraseTheMiddleRowInTheMaskEditor(host: Fragment, save: Boolean = true, idleUntil: (() -> Boolean) -> Unit) {
    idleUntil { host.childFragmentManager.fragments.any { it is MaskEditFragment && it.view != null } }
    val editor = host.childFragmentManager.fragments.first { it is MaskEditFragment } as MaskEditFragment
    val view = editor.binding.maskEditView
    idleUntil { view.width > 0 && view.result != null }
    val row = floatArrayOf(0f, view.result!!.height / 2f).also { view.drawMatrix.mapPoints(it) }[1]
    FingerTap.stroke(view, row, 1f, view.width - 1f)
    if (save) FingerTap.tap(editor.binding.saveButton)
}
