/*
 * A paged RecyclerView adapter that shows gallery media thumbnails. Each cell is loaded through
 * Glide. Video cells also get a play icon and a formatted duration, and cells that are part of the
 * selection get a badge with a number. Rows arrive as MediaListItemViewState values from a paging
 * source, and the diff callback decides which rows rebind. Null rows are placeholders, and their
 * views are reset so a recycled holder shows nothing stale.
 */
package app.gallery3

import android.animation.AnimatorInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import galleryresources.GalleryAnimators
import galleryresources.GalleryLayouts
import galleryresources.GalleryViewIds

import gallerymedia.GalleryMediaData

import java.util.concurrent.TimeUnit

class MediaListAdapter :
    PagingDataAdapter<MediaListItemViewState, RecyclerView.ViewHolder>(MediaListItemDiffCallback.DIFF_CALLBACK) {
    /**
     * Finds its child views once at creation so that binding does no view lookups.
     */
    class MediaViewHolder(
        view: View,
        val onClickCallback: ((MediaListItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Set on every bind and null for placeholder rows.
         */
        var item: MediaListItemViewState? = null
        val imageView: ImageView = view.findViewById(GalleryViewIds.imageViewMediaItem)
        val playIconView: ImageView = view.findViewById(GalleryViewIds.imageViewPlayIcon)
        val durationView: TextView = view.findViewById(GalleryViewIds.textViewVideoDuration)
        val addedCountView: TextView =
            view.findViewById(GalleryViewIds.textViewAddedCount)

        init {
            view.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                view.context,
                GalleryAnimators.gallerylib_item_animator
            )
            // Tags the listener with type 0 and passes the holder itself as the target.
            view.setOnClickListener(ClickListener(this, 0))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val mediaHolder = holder as MediaViewHolder
        // PagingDataAdapter returns null for a position that has not loaded yet when placeholders
        // are enabled.
        val item = getItem(position)
        mediaHolder.item = item
        if (item != null) {
            // Decodes at a fixed 300 by 300 size and centre-crops, which keeps thumbnail memory
            // bounded.
            Glide.with(mediaHolder.imageView)
                .load(item.mediaItem.source.uri())
                .override(300, 300)
                .centerCrop()
                .into(mediaHolder.imageView)

            val sourceInfo = item.mediaItem.source
            // Only image and video sources change the icon and duration views.
            when {
                // item is an image
                sourceInfo is GalleryMediaData.ImageSource -> {
                    mediaHolder.playIconView.visibility = View.GONE
                    mediaHolder.durationView.visibility = View.GONE
                }
                sourceInfo is GalleryMediaData.VideoSource -> {
                    mediaHolder.playIconView.visibility = View.VISIBLE
                    mediaHolder.durationView.visibility = View.VISIBLE

                    // The duration is in milliseconds and is formatted as [h:]m:ss. For example,
                    // 65000 ms is 65 s, giving 0 hours, 1 minute and 5 seconds, so "1:05". 3725000
                    // ms is 3725 s, giving 1 hour, 125 s left, 2 minutes and 5 seconds, so
                    // "1:2:05". Minutes are not zero-padded.
                    val videoSeconds =
                        TimeUnit.MILLISECONDS.toSeconds(sourceInfo.duration)
                    val videoSecondsInt = videoSeconds.toInt()
                    val hours = videoSecondsInt / 3600
                    val hoursRemainder = videoSecondsInt - hours * 3600
                    val minutes = hoursRemainder / 60
                    val secondsLeft = hoursRemainder - minutes * 60

                    var durationString = ""
                    if (hours > 0) {
                        durationString += "$hours:"
                    }

                    durationString += "$minutes:"

                    // Pads single-digit seconds, so 5 becomes "05".
                    if (secondsLeft < 10) {
                        durationString += "0"
                    }

                    durationString += secondsLeft
                    mediaHolder.durationView.text = durationString
                }
            }

            if (item.addedCount > 0) {
                mediaHolder.addedCountView.visibility = View.VISIBLE
                // With duplicates allowed the badge shows how many times the item was added.
                // Otherwise it shows the item's 1-based place in the selection, so index 0 shows
                // "1".
                val addedCountString: String = if (item.allowDuplicatedSelection) {
                    item.addedCount.toString()
                } else {
                    (item.addedIndex + 1).toString()
                }
                mediaHolder.addedCountView.text = addedCountString
            } else {
                mediaHolder.addedCountView.visibility = View.GONE
                mediaHolder.addedCountView.text = ""
            }
        } else {
            // Cancels any pending load so a late result cannot land on a placeholder.
            Glide.with(mediaHolder.imageView).clear(mediaHolder.imageView)
            mediaHolder.imageView.setImageDrawable(null)
            mediaHolder.playIconView.visibility = View.GONE
            mediaHolder.durationView.visibility = View.GONE
            mediaHolder.durationView.text = ""
            mediaHolder.addedCountView.visibility = View.GONE
            mediaHolder.addedCountView.text = ""
        }
    }

    /**
     * This is read only when a holder is created, so it must be set before the list fills. Later
     * changes do not reach existing holders.
     */
    var onItemClickListener: ((MediaListItemViewState) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    GalleryLayouts.view_gallery_lib_media_list_item,
                    parent,
                    false
                ),
            onItemClickListener
        )
    }
}
