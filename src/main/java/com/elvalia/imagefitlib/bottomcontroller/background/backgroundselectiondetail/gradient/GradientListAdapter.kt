/*
 * Shows gradient rows in a RecyclerView through data binding and passes each tap on a row's
 * preview to onGradientClick with that row's bound item. Every update replaces the whole list and
 * rebinds all rows.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefitlib.R
import app.imagefit.databinding.GradientDetailBinding

internal class GradientListAdapter : RecyclerView.Adapter<GradientListAdapter.GradientViewHolder>() {
    val gradientList: ArrayList<GradientListItemViewState> = arrayListOf()
    var onGradientClick: ((GradientListItemViewState) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateGradients(gradientList: ArrayList<GradientListItemViewState>) {
        // The list is cleared and refilled with the caller's item objects rather than copies, so
        // later changes to those items appear on the next rebind.
        this.gradientList.clear()
        this.gradientList.addAll(gradientList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = gradientList.size

    override fun onBindViewHolder(
        holder: GradientViewHolder,
        position: Int,
    ) {
        val currentGradient = gradientList[position]
        holder.binding.setGradientItem(currentGradient)
        holder.binding.executePendingBindings()
    }

    /**
     * onGradientClick is read when a holder is created, so a callback set later reaches only
     * holders created after that.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): GradientViewHolder =
        GradientViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_gradient_selection,
                parent,
                false,
            ),
            onItemClick = onGradientClick,
        )

    internal class GradientViewHolder(
        val binding: GradientDetailBinding,
        private val onItemClick: ((GradientListItemViewState) -> Unit)?,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.gradientPreview.setOnClickListener {
                // Before the first bind, mGradientItem is null and a tap does nothing.
                binding.mGradientItem?.let { gradient -> onItemClick?.invoke(gradient) }
            }
        }
    }
}
