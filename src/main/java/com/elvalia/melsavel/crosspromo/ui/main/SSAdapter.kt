package com.elvalia.melsavel.crosspromo.ui.main

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflate
import melsavel.rate.MelsavelItemCrossPromoSsBinding
import melsavel.res.LayoutIds

/**
 * The cross-promo dialog's screenshot list. Callers fill [ssDataList] and call a notify method
 * themselves; a click on a screenshot hands its position to [onClickListener].
 */
class SSAdapter : RecyclerView.Adapter<SSAdapter.SSViewHolder>() {

    class SSViewHolder(val binding: MelsavelItemCrossPromoSsBinding) :
        RecyclerView.ViewHolder(binding.root)

    val ssDataList = ArrayList<SSData>()

    var onClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int = ssDataList.size

    override fun onBindViewHolder(holder: SSViewHolder, position: Int) {
        holder.binding.imgCrossPromoSS.setImageResource(ssDataList[position].drawableId)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SSViewHolder {
        val holder = SSViewHolder(parent.inflate(LayoutIds.melsavel_item_cross_promo_ss))
        // The position is read at click time, so it follows the holder when it is rebound.
        holder.binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onClickListener?.invoke(position)
            }
        }
        return holder
    }
}
