/*
 * Shows the selected media as a RecyclerView list. Real items get a Glide-loaded thumbnail and a
 * remove button, while placeholder items get a fixed drawable and no button. Each holder keeps its
 * bound view state, so a remove click reports the item currently shown through the listener set on
 * the adapter.
 */
package app.gallery.selected

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import com.elvalia.gallerylib.R.drawable as GalleryDrawables
import com.elvalia.gallerylib.R.layout as GalleryLayouts
import com.elvalia.gallerylib.R.id as GalleryViewIds

internal class SelectedMediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount and onBindViewHolder read this list directly, so after changing it the caller
     * must notify the adapter, for example through a DiffUtil result.
     */
    val items: ArrayList<SelectedMediaItemViewState> = arrayListOf()

    var onRemoveListener: ((layerItem: SelectedMediaItemViewState) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // The listener is captured per holder here, so onRemoveListener must be set before holders
        // are created. Later changes do not reach existing holders.
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                GalleryLayouts.view_gallery_lib_selected_media_list_item, parent, false
            ), onRemoveListener
        )
    }

    override fun onBindViewHolder(holderMain: RecyclerView.ViewHolder, position: Int) {
        val holder = holderMain as ItemViewHolder
        val viewState = items[position]
        // This is updated on every bind so the click handler, set only once in init, sees the
        // current item.
        holder.viewState = viewState

        val isPlaceholder = viewState.isPlaceholder()
        val removeButton = holder.removeButton as ImageView
        val mediaImageView = holder.mediaImage as ImageView

        // if item is placeholder then show placeholder image view and hide remove button.
        if (isPlaceholder) {
            // Cancels any pending thumbnail load into this recycled view, so a late result cannot
            // replace the placeholder.
            Glide.with(mediaImageView).clear(mediaImageView)
            mediaImageView.setImageResource(
                GalleryDrawables.bg_gallerylib_multiselection_item_placeholder
            )

            removeButton.visibility = View.GONE
            return
        }

        // if item is normal item then show image view and show remove button.
        // load image to view.
        val builder = Glide.with(mediaImageView)
            .asDrawable()
            .load(viewState.uri)

        // Requests a 300 by 300 target, and centerInside scales the image to fit within it without
        // cropping.
        builder
            .override(300, 300)
            .centerInside()
            .into(mediaImageView)

        removeButton.visibility = View.VISIBLE
    }

    class ItemViewHolder(
        val rootView: View,
        val removeListener: ((layerItem: SelectedMediaItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(rootView) {

        companion object {
            const val defaultFlag = 0
        }

        var viewState: SelectedMediaItemViewState? = null
        val removeButton: ImageView

        val mediaImage: ImageView

        init {

            removeButton = rootView.findViewById(GalleryViewIds.imageViewRemove)
            mediaImage = rootView.findViewById(GalleryViewIds.imageViewMediaItem)

            // handle remove
            removeButton.setOnClickListener {
                viewState?.let {
                    removeListener?.invoke(it)
                }
            }
        }
    }
}
