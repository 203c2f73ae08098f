/*
 * Backs a RecyclerView list of effect choices. getItemViewType maps each entry in viewStates to
 * type 0 or 1, and onCreateViewHolder inflates the matching layout and holder for that type.
 * onBindViewHolder then loads an image with Picasso and hands the item to the holder's data
 * binding. itemClickListener must be set before the first holder is created, because
 * onCreateViewHolder passes it with !! and throws if it is null.
 */
package com.elvalia.imagefxlib.selection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflate
import com.elvalia.imagefxlib.R
import com.squareup.picasso.Picasso
import com.elvalia.imagefxlib.model.Origin
import ui.fx.FxItemViewHolder
import ui.fx.FxSelectionViewHolder

class FxAdapter(
    viewConfiguration: FXItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val viewStates = arrayListOf<SelectionItem>()
    /**
     * This is read only in onCreateViewHolder, so a new value reaches only holders created after
     * the change.
     */
    var viewConfiguration = viewConfiguration
    var itemClickListener: ((Int, SelectionItem) -> Unit)? = null

    override fun getItemCount() = viewStates.size

    /**
     * The when has no else branch, so these two subclasses cover every SelectionItem. The numbers
     * must match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) = when (viewStates[position]) {
        is NoneFxItemViewState -> 0
        is ImageFxItemViewState -> 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FxSelectionViewHolder -> {
                val fxNoneItemViewState = viewStates[position] as NoneFxItemViewState
                with(holder.binding) {
                    // The none item always shows the fixed ic_none drawable, not anything taken
                    // from its model.
                    Picasso.get().load(R.drawable.ic_none).into(thumbnailView)
                    setItem(fxNoneItemViewState)
                    // This applies the binding at once, so the recycled view shows this item's
                    // values before it is drawn.
                    executePendingBindings()
                }
            }
            is FxItemViewHolder -> {
                val fxItemViewStateSelected = viewStates[position] as ImageFxItemViewState
                with(holder.binding) {
                    with(fxItemViewStateSelected.fxDataModel) {
                        when (fxItemViewStateSelected.model.origin) {
                            Origin.ASSET -> Picasso
                                .get()
                                .load("file:///android_asset/" + fx.iconPath)
                                .into(holder.binding.iconView)
                            Origin.REMOTE -> Picasso
                                .get()
                                .load(fx.iconPath)
                                .into(holder.binding.iconView)
                            else -> Unit
                        }
                    }

                    setItem(fxItemViewStateSelected)
                    executePendingBindings()
                }
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> FxSelectionViewHolder(parent.inflate(R.layout.item_fx_none), viewConfiguration, itemClickListener!!)
            1 -> FxItemViewHolder(parent.inflate(R.layout.item_fx_image), viewConfiguration, itemClickListener!!)
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }

}
