package app.gallery3

import android.view.View

import app.gallery3.MediaListAdapter.MediaViewHolder

import com.elvalia.pattern.PatternDeleteFragment
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment

import segmentation.SpiralItemViewHolder

// Shared click handler; actionType selects which kind of target is served.
class ClickListener(val target: Any, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Each actionType code expects its own target type. A mismatched target throws
        // ClassCastException on the cast.
        when (actionType) {
            0 -> {
                val holder: MediaViewHolder = target as MediaViewHolder
                val item: MediaListItemViewState? = holder.item
                // An unbound or placeholder holder has a null item, so clicks on it are ignored.
                if (item != null) {
                    val callback = holder.onClickCallback
                    callback?.invoke(item)
                }
            }

            1 -> {
                val view2: PatternDeleteFragment = target as PatternDeleteFragment

                // The !! throws if the fragment is no longer attached to an activity.
                view2.activity!!.onBackPressed()
            }

            2 -> {
                val view3 = target as CropControllerView
                // This action always sends FLIP, whichever child view was clicked.
                val source = CropDetailAction.FLIP
                view3.onChildClickedListener?.invoke(source)
            }

            3 -> {
                val spiralItemViewHolder: SpiralItemViewHolder = target as SpiralItemViewHolder
                val onItemClickListener = spiralItemViewHolder.onItemClick

                if (onItemClickListener != null) {
                    // This can be RecyclerView.NO_POSITION when the holder is not bound to an
                    // adapter position.
                    val adapterPosition: Int? = spiralItemViewHolder.bindingAdapterPosition
                    // The item model must be bound before clicks arrive, or the !! throws.
                    val holder = spiralItemViewHolder.binding.itemModel!!

                    onItemClickListener.invoke(adapterPosition, holder)
                }
            }

            else -> {
                val multipleSelectFragment: MultipleSelectFragment = target as MultipleSelectFragment

                // Unlike code 1, a detached fragment is silently ignored here.
                multipleSelectFragment.activity?.onBackPressed()
            }
        }
    }
}
