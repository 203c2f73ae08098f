/*
 * Shows a horizontal list of filters with apply and cancel actions. The constructor inflates the
 * layout, fails fast on any missing child and wires clicks to three nullable callbacks.
 * FilterAdapter forwards item taps as a filter id and variant id through itemClickListener. Each
 * setData call diffs the new list against the adapter's list, updates the rows and then shows,
 * hides, enables or disables the buttons.
 */
package com.elvalia.facelib.ui.views.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ext.hide
import app.ext.show
import com.elvalia.facelib.R
import viewbinding.HeaderBinding
import androidx.viewbinding.ViewBindings

class EditFilterLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * primaryText triggers onApplyClicked and secondaryText triggers onCancelClicked.
     */
    private val binding: HeaderBinding

    private val adapter = FilterAdapter()

    var onApplyClicked: (() -> Unit)? = null

    var onCancelClicked: (() -> Unit)? = null

    var itemClickListener: ((String, String) -> Unit)? = null

    init {
        // Inflated without attaching so the view can be added explicitly on the next line.
        val content = LayoutInflater.from(context).inflate(R.layout.facelib_edit_filter_layout, this, false)
        addView(content)

        // Every child view is required; the first missing one aborts inflation.
        fun missingView(id: Int) = NullPointerException(
            "Missing required view with ID: " + content.resources.getResourceName(id)
        )

        val bgFilterLayout = ViewBindings.findChildViewById(content, R.id.bgFilterLayout) as View?
            ?: throw missingView(R.id.bgFilterLayout)
        val rcvEditFilter = ViewBindings.findChildViewById(content, R.id.rcvEditFilter) as RecyclerView?
            ?: throw missingView(R.id.rcvEditFilter)
        val tvApply = ViewBindings.findChildViewById(content, R.id.tvApply) as AppCompatTextView?
            ?: throw missingView(R.id.tvApply)
        val tvCancel = ViewBindings.findChildViewById(content, R.id.tvCancel) as AppCompatTextView?
            ?: throw missingView(R.id.tvCancel)

        binding = HeaderBinding(bgFilterLayout, rcvEditFilter, tvApply, tvCancel)

        rcvEditFilter.adapter = adapter
        // Without an item animator, rows rebound by diff updates change at once instead of
        // cross-fading.
        rcvEditFilter.itemAnimator = null
        // Set in init, before any view holder exists, because FilterAdapter captures onFilterClick
        // when it creates each holder. The lambda reads itemClickListener at tap time, so that
        // listener can be assigned later.
        adapter.onFilterClick = { filterId, variantId ->
            itemClickListener?.invoke(filterId, variantId)
        }

        binding.secondaryText.setOnClickListener { onCancelClicked?.invoke() }
        binding.primaryText.setOnClickListener { onApplyClicked?.invoke() }
    }

    fun setData(dataState: EditFilterDataState) {
        val newItems: List<EditFilterData> = dataState.editFilterDataList
        val oldItems: ArrayList<EditFilterData> = adapter.items

        // The diff must be computed before the next lines mutate the list. oldItems is the
        // adapter's own list, so clearing it first would compare an empty list with the new one.
        val diffResult = DiffUtil.calculateDiff(EditFilterDataDiffCallback(oldItems, newItems))

        oldItems.clear()
        oldItems.addAll(newItems)

        // Dispatched only after the contents are replaced, so the rebinds it triggers read the new
        // items.
        diffResult.dispatchUpdatesTo(adapter)

        if (dataState.allowMainCategoryUsage) {
            binding.primaryText.show()
            binding.secondaryText.show()

            // Apply is enabled when at least one item is selected. Three items with only the
            // second selected enable it; none selected disables it and applies the passive colour.
            if (newItems.any { it.isSelected }) {
                binding.primaryText.isEnabled = true
                binding.primaryText.setTextColor(
                    resources.getColor(R.color.face_lib_edit_filter_apply_active_text_color)
                )
            } else {
                binding.primaryText.isEnabled = false
                binding.primaryText.setTextColor(
                    resources.getColor(R.color.face_lib_edit_filter_apply_passive_text_color)
                )
            }
        } else {
            // When the main category is not allowed, both buttons are hidden and their enabled
            // state is left unchanged.
            binding.primaryText.hide()
            binding.secondaryText.hide()
        }
    }
}
