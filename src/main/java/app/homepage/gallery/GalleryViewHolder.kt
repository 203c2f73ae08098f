/*
 * Holds one gallery cell's binding and forwards clicks on the cell to the optional callback,
 * passing the item last bound to it.
 */
package app.homepage.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding.home.SquareImageBinding
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState

internal class GalleryViewHolder(
    val binding: SquareImageBinding,
    val onItemClick: ((item: GalleryState.GalleryItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val viewType = 0
    }

    var item: GalleryState.GalleryItem? = null

    init {
        // A click before any bind, or with no callback set, does nothing.
        binding.root.setOnClickListener {
            item?.apply {
                onItemClick?.invoke(this)
            }
        }
    }
}
