/*
 * Shows a glitch filter list in a RecyclerView where each entry is either a SimpleToggle, drawn as
 * the none row, or a GlitchFilterItemState, drawn as a filter row. updateList replaces the backing
 * list and then issues the notify calls that its update event selects. getItemViewType maps each
 * item's class to a view type, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * pushes the item into that holder's data binding. Click callbacks are handed to holders when they
 * are created, and each click reports the item last bound to that holder.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import app.filter.ui.GlitchItemBinding
import app.filter.ui.GlitchStateBinding
import event.GlitchListUpdateEvent
import app.ext.inflate
import app.toggle.BaseToggle
import app.toggle.GlitchFilterItemState
import app.toggle.SimpleToggle

class GlitchListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list, replaced wholesale by updateList; positions in it are the adapter positions
     * that update events refer to.
     */
    private val items = mutableListOf<BaseToggle>()

    /**
     * These callbacks are copied into each holder in onCreateViewHolder, so they must be set
     * before holders are created; a later assignment does not reach holders that already exist.
     */
    var onItemClick: ((GlitchFilterItemState) -> Unit)? = null
    var onItemSelect: ((GlitchFilterItemState) -> Unit)? = null
    var onNoneClick: ((SimpleToggle) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateList(
        glitchItemList: List<BaseToggle>,
        glitchListUpdateEvent: GlitchListUpdateEvent
    ) {
        items.clear()
        items.addAll(
            glitchItemList
        )

        // A full refresh redraws everything, and every other handled event redraws only the
        // positions it names. ItemUpdatedEvent redraws both the old and the new selection, so
        // previousIndex 2 and currentIndex 4 rebind rows 2 and 4. Event types not listed here
        // replace the items without any notify call.
        if (glitchListUpdateEvent == GlitchListUpdateEvent.FullRefreshEvent) {
            notifyDataSetChanged()
        } else if (glitchListUpdateEvent is GlitchListUpdateEvent.ItemUpdatedEvent) {
            notifyItemChanged(glitchListUpdateEvent.previousIndex)
            notifyItemChanged(glitchListUpdateEvent.currentIndex)
        } else if (glitchListUpdateEvent is GlitchListUpdateEvent.ItemSwappedEvent) {
            notifyItemChanged(glitchListUpdateEvent.position)
        } else if (glitchListUpdateEvent is GlitchListUpdateEvent.ItemChangedEvent) {
            notifyItemChanged(glitchListUpdateEvent.position)
        } else if (glitchListUpdateEvent is GlitchListUpdateEvent.ItemAddedEvent) {
            notifyItemChanged(glitchListUpdateEvent.position)
        } else if (glitchListUpdateEvent is GlitchListUpdateEvent.ItemRemovedEvent) {
            notifyItemChanged(glitchListUpdateEvent.position)
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Any BaseToggle subtype other than these two has no row layout and makes the list throw.
        return when (items[position]) {
            is GlitchFilterItemState -> GlitchItemViewHolder.VIEW_TYPE_ITEM
            is SimpleToggle -> GlitchItemNoneViewHolder.VIEW_TYPE_NONE
            else -> throw IllegalStateException("Can not handle this type in glitch list")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            GlitchItemNoneViewHolder.VIEW_TYPE_NONE -> {
                GlitchItemNoneViewHolder(
                    binding = parent.inflate<GlitchItemBinding>(R.layout.item_glitch_list_none),
                    onNoneClick = onNoneClick
                )
            }
            GlitchItemViewHolder.VIEW_TYPE_ITEM -> {
                GlitchItemViewHolder(
                    binding = parent.inflate<GlitchStateBinding>(R.layout.item_glitch_list),
                    onItemClick = onItemClick,
                    onItemSelect = onItemSelect
                )
            }
            else -> throw IllegalStateException("Can not handle this type in glitch list")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GlitchItemNoneViewHolder -> {
                // The casts hold because the holder type was chosen through getItemViewType from
                // the class of the item at this same position.
                holder.binding.setGlitchState(items[position] as SimpleToggle)
                holder.binding.executePendingBindings()
            }
            is GlitchItemViewHolder -> {
                holder.binding.setState(items[position] as GlitchFilterItemState)
                holder.binding.executePendingBindings()
            }
            else -> {}
        }
    }

    class GlitchItemViewHolder(
        val binding: GlitchStateBinding,
        val onItemClick: ((GlitchFilterItemState) -> Unit)?,
        val onItemSelect: ((GlitchFilterItemState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            /**
             * View type ids: VIEW_TYPE_NONE is 0 and this is 1, and they must stay distinct so
             * onCreateViewHolder can tell the two rows apart.
             */
            const val VIEW_TYPE_ITEM = 1
        }

        init {
            // The state is read when the click happens, so the callback gets whatever item was
            // last bound; before the first bind it is null and the click is ignored.
            binding.root.setOnClickListener {
                onItemClick?.invoke(
                    binding.state ?: return@setOnClickListener
                )
            }
        }
    }

    class GlitchItemNoneViewHolder(
        val binding: GlitchItemBinding,
        val onNoneClick: ((SimpleToggle) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_TYPE_NONE = 0
        }

        init {
            // Follows the same pattern as the filter row: the none entry bound last is passed to
            // onNoneClick, and a click before any binding does nothing.
            binding.root.setOnClickListener {
                onNoneClick?.invoke(
                    binding.glitchState ?: return@setOnClickListener
                )
            }
        }
    }
}
