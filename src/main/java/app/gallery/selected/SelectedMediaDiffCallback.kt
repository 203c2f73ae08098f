/*
 * Tells DiffUtil how to compare the old and new selected-media lists. Any two placeholders count
 * as the same item with the same content. Other items match by id and are then compared by
 * equality.
 */
package app.gallery.selected

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

internal class SelectedMediaDiffCallback(
    private val oldList: ArrayList<SelectedMediaItemViewState>,
    private val newList: List<SelectedMediaItemViewState>)
    : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        // if old and new item is place holder
        if (oldList[oldItemPosition].isPlaceholder()
            && newList[newItemPosition].isPlaceholder()) {
            // Placeholders are interchangeable, so their ids are not compared.
            return true
        }

        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        // if old and new item is place holder
        if (oldList[oldItemPosition].isPlaceholder()
            && newList[newItemPosition].isPlaceholder()) {
            return true
        }

        // This uses equals, so any changed field makes DiffUtil rebind the matching item.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
