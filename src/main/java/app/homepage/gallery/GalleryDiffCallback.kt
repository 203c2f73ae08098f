/*
 * Tells DiffUtil how to match gallery items between the adapter's old list and a new one: items
 * with the same id count as the same entry, and equal items need no rebind.
 */
package app.homepage.gallery

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState

internal class GalleryDiffCallback(
    oldItemList: ArrayList<GalleryState.GalleryItem>,
    newItemList: List<GalleryState.GalleryItem>
) : DiffUtil.Callback() {

    val oldItems: List<GalleryState.GalleryItem> = oldItemList
    val newItems: List<GalleryState.GalleryItem> = newItemList

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // DiffUtil only asks this for pairs already matched by id, so false here means a rebind
        // rather than a remove and insert.
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
