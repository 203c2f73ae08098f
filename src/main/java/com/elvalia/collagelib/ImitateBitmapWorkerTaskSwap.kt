/*
 * Swaps the filter configs of two collage cells, then leaves swap mode on both the fragment flag
 * and the collage view and hides the swap info layout.
 */
package com.elvalia.collagelib

import android.view.View
import com.elvalia.imagefilterlib.PresetFilterConfig
import kotlin.jvm.internal.Lambda

internal class ImitateBitmapWorkerTaskSwap(fragment: CollageFragment) : Lambda<Unit>(2), Function2<Int, Int, Unit> {
  private val fragment: CollageFragment

  override fun invoke(cellIndex1: Int, cellIndex2: Int) {
    // The first config is held before its index is overwritten; for example, configs [A, B, C]
    // with indices 0 and 2 become [C, B, A].
    val cfg1: PresetFilterConfig = fragment.presetFilterConfigs.get(cellIndex1)
    val swapCfg2 = fragment.presetFilterConfigs.get(cellIndex2)
    fragment.presetFilterConfigs.set(cellIndex1, swapCfg2)
    fragment.presetFilterConfigs.set(cellIndex2, cfg1)
    fragment.isSwapMode = false
    val collageView: CollageView? = fragment.collageView
    if (collageView != null) {
      collageView.setSwapMode(false)
    }
    // INVISIBLE hides the info layout but keeps its space in the layout, unlike GONE.
    fragment.requireBinding().swapInfoLayout.setVisibility(View.INVISIBLE)
  }

  init {
    this.fragment = fragment
  }
}
