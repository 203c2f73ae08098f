/*
 * Parameterless callback that forwards a touch on the collage to the fragment's onCollageTouched.
 */
package com.elvalia.collagelib

import kotlin.jvm.internal.Lambda

internal class ImitateBitmapWorkerTaskCollageTouched(fragment: CollageFragment) : Lambda<Unit>(0), Function0<Unit> {
  private val fragment: CollageFragment

  override fun invoke() {
    fragment.onCollageTouched()
  }

  init {
    this.fragment = fragment
  }
}
