/*
 * Shows a list of preview images in a RecyclerView, inflating one binding per row and loading each
 * item's drawable into it with Picasso.
 */
package ui.crosspromo

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflate as inflate2
import com.elvalia.melsavel.crosspromo.ui.main.SSData
import com.squareup.picasso.Picasso
import melsavel.res.LayoutIds
import melsavel.rate.MelsavelItemCrossPromoPreviewSsBinding as CrossPromoPreviewSsBinding

class SSDataAdapter : RecyclerView.Adapter<SSDataAdapter.PreviewViewHolder>() {

    class PreviewViewHolder(val binding: CrossPromoPreviewSsBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Backing list read by getItemCount and onBindViewHolder; nothing in this class notifies the
     * adapter when the list changes.
     */
    val items = ArrayList<SSData>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val item = items[position]
        // Each bind starts a new Picasso load into that row's previewImage.
        Picasso.get().load(item.drawableId).into(holder.binding.previewImage)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        // Inflates through the aliased inflate extension on the parent view.
        val binding: CrossPromoPreviewSsBinding =
            parent.inflate2(LayoutIds.melsavel_item_cross_promo_preview_ss)

        return PreviewViewHolder(binding)
    }
}
