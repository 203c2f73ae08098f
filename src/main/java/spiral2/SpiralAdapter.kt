/*
 * Shows spiral shape items in a RecyclerView. Each item is bound to a SpiralItemViewHolder, and
 * its icon is loaded with Picasso from the app assets or from a remote path, depending on its
 * origin. The item then becomes the binding's model. Callers fill the public items list and set
 * onItemClickListener. The listener's current value goes to each holder when the holder is
 * created, so setting it after holders exist does not reach them.
 */
package spiral2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import android.view.ViewGroup
import com.elvalia.segmentationuilib.R
import com.elvalia.segmentationuilib.views.main.model.Origin
import com.squareup.picasso.Picasso
import app.ext.inflate
import segmentation.SpiralItemViewHolder

internal class SpiralAdapter(
    private val spiralItemViewConfiguration: SpiralItemViewConfiguration
) : RecyclerView.Adapter<ViewHolder>() {

    var onItemClickListener: ((position: Int, viewState: SpiralItemViewState) -> Unit)? = null
    /**
     * Callers change this list directly, and the adapter has no method that tells RecyclerView
     * about those changes.
     */
    val items = arrayListOf<SpiralItemViewState>()

    override fun getItemCount(): Int = items.size


    // Shape items are the only kind, so they share view type 1.
    final override fun getItemViewType(position: Int) = when(items[position]){
        is SpiralShapeItemViewState -> 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        when(holder){
            is SpiralItemViewHolder -> {

                // This cast holds because shape items are the only kind, and view type 1 creates
                // the holder matched here.
                val item = items[position] as SpiralShapeItemViewState

                val shape = item.shapeDataModel
                val iconPath = shape.shape.iconPath
                when (shape.origin) {
                    Origin.ASSET -> {
                        Picasso
                            .get()
                            .load("file:///android_asset/${iconPath}")
                            .into(holder.binding.iconImage)
                    }
                    Origin.REMOTE -> {
                        Picasso
                            .get()
                            .load(iconPath)
                            .into(holder.binding.iconImage)
                    }
                    else -> {}
                }

                // Setting the model and flushing the binding right away makes the row show this
                // item before it is drawn, not on a later frame.
                holder.binding.setEditModel(item)
                holder.binding.executePendingBindings()
            }
            else -> {
                // Holders come only from onCreateViewHolder, so reaching this means the two
                // methods disagree on holder types.
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Only view type 1 exists, matching getItemViewType; any other type throws.
        return when (viewType) {
            1 -> {

                SpiralItemViewHolder(
                    binding = parent.inflate(R.layout.item_shape_spiral),
                    spiralItemViewConfiguration = spiralItemViewConfiguration,
                    onItemClick = onItemClickListener
                )
            }
            else -> {
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }

}
