/*
 * Dispatches a click to one captured target chosen by kind: the rating dialog sends 3, the filter
 * layout and the background cell fire their callbacks, the glitch cell picks one of two callbacks
 * by its state, and the paywall calls openLink and then logs a terms click. Targets are cast
 * without a check, so a mismatched pair throws ClassCastException. Any other kind does nothing.
 */
package com.elvalia.melsavel.rate.noreward

import android.view.View
import com.elvalia.imagefilterlib.ui.glitch.GlitchListAdapter
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import app.zenlania.adapter.BackgroundItemViewHolder
import links.ErasedCartoonCreator
import com.elvalia.facelib.ui.views.filter.EditFilterLayout

// Shared click listener; kind selects how the captured target handles the click.
class RateDialogSecondaryClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Branches 1, 3, 7 and else stand in
        // com/elvalia/melsavel/rate/noreward/RateDialogClickBranches.kt (build/left-out.txt says why).
        when (kind) {
            0 -> {
                val fragment = target as RateDialogFragment
                fragment.sendRating(3)
            }

            2 -> {
                val layout = target as EditFilterLayout
                // A null onApplyClicked makes the click a no-op.
                layout.onApplyClicked?.invoke()
            }

            4 -> {
                val holder = target as BackgroundItemViewHolder
                // Same contract as the sticker cell: the position is -1 when unbound, and
                // mBackgroundSelection must be non-null.
                holder.onItemClick?.invoke(holder.bindingAdapterPosition, holder.binding.mBackgroundSelection!!)
            }

            5 -> {
                val holder = target as GlitchListAdapter.GlitchItemViewHolder
                // Both state and its enabled flag must be non-null, or the !! throws before either
                // callback runs.
                val isSelected = holder.binding.state?.enabled!!
                val binding = holder.binding
                // An unselected item is selected; a selected one reports a repeated click.
                if (!isSelected) {
                    holder.onItemClick?.invoke(binding.state!!)
                } else {
                    holder.onItemSelect?.invoke(binding.state!!)
                }
            }

            6 -> {
                val fragment = target as CalraTorPaywallFragment
                val context = fragment.context
                if (context != null) {
                    ErasedCartoonCreator.openLink(context)
                }
                // Logged as proTerm even when the context is null and openLink is skipped.
                fragment.viewModel.trackClick("proTerm")
            }
        }
    }
}
