/*
 * Selects the clicked item. When the selection changes, it invokes the callback, rebinds the old
 * row, moves selectedPosition and rebinds the new row.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.view.View

class ShapeClickListener(
    private val adapter: ShapeAdapter,
    private val holder: ShapeAdapter.ShapeViewHolder,
    private val clickCallback: ((Int) -> Unit)?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Tapping the item that is already selected does nothing.
        if (adapter.selectedPosition != holder.adapterPosition) {
            clickCallback?.invoke(holder.adapterPosition)
            adapter.notifyItemChanged(adapter.selectedPosition)
            adapter.selectedPosition = holder.adapterPosition
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
    }
}
