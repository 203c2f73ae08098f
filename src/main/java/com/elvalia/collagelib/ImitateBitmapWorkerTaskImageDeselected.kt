/*
 * Parameterless callback that forwards an image-deselected event to the collage fragment's
 * onImageDeselected.
 */
package com.elvalia.collagelib

import kotlin.jvm.internal.Lambda

internal class ImitateBitmapWorkerTaskImageDeselected(fragment: CollageFragment) : Lambda<Unit>(0), Function0<Unit> {
  private val fragment: CollageFragment

  override fun invoke() {
    fragment.onImageDeselected()
  }

  init {
    this.fragment = fragment
  }
}
