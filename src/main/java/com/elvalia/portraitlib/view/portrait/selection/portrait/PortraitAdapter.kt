/*
 * Shows a RecyclerView list of portrait choices from viewStates, using a "none" layout and an
 * image layout. getItemViewType maps each state's subtype to 0 or 1, and onCreateViewHolder
 * inflates the matching binding from that number. onBindViewHolder then loads the icon with
 * Picasso and hands the state to the binding. The shared configuration and click listener are
 * passed to each holder when it is created.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.portraitlib.R
import com.squareup.picasso.Picasso
import app.portrait.ItemPortraitImageBinding
import app.portrait.ItemPortraitNoneBinding
import extensions.inflateBinding
import app.portrait3.PortraitItemViewHolder as ImagePortraitViewHolder
import app.portrait3.PortraitItemHolder as NonePortraitViewHolder

class PortraitAdapter(
    var portraitItemViewConfiguration: PortraitItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only in onCreateViewHolder, so set it before holders are created; holders that already
     * exist keep the value they got.
     */
    var onItemClickListener: ((position: Int, portraitSelectionItem: PortraitSelectionItem) -> Unit)? =
        null
    /**
     * Backs both getItemCount and getItemViewType, so every index RecyclerView asks for must exist
     * here.
     */
    val viewStates = arrayListOf<PortraitSelectionItem>()

    override fun getItemCount(): Int {
        return viewStates.size
    }

    // 0: "none" item, 1: image item
    override fun getItemViewType(position: Int): Int {
        // This `when` compiles without an else only because these two subtypes cover the sealed
        // PortraitSelectionItem.
        return when (viewStates[position]) {
            is NonePortraitItemViewState -> 0
            is ImagePortraitItemViewState -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NonePortraitViewHolder -> {
                // The cast holds because the holder type was chosen from this same position's view
                // type.
                val viewState = viewStates[position] as NonePortraitItemViewState
                val binding = holder.binding
                Picasso.get().load(R.drawable.ic_none).into(binding.imageViewPortrait)
                binding.setViewState(viewState)
                binding.executePendingBindings()
            }
            is ImagePortraitViewHolder -> {
                val viewState = viewStates[position] as ImagePortraitItemViewState
                val binding = holder.binding
                val portraitDataModel = viewState.portraitDataModel
                when (viewState.dataModel.origin.ordinal) {
                    1 -> {
                        Picasso.get()
                            .load("file:///android_asset/" + portraitDataModel.portrait.iconPath)
                            .into(binding.imageViewPortrait)
                    }
                    2 -> {
                        Picasso.get()
                            .load(portraitDataModel.portrait.iconPath)
                            .into(binding.imageViewPortrait)
                    }
                    else -> {
                    }
                }
                // executePendingBindings applies the new state during this bind instead of on a
                // later frame, so a recycled row never shows the previous item's data.
                binding.setViewState(viewState)
                binding.executePendingBindings()
            }
            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    /**
     * viewType is the 0 or 1 from getItemViewType, and any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                NonePortraitViewHolder(
                    parent.inflateBinding<ItemPortraitNoneBinding>(R.layout.item_portrait_none),
                    portraitItemViewConfiguration,
                    onItemClickListener
                )
            }
            1 -> {
                ImagePortraitViewHolder(
                    parent.inflateBinding<ItemPortraitImageBinding>(R.layout.item_portrait_image),
                    portraitItemViewConfiguration,
                    onItemClickListener
                )
            }
            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }
}
