/*
 * Shows TouchLayer entries as icon-and-label items in a RecyclerView and tints the selected one.
 * Item views are bound by hand from the item layout. When every item fits within the screen's
 * width, each item is widened to an equal share of the parent. ShapeClickListener handles clicks
 * by moving selectedPosition and having both the old and new rows rebound.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.content.res.Resources
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.elvalia.bodyeditorlib.R
import app.binding3.ListItemBinding
import app.norbevel.tools.TouchLayer

class ShapeAdapter :
    RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder>() {

    /**
     * Callers change this list directly, and RecyclerView shows a change only after a notify call.
     */
    val shapes = ArrayList<TouchLayer>()
    /**
     * Index of the tinted item. It starts at 0, so the first item shows as selected.
     */
    var selectedPosition: Int = 0
    /**
     * Read when each holder is created, so setting it later does not reach holders that already
     * exist.
     */
    var onItemSelected: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return shapes.size
    }

    inner class ShapeViewHolder(
        val binding: ListItemBinding,
        clickCallback: ((Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener(
                ShapeClickListener(this@ShapeAdapter, this, clickCallback)
            )
        }
    }

    override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
        val data = shapes[position]
        with(holder.binding) {
            // data.index is used as a drawable resource id.
            icon.setImageResource(data.index)
            label.text = data.name

            // The same color drives the icon's SRC_IN filter and the label text, so the two change
            // together.
            val colorTintId = if (selectedPosition == position) {
                R.color.color_body_editor_lib_selected_item_tint
            } else {
                R.color.color_body_editor_lib_unselected_item_tint
            }
            icon.setColorFilter(
                ContextCompat.getColor(icon.context, colorTintId),
                PorterDuff.Mode.SRC_IN
            )

            label.setTextColor(ContextCompat.getColor(label.context, colorTintId))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_body_editor_lib_reshape,
            parent, false
        )
        // missingId records which lookup failed, so the thrown message names that view.
        var missingId = R.id.icon
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId)
        if (icon != null) {
            missingId = R.id.name
            val label = ViewBindings.findChildViewById<TextView>(view, missingId)
            if (label != null) {
                val binding = ListItemBinding(view as LinearLayout, icon, label)
                // Spread the items over the parent's width when they all fit on screen
                val metrics = Resources.getSystem().displayMetrics
                binding.root.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // For example, on a 1080 px screen with items measuring 200 px, 4 shapes need 800
                // px, so each item gets a quarter of the parent's width. With 6 shapes the 1200 px
                // total exceeds 1080, and items keep their natural width.
                if (metrics.widthPixels > binding.root.measuredWidth * shapes.size) {
                    binding.root.layoutParams.width = (parent.measuredWidth / shapes.size.toFloat()).toInt()
                }

                return ShapeViewHolder(binding, onItemSelected)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
