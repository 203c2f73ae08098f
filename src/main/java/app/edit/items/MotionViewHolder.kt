/*
 * Holds a motion color cell and sends taps on it to the given callback. The adapter sets state on
 * each bind, and a tap reports whatever state is current then.
 */
package app.edit.items

import androidx.recyclerview.widget.RecyclerView

import app.viewbinding.MotionColorBinding

/**
 * motion view holder
 */
class MotionViewHolder(
    val binding: MotionColorBinding,
    val onClick: ((ColorItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * item view state
     */
    var state: ColorItemViewState? = null

    /**
     * init
     */
    init {

        /**
         * click listener
         */
        binding.root.setOnClickListener {
            // Nothing is reported if the cell was tapped before any item was bound or if no
            // callback was given.
            state?.apply {
                onClick?.invoke(this)
            }
        }
    }

    companion object {

        const val TYPE_MOTION = 0
    }
}
