package app.zenlania.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding4.BackgroundSelectionPreviewBinding
import android.view.View
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewState

class RemoteItemViewHolder(
    val binding: BackgroundSelectionPreviewBinding,
    val onItemClick: ((Int, BackgroundItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        // The listener is set once when the holder is created, not on each bind, so recycled
        // holders keep it across rebinds.
        // A click before a view state is bound throws, as in the shared listeners' branch.
        val mClickListener = View.OnClickListener {
            onItemClick?.invoke(bindingAdapterPosition, binding.mBackgroundSelection!!)
        }

        with(binding) {

            root.setOnClickListener(mClickListener)
        }
    }

}
