/*
 * One listener class serves several click targets, and the integer given at construction picks the
 * branch. The target is cast to the type that branch expects. Type 1 closes a pattern delete
 * fragment, type 3 forwards a spiral item click to its callback, and any other value is treated as
 * a multiple select fragment and closes it.
 */
package app.gallery3

import android.view.View

import com.elvalia.pattern.PatternDeleteFragment
import com.elvalia.surveylib.ui.multiple.MultipleSelectFragment

import segmentation.SpiralItemViewHolder

// Shared click handler; actionType selects which kind of target is served. Branches 0 (the
// gallery's media list) and 2 (the editor's crop controls) stay in ClickListenerBranches.kt.
class ClickListener(val target: Any, val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            1 -> {
                val patternDeleteFragment: PatternDeleteFragment = target as PatternDeleteFragment

                // The !! throws if the fragment is no longer attached to an activity.
                patternDeleteFragment.activity!!.onBackPressed()
            }

            3 -> {
                val spiralItemViewHolder: SpiralItemViewHolder = target as SpiralItemViewHolder
                val onItemClickListener = spiralItemViewHolder.onItemClick

                // With no callback registered the click is ignored.
                if (onItemClickListener != null) {
                    // This can be RecyclerView.NO_POSITION (-1) while an adapter update is
                    // pending, and it is passed on unchanged.
                    val adapterPosition: Int = spiralItemViewHolder.bindingAdapterPosition
                    // Throws if the binding has no edit model set.
                    val holder = spiralItemViewHolder.binding.editModel!!

                    onItemClickListener.invoke(adapterPosition, holder)
                }
            }

            else -> {
                val multipleSelectFragment: MultipleSelectFragment = target as MultipleSelectFragment

                // The safe call does nothing when the fragment is detached.
                multipleSelectFragment.activity?.onBackPressed()
            }
        }
    }
}
