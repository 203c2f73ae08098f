/*
 * Shows gallery items in a RecyclerView as square cells, each with a main image and an action
 * icon. submitList diffs the old and new lists through GalleryDiffCallback, then swaps the backing
 * list. onCreateViewHolder builds each cell's binding by hand and gives it the current click
 * listener. onBindViewHolder records the item on the holder and chooses what the two image views
 * show based on the item's kind.
 */
package app.homepage.gallery

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.home.SquareImageBinding
import coil.imageLoader
import coil.load
import coil.request.ImageRequest
import com.elvalia.homepagetemplatelib.LayoutIds
import com.elvalia.homepagetemplatelib.ResourceIds
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState
import app.ext.hide
import com.elvalia.homepagetemplatelib.internal.utils.views.WidthBasedSquareLayout
import app.ext.show
import androidx.viewbinding.ViewBindings

internal class GalleryAdapter : RecyclerView.Adapter<GalleryViewHolder>() {

    /**
     * This is read once per holder in onCreateViewHolder, so setting it after cells exist only
     * reaches holders created afterwards.
     */
    var itemClickListener: ((item: GalleryState.GalleryItem) -> Unit)? = null
    val items: ArrayList<GalleryState.GalleryItem> = ArrayList()

    fun submitList(itemList: List<GalleryState.GalleryItem>) {
        // The callback keeps a reference to this same ArrayList rather than a copy, so the diff
        // must be fully computed here before the list is cleared below.
        val diffResult = DiffUtil.calculateDiff(GalleryDiffCallback(items, itemList))
        diffResult.dispatchUpdatesTo(this)
        items.clear()
        items.addAll(itemList)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val item = items[position]
        // Stored so the holder's click handler reports the item bound last, even after the view is
        // recycled.
        holder.item = item

        with(holder.binding) {
            when (item) {
                is GalleryState.GalleryItem.NativeGalleryItem -> {
                    imageViewGalleryAction.show()
                    imageViewGalleryItem.load(item.placeHolderDrawable)
                }
                is GalleryState.GalleryItem.MediaItem -> {
                    imageViewGalleryAction.hide()
                    imageViewGalleryItem.apply {
                        // An empty Uri means there is nothing to fetch, so the placeholder is
                        // shown instead of issuing a request.
                        if (item.uri == Uri.EMPTY) {
                            load(item.placeHolderDrawable)
                        } else {
                            val request = ImageRequest.Builder(context).apply {
                                data(item.uri)
                                target(imageViewGalleryItem)
                                // Asks Coil for a fixed 300 by 300 pixel size instead of measuring
                                // the target view.
                                size(300, 300)
                            }.build()

                            imageViewGalleryItem.context.imageLoader.enqueue(request)
                        }

                    }
                }
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view = inflater.inflate(LayoutIds.widget_home_page_template_gallery_item, parent, false)

        // Id of the child view currently being looked up, reported if it is missing
        var missingId = ResourceIds.imageViewGalleryAction
        val imageViewGalleryAction = ViewBindings.findChildViewById(view, missingId) as AppCompatImageView?
        if (imageViewGalleryAction != null) {
            missingId = ResourceIds.imageViewGalleryItem
            val imageViewGalleryItem = ViewBindings.findChildViewById(view, missingId) as AppCompatImageView?
            if (imageViewGalleryItem != null) {
                // The root is cast to WidthBasedSquareLayout, so the inflated layout's root must
                // be of that type.
                val binding = SquareImageBinding(
                    view as WidthBasedSquareLayout,
                    imageViewGalleryAction,
                    imageViewGalleryItem
                )

                return GalleryViewHolder(binding, itemClickListener)
            }
        }
        // Reached only when one of the two lookups returned null; missingId then holds the id that
        // failed, so the message names it.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
