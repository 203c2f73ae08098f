/*
 * Displays one category row and reports its id when the row is tapped. create inflates the row
 * layout, finds the icon and title views and throws if either is missing. bind stores the item and
 * fills both views. The click handler set in init reads that stored item at tap time, so a
 * recycled holder always reports its current row.
 */
package com.elvalia.facelib.ui.views.category

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resource.FaceLibLayouts
import app.resource.ViewIds
import com.bumptech.glide.Glide
import viewbinding.ItemBinding

class CategoryViewHolder(
    val binding: ItemBinding,
    val onItemClickListener: ((id: String) -> Unit)?
) : RecyclerView.ViewHolder(binding.rootLayout) {

    /**
     * Null until the first bind, so taps before then do nothing.
     */
    var item: CategoryItem? = null

    init {
        binding.rootLayout.setOnClickListener {
            item?.id?.let {
                onItemClickListener?.invoke(it)
            }
        }
    }

    fun bind(data: CategoryItem) {
        this.item = data
        with(binding) {
            // Glide cancels any earlier request on iconImage, so a recycled row's old icon load
            // cannot overwrite this one.
            Glide.with(rootLayout.context).load(data.icon).into(iconImage)
            titleText.text = data.title
        }
    }

    companion object {
        fun create(
            container: ViewGroup,
            onItemClickListener: ((id: String) -> Unit)?
        ): CategoryViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself, but the parent
            // still supplies its layout params.
            val view = LayoutInflater.from(container.context)
                .inflate(FaceLibLayouts.facelib_edit_category_item, container, false)
            val iconImage = ViewBindings.findChildViewById<AppCompatImageView>(view, ViewIds.imgEditCategoryItem)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(ViewIds.imgEditCategoryItem)
                )
            val titleText = ViewBindings.findChildViewById<AppCompatTextView>(view, ViewIds.tvEditCategoryItem)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(ViewIds.tvEditCategoryItem)
                )
            return CategoryViewHolder(
                binding = ItemBinding(view as ConstraintLayout, iconImage, titleText),
                onItemClickListener = onItemClickListener
            )
        }
    }
}
