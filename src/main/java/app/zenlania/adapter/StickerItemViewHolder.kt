/*
 * View holder for a background selection view. Its only setup runs once, at creation: the root
 * gets a RateDialogPrimaryClickListener built from this holder and 4.
 */
package app.zenlania.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding4.BackgroundSelectionViewBinding
import com.elvalia.melsavel.rate.noreward.RateDialogPrimaryClickListener
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewState

class StickerItemViewHolder(
    val binding: BackgroundSelectionViewBinding,
    val onItemClick: ((Int, BackgroundItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * It is 0, the view type RecyclerView.Adapter reports by default, and the other holders
         * use the same value.
         */
        const val DEFAULT_TYPE = 0
    }

    init {
        val mClickListener = RateDialogPrimaryClickListener(this, 4)

        with(binding) {

            root.setOnClickListener(mClickListener)
        }
    }
}
