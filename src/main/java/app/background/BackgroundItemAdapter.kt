/*
 * Feeds a RecyclerView from a list of background item states and picks one of three row layouts
 * per item. getItemViewType maps each state's class to a number. onCreateViewHolder turns that
 * number into a holder built with the shared configuration and click listener. onBindViewHolder
 * casts the item back to the state its holder expects, loads the icon with Picasso and hands the
 * state to the holder's data binding. Nothing in this class calls a notify method, so telling
 * RecyclerView that the items list changed is left to the caller.
 */
package app.background

import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import app.background.adapter.BackgroundItemViewHolder
import app.background.adapter.ColorItemViewHolder
import app.background.adapter.OriginItemViewHolder
import app.ext.inflate
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.squareup.picasso.Picasso

class BackgroundItemAdapter(val backgroundItemViewConfiguration: BackgroundItemViewConfiguration) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by position on every bind, so its contents must match what RecyclerView was last told
     * about.
     */
    val items =
        ArrayList<BackgroundItemViewState>()
    /**
     * Passed to each holder when it is created, so setting it later does not reach holders that
     * already exist.
     */
    var itemClickListener: ((Int, BackgroundItemViewState) -> Unit)? =
        null

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // With no else branch, this compiles only while these three types cover every
        // BackgroundItemViewState. The numbers must match onCreateViewHolder.
        return when (items[position]) {
            is ImageBackgroundItemViewState -> 1
            is CustomBackgroundItemViewState -> 3
            is RemoveBackgroundItemViewState -> 4
        }
    }

    /**
     * Each cast relies on getItemViewType and onCreateViewHolder pairing a state class with a
     * holder class; any other pairing would throw ClassCastException here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OriginItemViewHolder -> {
                holder.also {
                    val viewState = items[position] as ImageBackgroundItemViewState
                    val origin = viewState.backgroundDataModel.origin
                    val backgroundDataModel = viewState.backgroundDataModel
                    val binding = holder.binding
                    when (origin) {
                        Origin.ASSET -> {
                            Picasso.get()
                                .load("file:///android_asset/${backgroundDataModel.backgroundItem.iconPath}")
                                .into(binding.iconImage)
                        }
                        Origin.REMOTE -> {
                            Picasso.get()
                                .load(backgroundDataModel.backgroundItem.iconPath)
                                .into(binding.iconImage)
                        }
                        else -> {
                        }
                    }
                    // executePendingBindings applies the new model immediately rather than on the
                    // next frame, so the recycled row shows this item before it is drawn.
                    binding.setItemModel(viewState)
                    binding.executePendingBindings()
                }
            }
            is ColorItemViewHolder -> {
                holder.also {
                    val viewState = items[position] as CustomBackgroundItemViewState
                    // The icon is a fixed drawable, not taken from the item's data model.
                    Picasso.get()
                        .load(R.drawable.collections_black)
                        .into(holder.binding.iconImage)
                    holder.binding.also {
                        it.setItemModel(viewState)
                        it.executePendingBindings()
                    }
                }
            }
            is BackgroundItemViewHolder -> {
                holder.also {
                    val viewState = items[position] as RemoveBackgroundItemViewState
                    Picasso.get()
                        .load(R.drawable.ic_preview_remove)
                        .into(holder.binding.iconImage)
                    holder.binding.also {
                        it.setItemModel(viewState)
                        it.executePendingBindings()
                    }
                }
            }
            else -> {
                // Reached only for a holder whose class onCreateViewHolder never creates.
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    /**
     * Each view type inflates its own layout; all three holders get the same configuration and the
     * listener current at creation time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                OriginItemViewHolder(
                    parent.inflate(R.layout.item_background_image),
                    backgroundItemViewConfiguration,
                    itemClickListener
                )
            }
            3 -> {
                ColorItemViewHolder(
                    parent.inflate(R.layout.item_background_custom),
                    backgroundItemViewConfiguration,
                    itemClickListener
                )
            }
            4 -> {
                BackgroundItemViewHolder(
                    parent.inflate(R.layout.item_background_removal),
                    backgroundItemViewConfiguration,
                    itemClickListener
                )
            }
            else -> {
                // getItemViewType produces only 1, 3 and 4, so any other number means the two
                // methods no longer agree.
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }
}
