/*
 * Shows folders in a RecyclerView, each row with a preview image and the folder name, and reports
 * row taps to a callback. Rows are bound from the public items list, and each holder stores its
 * row's view state so its click handler can pass it on. The listener is handed to each holder when
 * the holder is created. It must therefore be set before rows are created, or those rows never
 * report taps.
 */
package app.color

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.elvalia.gallerylib.R.layout as GalleryLayouts
import com.elvalia.gallerylib.R.id as GalleryViewIds

/**
 * Folders list adapter.
 */
class FoldersListAdapter : RecyclerView.Adapter<FoldersListAdapter.FolderViewHolder>() {

    val items = ArrayList<FoldersListItemViewState>()
    var itemClickListener: ((FoldersListItemViewState) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): FolderViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(GalleryLayouts.view_gallery_lib_folders_item, parent, false)
        return FolderViewHolder(view, itemClickListener)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folderItem = items[position]
        // Recycled holders get this overwritten on each bind, so a tap reports the item shown now.
        holder.viewState = folderItem

        /*
        Load the folder preview.
         */
        Glide.with(holder.previewImage).load(folderItem.folderItem.previewFileUri)
            .override(300, 300)
            .centerCrop().into(holder.previewImage)

        val folderName = folderItem.folderItem.folderName
        holder.nameText.text = folderName
    }

    class FolderViewHolder(view: View, val clickListener: ((FoldersListItemViewState) -> Unit)?) :
        RecyclerView.ViewHolder(view) {

        @JvmField
        var viewState: FoldersListItemViewState? = null
        val previewImage: ImageView = itemView.findViewById(GalleryViewIds.imageViewPreview)
        val nameText: TextView = itemView.findViewById(GalleryViewIds.textViewFolderItemName)

        init {
            itemView.setOnClickListener {
                // A tap before the first bind finds viewState null and is ignored.
                clickListener?.invoke(viewState ?: return@setOnClickListener)
            }
        }
    }
}
