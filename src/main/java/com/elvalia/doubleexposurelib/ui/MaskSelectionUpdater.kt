/*
 * Copies the new mask list into the adapter, refreshes the changed rows, and when the list is
 * visible scrolls it after a delay to bring the selected item into view. It finally tells the
 * rewarded model whether the selected item is pro.
 */
package com.elvalia.doubleexposurelib.ui

import syvavex.ViewStateHolder

@Suppress("UNCHECKED_CAST")
internal class MaskSelectionUpdater(private val fragment: SyvaVexFragment) :
  (ViewStateHolder) -> Unit {

  override fun invoke(viewStateHolder: ViewStateHolder) {
    fragment.binding.maskSelectionView.run {
      adapter.run {
        (items as MutableList<Any>).clear()
        (items as MutableList<Any>).addAll(viewStateHolder.viewState.viewStateListMask)
      }

      // DataSet changed
      if (viewStateHolder.visible) {
        // When visible the whole list is refreshed. Otherwise only the rows at position and count
        // are refreshed, and -1 skips a row.
        adapter.run { notifyDataSetChanged() }
      } else {
        if (viewStateHolder.position != -1) {
          adapter.run { notifyItemChanged(viewStateHolder.position) }
        }
        if (viewStateHolder.count != -1) {
          adapter.run { notifyItemChanged(viewStateHolder.count) }
        }
      }

      // Drops any pending scroll so that only the newest selection's scroll runs.
      handler.removeCallbacksAndMessages(null)

      if (viewStateHolder.visible) {
        // Delayed 500 ms so the refreshed rows are laid out before visible positions are read.
        handler.postDelayed({
          var dx = 0
          val firstPosition = imageMaskRecyclerViewLayoutManager.findFirstVisibleItemPosition()
          val lastPosition = imageMaskRecyclerViewLayoutManager.findLastVisibleItemPosition()
          var oldPosition = lastPosition
          // Example: visible rows 3 to 7 and count 2 give oldPosition 3, and scrolling goes left.
          // Count 9 keeps oldPosition 7, and scrolling goes right.
          if (viewStateHolder.count < firstPosition) {
            oldPosition = firstPosition
          }

          if (oldPosition != viewStateHolder.count) {
            // For the first item, no scroll is done if it is already fully visible; otherwise the
            // list jumps to position 0.
            if (viewStateHolder.count == 0) {
              imageMaskRecyclerViewLayoutManager
                .run {
                  if (findFirstCompletelyVisibleItemPosition() == 0) {
                    adapter.notifyItemChanged(viewStateHolder.count)
                    return@postDelayed
                  }
                  adapter.notifyItemChanged(viewStateHolder.count)
                  scrollToPosition(viewStateHolder.count)
                }
            } else {

              //check which direction to scroll
              if (oldPosition > viewStateHolder.count) {
                // A jump of more than one item scrolls left by half the screen width; a jump of
                // one scrolls left by one item's width.
                dx = if (oldPosition > viewStateHolder.count + 1) {
                  -(resources.displayMetrics.widthPixels / 2)
                } else {
                  -binding.maskRecyclerView.getChildAt(0).measuredWidth
                }
              } else {
                val rvWidth = binding.maskRecyclerView.width
                val itemWidth = binding.maskRecyclerView.getChildAt(0).measuredWidth
                val extraWidth = rvWidth - itemWidth
                // Example: count 9 with last visible 7 scrolls right by the width of the last
                // child.
                dx = if (viewStateHolder.count != lastPosition) {
                  binding.maskRecyclerView.run { layoutManager?.getChildAt(childCount - 1) }?.measuredWidth
                    ?: 0
                } else {
                  extraWidth
                }
              }
              // The scroll is wrapped in withCatchException.
              withCatchException {
                binding.maskRecyclerView.scrollBy(dx, 0)
              }
            }
          }
        }, 500)
      }

      // A count outside the list gives null, which counts as not pro.
      val selectedItem = viewStateHolder.viewState.viewStateListMask.getOrNull(viewStateHolder.count)
      fragment.rewardedViewModel?.setSelectedItemPremium(selectedItem?.maskData?.maskItem?.isPro == true)
    }
  }
}
