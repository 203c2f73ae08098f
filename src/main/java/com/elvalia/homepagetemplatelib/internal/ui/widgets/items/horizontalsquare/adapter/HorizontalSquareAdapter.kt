/*
 * Supplies a horizontal RecyclerView with square cards of three kinds: static, animated and
 * before/after images. Each item in items is mapped to a numeric view type, and onCreateViewHolder
 * turns that number back into the matching view and holder. onBindViewHolder then casts the item
 * at that position to the same kind, sets the card background and starts loading its images. The
 * click callback is handed to each holder when the holder is created, so the holder keeps whatever
 * value itemClickListener had at that moment.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState

internal class HorizontalSquareAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by position in every callback; the adapter sends no change notifications
     * of its own, so whoever changes this list must notify the adapter.
     */
    val items = ArrayList<HorizontalSquareState.HorizontalSquareItem>()
    /**
     * Read only in onCreateViewHolder, so holders already built keep the earlier value; a null
     * value makes clicks do nothing.
     */
    var itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)? = null

    /**
     * The numbers 1, 2 and 3 must match the branches in onCreateViewHolder; this when has no else,
     * so these three kinds cover every item.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is HorizontalSquareState.HorizontalSquareItem.StaticImageItem -> 1
            is HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem -> 2
            is HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem -> 3
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> HorizontalSquareWidgetStaticImageViewHolder(
                HorizontalSquareWidgetStaticImageView(parent.context),
                itemClickListener
            )
            2 -> HorizontalSquareWidgetAnimatedImageViewHolder(
                HorizontalSquareWidgetAnimatedImageView(parent.context),
                itemClickListener
            )
            3 -> HorizontalSquareWidgetBeforeAfterImageViewHolder(
                HorizontalSquareWidgetBeforeAfterImageView(parent.context),
                itemClickListener
            )
            else -> throw IllegalStateException("Can not handle this view type $viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each cast holds because RecyclerView only binds a holder to a position whose view type it
     * was created for; for example, a holder made for type 2 only ever receives animated items.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HorizontalSquareWidgetStaticImageViewHolder -> {
                val staticImageItem = items[position] as HorizontalSquareState.HorizontalSquareItem.StaticImageItem
                holder.view.apply {
                    item = staticImageItem
                    // itemBackgroundColor is a color resource id resolved against the card's
                    // context; item is set before startLoadingImages so that the load uses the
                    // newly bound item.
                    binding.container.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.cardView.context,
                            staticImageItem.itemBackgroundColor
                        )
                    )

                    startLoadingImages()
                }
            }
            is HorizontalSquareWidgetAnimatedImageViewHolder -> {
                val animatedImageItem = items[position] as HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem
                holder.view.apply {
                    item = animatedImageItem
                    binding.container.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.cardView.context,
                            animatedImageItem.itemBackgroundColor
                        )
                    )

                    startLoadingImages()
                }
            }
            is HorizontalSquareWidgetBeforeAfterImageViewHolder -> {
                val beforeAfterImageItem = items[position] as HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem
                holder.view.apply {
                    item = beforeAfterImageItem
                    binding.container.setBackgroundColor(
                        ContextCompat.getColor(
                            binding.cardView.context,
                            beforeAfterImageItem.itemBackgroundColor
                        )
                    )

                    startLoadingImages()
                }
            }
        }
    }
}
