/*
 * Parameterless callback that forwards an image-selected event to the collage fragment's
 * onImageSelected.
 */
package com.elvalia.collagelib

import kotlin.jvm.internal.Lambda

internal class ImitateBitmapWorkerTaskImageSelected(fragment: CollageFragment) : Lambda<Unit>(0), Function0<Unit> {
  private val fragment: CollageFragment

  override fun invoke() {
    fragment.onImageSelected()
  }

  init {
    this.fragment = fragment
  }
}
