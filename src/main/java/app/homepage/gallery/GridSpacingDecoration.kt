/*
 * Spreads a fixed gap between grid or list items as RecyclerView item offsets. getItemOffsets
 * finds each item's span index and line index. The companion helpers then split the gap so each
 * pair of neighbours adds up to the whole spacing, while the outer edges get none. Gaps across
 * spans are divided by the span count, and gaps between lines by the line count derived from the
 * adapter's item count.
 */
package app.homepage.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    val includeEdge = false
    val leadingItems = 0

    companion object {
        // Part of the spacing placed before an item at the given index
        fun calculateSpacingShare(
            spacing: Int,
            index: Int,
            numberOfItemsInRow: Int?
        ): Int {
            if (numberOfItemsInRow == null) return 0
            if (numberOfItemsInRow == 0) return 0
            return (spacing * index / numberOfItemsInRow)
        }

        /**
         * Returns the floored value of spacing times (index + 1) over the count, or 0 with no
         * count; spacing 30 at index 0 of 3 gives 10.
         */
        fun calculateEndSpacing(spacing: Int, index: Int, numberOfItemsInRow: Int?): Int {
            if (numberOfItemsInRow == null) return 0
            return (spacing * (index + 1) / numberOfItemsInRow)
        }

        // Remaining part of the spacing placed after an item at the given index
        fun calculateStartSpacing(spacing: Int, index: Int, numberOfItemsInRow: Int?): Int {
            // With no line count the whole spacing goes after the item, while
            // calculateSpacingShare puts 0 before it.
            if (numberOfItemsInRow == null) return spacing
            if (numberOfItemsInRow == 0) return 0
            // With spacing 30 over 3 spans this gives 20, 10 and 0 for indexes 0, 1 and 2, and
            // calculateSpacingShare gives 0, 10 and 20, so each pair of neighbours sums to 30.
            return spacing - (spacing * (index + 1) / numberOfItemsInRow)
        }
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager

        // Any other layout manager, including LinearLayoutManager, is treated as a single span.
        val spanCount = when (layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            is StaggeredGridLayoutManager -> layoutManager.spanCount
            else -> 1
        }

        // A view with no adapter position yields RecyclerView.NO_POSITION (-1), which falls into
        // the zero-offset branch below.
        val position = parent.getChildAdapterPosition(view)
        val columnIndex = position - leadingItems * spanCount
        if (columnIndex >= 0) {
            val itemCount = parent.adapter?.itemCount
            // Rounded up: 10 items over 3 spans gives 4, so a partial last row is counted.
            // No items gives 0, which both helpers turn into zero offsets. With no adapter this is null.
            val itemsPerColumn = itemCount?.plus(spanCount - 1)?.div(spanCount)?.minus(leadingItems)

            val orientation = when (val orientationLayoutManager = parent.layoutManager) {
                is LinearLayoutManager -> orientationLayoutManager.orientation
                is GridLayoutManager -> orientationLayoutManager.orientation
                is StaggeredGridLayoutManager -> orientationLayoutManager.orientation
                else -> RecyclerView.VERTICAL
            }

            // In a 3-span grid, position 7 gives current 1 and column 2: the middle slot of the
            // third line.
            val current = columnIndex % spanCount
            val column = columnIndex / spanCount

            if (includeEdge) {
                when (orientation) {
                    RecyclerView.HORIZONTAL -> {
                        outRect.top = spacing - current * spacing / spanCount
                        outRect.bottom = calculateEndSpacing(spacing, current, spanCount)
                        outRect.left =
                            if (itemsPerColumn == null) spacing else spacing - column * spacing / itemsPerColumn
                        outRect.right = calculateEndSpacing(spacing, column, itemsPerColumn)
                    }
                    RecyclerView.VERTICAL -> {
                        outRect.left = spacing - current * spacing / spanCount
                        outRect.right = calculateEndSpacing(spacing, current, spanCount)
                        outRect.top =
                            if (itemsPerColumn == null) spacing else spacing - column * spacing / itemsPerColumn
                        outRect.bottom = calculateEndSpacing(spacing, column, itemsPerColumn)
                    }
                }
            } else {
                when (orientation) {
                    RecyclerView.HORIZONTAL -> {
                        outRect.top = calculateSpacingShare(spacing, current, spanCount)
                        outRect.bottom = calculateStartSpacing(spacing, current, spanCount)
                        outRect.left = calculateSpacingShare(spacing, column, itemsPerColumn)
                        outRect.right = calculateStartSpacing(spacing, column, itemsPerColumn)
                    }
                    RecyclerView.VERTICAL -> {
                        // In a vertical grid, spans are columns and lines are rows, so horizontal
                        // offsets are divided by span count and vertical ones by line count; the
                        // horizontal case swaps the two.
                        outRect.left = calculateSpacingShare(spacing, current, spanCount)
                        outRect.right = calculateStartSpacing(spacing, current, spanCount)
                        // Ten items over 3 spans give 4 rows; with spacing 30, row 0 gets top 0
                        // and bottom 23 and row 1 gets top 7, so the gap between them is 30.
                        outRect.top = calculateSpacingShare(spacing, column, itemsPerColumn)
                        outRect.bottom = calculateStartSpacing(spacing, column, itemsPerColumn)
                    }
                }
            }
        } else {
            outRect.left = 0
            outRect.right = 0
            outRect.top = 0
            outRect.bottom = 0
        }
    }
}
