/*
 * Delivers a loaded mask and its matrix values to the view once a layout pass has happened.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View
import syvavex.MaskSelection

class MaskLoadLayoutListener(
  private val fragment: SyvaVexFragment,
  private val selection: MaskSelection
) : View.OnLayoutChangeListener {

  // called after first layout change

  override fun onLayoutChange(
    view: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    // Removed at once so the mask is applied only on the first layout change.
    view.removeOnLayoutChangeListener(this)

    fragment.binding.syvaVexView.run {
      setMaskLoadResult(selection.maskItemViewState.loadedMask, selection.requestData?.matrixValues)
    }
  }
}
