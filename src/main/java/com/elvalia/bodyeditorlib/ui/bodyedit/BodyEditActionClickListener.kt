/*
 * Routes one click to one of three fragment actions, chosen by the type code given at
 * construction, and casts the target to the fragment class that matches that code. Type 0 resets
 * the deform slider and queues a redo step on the body-edit view. Type 2 passes the cropped
 * rectangle and the source bitmap to the segment callback. Type 3 closes a dialog and publishes
 * its primary action as a fragment result.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.room.BodyEditRedoRunnable
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.ui.SyvaVexFragment
import com.elvalia.eraserlib.dialog.default_.DefaultDialogAction
import com.elvalia.eraserlib.dialog.default_.DefaultDialogFragment

class BodyEditActionClickListener(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // If the target is not of the class that the type expects, this cast throws
                // ClassCastException.
                val fragment = target as NorbeVelFragment
                fragment.binding!!.deformSeekBar.resetThumb()
                val bodyEditView = fragment.binding!!.bodyEditView
                bodyEditView.queueRunnable(BodyEditRedoRunnable(bodyEditView, 2))
                fragment.scheduleDelayedTask()
            }
            2 -> {
                val fragment = target as SyvaVexFragment
                val sourceBitmap = fragment.binding.syvaVexView.getSourceBitmap()
                // A missing or recycled bitmap cannot be passed on, so the user sees an error
                // toast instead. If the fragment is detached, its context is null and nothing is
                // shown.
                if (sourceBitmap != null && !sourceBitmap.isRecycled) {
                    fragment.onSegmentResult?.invoke(fragment.binding.syvaVexView.croppedRect, sourceBitmap)
                } else {
                    val context = fragment.context
                    if (context != null) {
                        Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            3 -> {
                val fragment = target as DefaultDialogFragment
                // Dismissal allows state loss, so it still works after the host has saved its
                // state.
                fragment.dismissAllowingStateLoss()
                // A missing request key becomes an empty string. A missing reason stays null and
                // is left out of the bundle.
                val primary = DefaultDialogAction.Primary(
                    fragment.requireArguments().getString("DefaultDialogFragmentRequestKey", "")
                )
                val reason = fragment.requireArguments().getString("DefaultDialogFragmentReasonKey", null)
                // Reports the primary action to whoever listens for the dialog's result.
                val bundle = Bundle()
                bundle.putParcelable("ProcessingIncompleteAction", primary)
                if (reason != null) {
                    bundle.putString("ProcessingIncompleteReason", reason)
                }
                fragment.setFragmentResult("EraserLibDefaultDialogResultHelper", bundle)
            }
        }
    }
}
