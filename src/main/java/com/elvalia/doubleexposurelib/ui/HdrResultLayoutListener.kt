/*
 * One-shot layout listener that passes the fragment's HDR result to the view after layout and then
 * stops listening.
 */
package com.elvalia.doubleexposurelib.ui

import android.view.View

class HdrResultLayoutListener(private val fragment: SyvaVexFragment) :
  View.OnLayoutChangeListener {

  override fun onLayoutChange(
    view: View, left: Int, top: Int, right: Int, bottom: Int,
    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
  ) {
    // Unregisters itself first so later layout passes don't deliver the result again.
    view.removeOnLayoutChangeListener(this)
    fragment.binding.syvaVexView.setHdrResultCompleted(fragment.hdrResult)
  }
}
