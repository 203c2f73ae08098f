/*
 * Parameterless callback that forwards an add-image event to the collage fragment's
 * onAddImageRequested.
 */
package com.elvalia.collagelib

import kotlin.jvm.internal.Lambda

internal class ImitateBitmapWorkerTaskAddImage(fragment: CollageFragment) : Lambda<Unit>(0), Function0<Unit> {
  private val fragment: CollageFragment

  override fun invoke() {
    fragment.onAddImageRequested()
  }

  init {
    this.fragment = fragment
  }
}
