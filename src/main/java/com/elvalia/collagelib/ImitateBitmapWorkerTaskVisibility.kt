/*
 * Applies a visibility value to the fragment's options layout and, only when that value is
 * View.VISIBLE, selects menu 7 on the fragment.
 */
package com.elvalia.collagelib

import android.view.View
import kotlin.jvm.internal.Lambda

internal class ImitateBitmapWorkerTaskVisibility(fragment: CollageFragment) : Lambda<Unit>(1), Function1<Int, Unit> {
  private val fragment: CollageFragment
  override fun invoke(visibility: Int) {
    fragment.requireBinding().optionsLayout.setVisibility(visibility)
    // INVISIBLE or GONE only hide the layout; no menu is selected for them.
    if (visibility == View.VISIBLE) {
      fragment.selectMenu(7)
    }
  }

  init {
    this.fragment = fragment
  }
}
