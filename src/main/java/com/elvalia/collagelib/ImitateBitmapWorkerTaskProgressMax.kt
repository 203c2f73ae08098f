/*
 * Sets the fragment's progress seek bar to its own maximum value, reaching the bar through the
 * fragment's binding both times.
 */
package com.elvalia.collagelib

import kotlin.jvm.internal.Lambda

internal class ImitateBitmapWorkerTaskProgressMax(fragment: CollageFragment) : Lambda<Unit>(0), Function0<Unit> {
  private val fragment: CollageFragment

  override fun invoke() {
    fragment.requireBinding().progressSeekBar.setProgress(fragment.requireBinding().progressSeekBar.getMax())
  }

  init {
    this.fragment = fragment
  }
}
