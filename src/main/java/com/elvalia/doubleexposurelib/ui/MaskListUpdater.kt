/*
 * Replaces the mask adapter's items with the new list and tells the adapter how much changed.
 */
package com.elvalia.doubleexposurelib.ui

@Suppress("UNCHECKED_CAST")
internal class MaskListUpdater(private val fragment: SyvaVexFragment) :
  (MaskViewState) -> Unit {
  override fun invoke(maskViewState: MaskViewState) {
    fragment.binding.maskSelectionView.run {
      adapter.run {
        (items as MutableList<Any>).clear()
        (items as MutableList<Any>).addAll(maskViewState.viewStateListMask)

        // A changedPosition of -1 refreshes the whole list, and any other value refreshes only
        // that row.
        if (maskViewState.changedPosition == -1) {
          notifyDataSetChanged()
        } else {
          notifyItemChanged(maskViewState.changedPosition)
        }
      }
    }
  }
}
