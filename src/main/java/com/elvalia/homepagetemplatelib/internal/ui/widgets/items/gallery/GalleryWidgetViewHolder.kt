/*
 * Wraps a GalleryWidgetView as a RecyclerView holder and wires its three listeners once, at
 * construction, to the optional callbacks passed in. A null callback simply drops the event.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.StoragePermissionEvent
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.gallery.GalleryState.GalleryItem

internal class GalleryWidgetViewHolder(
    val galleryWidgetView: GalleryWidgetView,
    val onItemClick: ((GalleryItem) -> Unit)?,
    val onPermissionAllow: ((Boolean) -> Unit)?,
    val onActionClick: ((StoragePermissionEvent) -> Unit)?
) : RecyclerView.ViewHolder(galleryWidgetView) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    init {
        // Placeholder media items (empty uri) are not clickable
        galleryWidgetView.setItemClickListener {
            // MediaItems with a real uri and every NativeGalleryItem pass through; a null result
            // skips onItemClick.
            when (it) {
                is GalleryItem.MediaItem -> (if (it.uri != Uri.EMPTY) it else null)
                else -> it
            }?.let { onItemClick?.invoke(it) }
        }
        // Forwards the permanently-denied flag computed by the view unchanged.
        galleryWidgetView.permissionAllowClickListener = { onPermissionAllow?.invoke(it) }
        galleryWidgetView.setActionListener { onActionClick?.invoke(it) }
    }
}
