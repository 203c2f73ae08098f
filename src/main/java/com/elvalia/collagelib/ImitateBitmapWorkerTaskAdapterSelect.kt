/*
 * Takes a 1-based layout index and reloads the collage's layout adapter with that group's icon
 * ids, resetting its selected position to 0.
 */
package com.elvalia.collagelib

import kotlin.jvm.internal.Lambda
import shapes.LayoutBase

internal class ImitateBitmapWorkerTaskAdapterSelect(fragment: CollageFragment) : Lambda<Unit>(1),
  Function1<Int, Unit> {
  private val fragment: CollageFragment

  override fun invoke(selectedIndex: Int) {
    val collageCellAdapter: CollageLayoutAdapter? = fragment.collageAdapter
    if (collageCellAdapter != null) {
      collageCellAdapter.selectedPosition = 0
    }
    if (collageCellAdapter != null) {
      // The index is 1-based: 1 reads collageIconIds[0], and 0 would index -1.
      collageCellAdapter.iconResIds = LayoutBase.collageIconIds[selectedIndex - 1]
    }
    if (collageCellAdapter != null) {
      collageCellAdapter.notifyDataSetChanged()
    }
  }

  init {
    this.fragment = fragment
  }
}
