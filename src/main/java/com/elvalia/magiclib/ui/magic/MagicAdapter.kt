/*
 * Shows itemViewStates in a RecyclerView using two row layouts: NoneItemViewState rows use
 * item_none and MagicItemViewState rows use item_magic. getItemViewType maps each state to its
 * holder's viewType constant, onCreateViewHolder inflates the matching binding, and
 * onBindViewHolder casts the state at that position and pushes it into the binding. On a click,
 * each holder reads its state back from the binding and passes it to itemClickListener. That
 * listener is captured when the holder is created, so it must be set before any rows are created.
 */
package com.elvalia.magiclib.ui.magic

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflate
import soldalin.AbstractMagicItemBinding
import soldalin.AbstractMagicCardBinding
import com.elvalia.magiclib.R

class MagicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter never notifies RecyclerView itself, so whoever changes this list must call a
     * notify method.
     */
    val itemViewStates = arrayListOf<ItemViewState>()

    var itemClickListener: ((itemViewState: ItemViewState) -> Unit?)? = null

    override fun getItemViewType(position: Int): Int {
        return when (itemViewStates[position]) {
            is MagicItemViewState -> {
                MagicItemViewHolder.viewType
            }
            is NoneItemViewState -> {
                NoneItemViewHolder.viewType
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            NoneItemViewHolder.viewType -> {
                val binding = parent.inflate<AbstractMagicCardBinding>(R.layout.item_none)
                NoneItemViewHolder(binding, itemClickListener)
            }
            MagicItemViewHolder.viewType -> {
                val binding = parent.inflate<AbstractMagicItemBinding>(R.layout.item_magic)
                MagicItemViewHolder(binding, itemClickListener)
            }
            else -> {
                // getItemViewType only returns 0 or 1, so reaching this branch means the two
                // methods no longer agree.
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

    override fun getItemCount(): Int {
        return itemViewStates.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is NoneItemViewHolder -> {
                // The cast holds because this holder's type came from the state at this same
                // position in getItemViewType.
                val itemViewState = (itemViewStates[position] as NoneItemViewState)
                holder.let {
                    it.binding.setMagicItem(itemViewState)
                    it.binding.executePendingBindings()
                }
            }
            is MagicItemViewHolder -> {
                val item = (itemViewStates[position] as MagicItemViewState)
                holder.let {
                    it.binding.setMagicItem(item)
                    it.binding.executePendingBindings()
                }
            }
            else -> {
                error("View holder type not found $holder")
            }
        }
    }

    class NoneItemViewHolder(
        val binding: AbstractMagicCardBinding,
        private val clickListener: ((itemViewState: NoneItemViewState) -> Unit?)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val viewType = 0
        }

        init {
            // The state is read from the binding at click time, so a recycled holder reports the
            // row it shows now. A click before the first bind finds no matching state and is
            // ignored.
            binding.root.setOnClickListener {
                clickListener?.run {
                    (binding.magicItem as? NoneItemViewState)?.let {
                        invoke(it)
                    }
                }
            }
        }
    }

    class MagicItemViewHolder(
        val binding: AbstractMagicItemBinding,
        private val clickListener: ((itemViewState: MagicItemViewState) -> Unit?)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val viewType = 1
        }

        init {
            binding.root.setOnClickListener {
                clickListener?.run {
                    (binding.magicItem as? MagicItemViewState)?.let {
                        invoke(it)
                    }
                }
            }
        }
    }
}
