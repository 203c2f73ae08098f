/*
 * A RecyclerView adapter that shows sticker market items, each through a data-bound item_sticker
 * view. The caller fills the public items list and sets the two click callbacks, and each view
 * holder keeps the callbacks that were set when it was created. A tap on the card reports the
 * bound item to onItemClick, and a tap on the root layout reports it to onActionClick.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.market.binding.StickerItemBaseBinding
import app.ext.inflate
import net.elvalia.marketlibrary.R

class StickerAdapter : RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {
    /**
     * The adapter never calls notify methods itself, so whoever changes this list must notify the
     * adapter afterwards.
     */
    val items: ArrayList<StickersMarketItemViewState> = ArrayList()

    var onItemClick: ((StickersMarketItemViewState) -> Unit)? = null
    var onActionClick: ((StickersMarketItemViewState) -> Unit)? = null

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        // The callbacks are read when each holder is created, so setting them later does not reach
        // holders that already exist.
        val onItemClickLambda = onItemClick
        val onActionClickLambda = onActionClick
        return StickerViewHolder(
            binding = parent.inflate(R.layout.item_sticker),
            onItemClick = onItemClickLambda,
            onActionClick = onActionClickLambda
        )
    }

    class StickerViewHolder(
        val binding: StickerItemBaseBinding,
        val onItemClick: ((StickersMarketItemViewState) -> Unit)?,
        val onActionClick: ((StickersMarketItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.cardView.setOnClickListener {
                // The click reads the item most recently bound; before the first bind it is null
                // and the tap is ignored.
                binding.stickerItem?.let {
                    onItemClick?.invoke(it)
                }
            }

            binding.rootLayout.setOnClickListener {
                binding.stickerItem?.let {
                    onActionClick?.invoke(it)
                }
            }
        }

        fun bind(stickersMarketItemViewState: StickersMarketItemViewState) {
            binding.setStickerItem(stickersMarketItemViewState)
            // Applies the new item right away, so a recycled view does not draw its previous
            // sticker first.
            binding.executePendingBindings()
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
