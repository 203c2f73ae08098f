/*
 * Shows a list of font market entries, binding each one to its FontsMarketItemViewState through
 * data binding, and passes taps on to two optional callbacks. The owner fills items directly and
 * then calls a notify method. Each holder copies the callbacks that are current when it is
 * created, so both callbacks must be assigned before the list first lays out.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.market.binding.FontItemBaseBinding
import app.ext.inflate
import net.elvalia.marketlibrary.R

class FontsMarketAdapter : RecyclerView.Adapter<FontsMarketAdapter.FontsMarketItemViewHolder>() {

    /**
     * Mutable list read by position in onBindViewHolder; the adapter does not signal changes to
     * it, so whoever edits it must notify.
     */
    val items = ArrayList<FontsMarketItemViewState>()

    var onItemClick: ((FontsMarketItemViewState) -> (Unit))? = null
    var onDownloadClick: ((FontsMarketItemViewState) -> (Unit))? = null

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FontsMarketItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            setFontItem(item)
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontsMarketItemViewHolder {
        val binding = parent.inflate<FontItemBaseBinding>(R.layout.item_fonts)
        return FontsMarketItemViewHolder(binding, onItemClick, onDownloadClick)
    }

    class FontsMarketItemViewHolder(
        val binding: FontItemBaseBinding,
        val onItemClick: ((FontsMarketItemViewState) -> (Unit))?,
        val onDownloadClick: ((FontsMarketItemViewState) -> (Unit))?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val viewType = 0
        }

        init {
            binding.cardView.setOnClickListener {
                // Reads the item stored by the last setFontItem call, so the tap reports whatever
                // entry this holder currently shows.
                onItemClick?.invoke(binding.fontItem!!)
            }

            binding.rootLayout.setOnClickListener {
                onDownloadClick?.invoke(binding.fontItem!!)
            }
        }
    }
}
