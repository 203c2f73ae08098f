/*
 * Binds EditFilterData rows into filter item views. onCreateViewHolder inflates the item layout,
 * checks that every child exists and passes the current onFilterClick to the holder.
 * onBindViewHolder shows the name, the selection strokes and the badges, and loads the icon with
 * Glide using shared rounded-corner options. The items list is public and is filled directly by
 * EditFilterLayout.setData.
 */
package com.elvalia.facelib.ui.views.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.facelib.R
import viewbinding.EditContentBinding
import androidx.viewbinding.ViewBindings

internal class FilterAdapter : RecyclerView.Adapter<EditFilterViewHolder>() {

    /**
     * Must be set before holders are created; later changes do not reach existing holders.
     */
    var onFilterClick: ((String, String) -> Unit)? = null

    /**
     * Owned jointly with EditFilterLayout, which replaces its contents and then dispatches diff
     * updates.
     */
    val items = ArrayList<EditFilterData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditFilterViewHolder {
        val onFilterViewClick = onFilterClick
        val content = LayoutInflater.from(parent.context).inflate(R.layout.facelib_edit_filter_item, parent, false)

        // Every child view is required; the first missing one aborts inflation.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + content.resources.getResourceName(id)
        )

        val imgFilter = ViewBindings.findChildViewById(content, R.id.imgFilter) as AppCompatImageView?
            ?: throw missingView(R.id.imgFilter)
        val imgProBadge = ViewBindings.findChildViewById(content, R.id.imgProBadge) as AppCompatImageView?
            ?: throw missingView(R.id.imgProBadge)
        val imgVariantBadge = ViewBindings.findChildViewById(content, R.id.imgVariantBadge) as AppCompatImageView?
            ?: throw missingView(R.id.imgVariantBadge)
        val tvFilterName = ViewBindings.findChildViewById(content, R.id.tvFilterName) as AppCompatTextView?
            ?: throw missingView(R.id.tvFilterName)
        val viewSelectedStrokeOnPrimary = ViewBindings.findChildViewById(content, R.id.viewSelectedStrokeOnPrimary) as View?
            ?: throw missingView(R.id.viewSelectedStrokeOnPrimary)
        val viewSelectedStrokeOnSurface = ViewBindings.findChildViewById(content, R.id.viewSelectedStrokeOnSurface) as View?
            ?: throw missingView(R.id.viewSelectedStrokeOnSurface)

        // The inflated root is cast to ConstraintLayout, so any other root type throws here.
        val binding = EditContentBinding(
            content as ConstraintLayout,
            imgFilter,
            imgProBadge,
            imgVariantBadge,
            tvFilterName,
            viewSelectedStrokeOnPrimary,
            viewSelectedStrokeOnSurface,
        )
        return EditFilterViewHolder(binding, onFilterViewClick)
    }

    override fun onBindViewHolder(holder: EditFilterViewHolder, position: Int) {
        val filterData = items[position]
        holder.filterData = filterData

        holder.binding.run {
            titleText.text = filterData.name

            val isSelected = filterData.isSelected

            // Unselected rows fade the title to 60% opacity and hide both selection strokes.
            val imageAlpha = if (isSelected) 1f else 0.6f
            titleText.alpha = imageAlpha
            dividerTop.visibility = if (isSelected) View.VISIBLE else View.GONE
            dividerBottom.visibility = if (isSelected) View.VISIBLE else View.GONE

            // The variant badge and the pro badge each follow their own flag.
            iconThird.visibility = if (filterData.isVariantBadgeVisible) View.VISIBLE else View.GONE
            iconSecond.visibility = if (filterData.isPro) View.VISIBLE else View.GONE

            val rootView = rootLayout
            val requestBuilder = Glide.with(rootView.context)
                .load(filterData.icon)
                .override(holder.imageSize, holder.imageSize)

            // The corner radius is read once, before the shared request options are first built.
            val context = rootView.context
            // A zero radius marks the value as unset, so the dimension is read on the first bind
            // only.
            if (ImageOptions.imageCornerSize == 0) {
                ImageOptions.imageCornerSize =
                    context.resources.getDimensionPixelSize(R.dimen.face_lib_edit_filter_item_img_corner)
            }

            requestBuilder
                .apply(ImageOptions.requestOptions)
                .into(iconFirst)
        }
    }

    override fun getItemCount(): Int = items.size
}
