package com.applovin.impl

import android.view.View
import app.background.adapter.BackgroundItemViewHolder

/**
 * A shared click listener; actionType selects the target. Only the branch a caller in the tree
 * uses is here: 5, the background list's removal item, which hands its position and bound item
 * to the holder's click listener.
 */
class BackgroundItemClickListener(private val target: Any, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            5 -> {
                val viewHolder = target as BackgroundItemViewHolder
                viewHolder.onItemClicked?.invoke(viewHolder.bindingAdapterPosition, viewHolder.binding.itemModel!!)
            }
        }
    }
}
