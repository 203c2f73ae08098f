/*
 * Feeds the drip selection list: each entry of items is mapped to a view type, a row layout and a
 * holder, then bound with its icon and selection state. getItemViewType sends the none entry to
 * type 0 and a ZenlaNiaItemViewState to 1, 2 or 3 by its drip's item type. onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder picks its branch by the holder's class. The
 * click listener and view configuration are read when a holder is created, not when it is bound.
 */
package com.elvalia.imagedriplib.view.drip.selection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflate
import com.elvalia.imagedriplib.DrawableIds
import com.elvalia.imagedriplib.DripLibLayoutIds
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItemType
import com.squareup.picasso.Picasso
import app.drip.DripAssetViewHolder
import app.drip.DripItemViewHolder
import app.drip.DripRemoteViewHolder
import app.drip.DripStyledViewHolder

class DripItemAdapter(
    var dripItemViewConfiguration: DripItemViewConfiguration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every callback reads this list, but the adapter never notifies on its own, so RecyclerView
     * only sees a change after the caller makes a notify call.
     */
    val items = arrayListOf<DripSelectionItem>()
    /**
     * Handed to each holder at creation, so it must be set before rows are first created; holders
     * that already exist keep the value they were given.
     */
    var itemClickListener: ((position: Int, item: DripSelectionItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    // View types: 0 none, 1 start, 2 center, 3 end
    override fun getItemViewType(position: Int): Int {
        val itemViewState = items[position]
        // Any entry that is neither a none entry nor a ZenlaNiaItemViewState reaches the else
        // branch and throws, so items may hold only these two kinds.
        return when (itemViewState) {
            is NoneDripItemViewState -> {
                0
            }
            is ZenlaNiaItemViewState -> {
                // This when has no else, so each DripItemType value must map to its own number
                // here.
                when (itemViewState.dataModel.drip.itemType) {
                    DripItemType.START -> {
                        1
                    }
                    DripItemType.CENTER -> {
                        2
                    }
                    DripItemType.END -> {
                        3
                    }
                }
            }
            else -> throw IllegalStateException("Item type not found $itemViewState")
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {

        // These numbers must match the ones getItemViewType returns; any other value throws.
        return when (viewType) {
            0 -> {
                // Only the none row receives dripItemViewConfiguration, read from the property's
                // value at the moment the holder is created.
                DripStyledViewHolder(
                    parent.inflate(DripLibLayoutIds.item_drip_none),
                    dripItemViewConfiguration,
                    itemClickListener
                )
            }

            1 -> {
                DripRemoteViewHolder(
                    parent.inflate(DripLibLayoutIds.item_drip_image_start),
                    itemClickListener
                )
            }

            2 -> {
                DripItemViewHolder(
                    parent.inflate(DripLibLayoutIds.item_drip_image_center),
                    itemClickListener
                )
            }

            3 -> {
                DripAssetViewHolder(
                    parent.inflate(DripLibLayoutIds.item_drip_image_end),
                    itemClickListener
                )
            }

            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The branch is chosen by holder class, not by view type, so the casts below hold only
        // while each holder class stays tied to one view type: types 1, 2 and 3 use
        // DripRemoteViewHolder, DripItemViewHolder and DripAssetViewHolder.
        when (holder) {
            is DripItemViewHolder -> {
                val dripImageViewHolder = holder
                // Types 1 to 3 are produced only for ZenlaNiaItemViewState, so this cast holds
                // for them. A none item bound here would throw ClassCastException.
                val currentMergedDataModel = items[position] as ZenlaNiaItemViewState

                val dataModelSource = currentMergedDataModel.dataModel.origin

                val dataModel = currentMergedDataModel.dripDataModel

                // Origin ordinal 1 loads from bundled assets, 2 loads the icon path as is
                when (dataModelSource.ordinal) {
                    1 -> {
                        Picasso.get()
                            .load("file:///android_asset/${dataModel.drip.iconPath}")
                            .into(dripImageViewHolder.binding.shapeImage)
                    }
                    2 -> {
                        Picasso.get()
                            .load(dataModel.drip.iconPath)
                            .into(dripImageViewHolder.binding.shapeImage)
                    }
                }

                // Sets the entry as the layout's binding variable, then forces the binding to run
                // now, so the row shows this entry's state before it is drawn rather than on a
                // later frame.
                dripImageViewHolder.binding.setSelection(currentMergedDataModel)
                dripImageViewHolder.binding.executePendingBindings()
            }

            is DripRemoteViewHolder -> {
                val dripImageViewHolder = holder
                // Same steps as the center branch: cast, load the icon by origin, then set and
                // flush the binding.
                val currentMergedDataModel = items[position] as ZenlaNiaItemViewState
                val dataModelSource = currentMergedDataModel.dataModel.origin
                val dataModel = currentMergedDataModel.dripDataModel

                when (dataModelSource.ordinal) {
                    1 -> {
                        Picasso.get()
                            .load("file:///android_asset/${dataModel.drip.iconPath}")
                            .into(dripImageViewHolder.binding.shapeImage)
                    }
                    2 -> {
                        Picasso.get()
                            .load(dataModel.drip.iconPath)
                            .into(dripImageViewHolder.binding.shapeImage)
                    }
                }

                dripImageViewHolder.binding.setSelection(currentMergedDataModel)
                dripImageViewHolder.binding.executePendingBindings()
            }

            is DripAssetViewHolder -> {
                val dripImageViewHolder = holder
                // Identical to the branches above, for end rows.
                val currentMergedDataModel = items[position] as ZenlaNiaItemViewState
                val dataModelSource = currentMergedDataModel.dataModel.origin
                val dataModel = currentMergedDataModel.dripDataModel

                when (dataModelSource.ordinal) {
                    1 -> {
                        Picasso.get()
                            .load("file:///android_asset/${dataModel.drip.iconPath}")
                            .into(dripImageViewHolder.binding.shapeImage)
                    }
                    2 -> {
                        Picasso.get()
                            .load(dataModel.drip.iconPath)
                            .into(dripImageViewHolder.binding.shapeImage)
                    }
                }

                dripImageViewHolder.binding.setSelection(currentMergedDataModel)
                dripImageViewHolder.binding.executePendingBindings()
            }

            is DripStyledViewHolder -> {
                val dripItemViewHolder = holder
                // Type 0 is produced only for NoneDripItemViewState, so this cast holds for rows
                // made by this adapter.
                val currentMergedDataModel = items[position] as NoneDripItemViewState

                // The none row always shows the fixed ic_none drawable, loaded by resource id,
                // whatever the entry holds.
                Picasso.get()
                    .load(DrawableIds.ic_none)
                    .into(dripItemViewHolder.binding.previewImage)

                dripItemViewHolder.binding.setDripSelection(currentMergedDataModel)
                dripItemViewHolder.binding.executePendingBindings()
            }

            else -> {
                // Reached only by a holder class that onCreateViewHolder does not create.
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }
}
