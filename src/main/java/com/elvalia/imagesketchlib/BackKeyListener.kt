/*
 * Handles the back key for a SketchEditFragment. On key-down it first hides the edit view if it is
 * visible. Otherwise, while no result is delivered, it reports a loading flag. Once the result is
 * delivered, it lets the key pass through.
 */
package com.elvalia.imagesketchlib

import android.view.KeyEvent
import android.view.View
import com.elvalia.imagesketchlib.sketchview.BrushType

class BackKeyListener(private val fragment: SketchEditFragment) : View.OnKeyListener {

  override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Only key-down is consumed; the matching key-up falls through to return false.
      if (event!!.action == KeyEvent.ACTION_DOWN) {
        if (fragment.binding.editView.visibility == View.VISIBLE) {
          val sketchEditView = fragment.binding.editView
          sketchEditView.visibility = View.INVISIBLE
          // CLEAR is selected before the hide listener runs, so the listener sees that brush type.
          sketchEditView.selectBrushType(BrushType.CLEAR)
          sketchEditView.onSketchEditViewHideListener?.invoke()
        } else if (!fragment.isResultDelivered) {
          // The loading flag is true unless the fragment is in its none mode.
          if (!fragment.isModeNone) {
            fragment.onLoadingChangedCallback?.invoke(true)
          } else {
            fragment.onLoadingChangedCallback?.invoke(false)
          }
        } else {
          return false
        }
        return true
      }
    }

    return false
  }
}
