package com.elvalia.melsavel.rate.noreward

import android.view.View
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.enhancementlib.EnhancementType
import com.elvalia.facelib.ui.views.filter.EditFilterLayout
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter.HorizontalSquareWidgetAnimatedImageView
import com.elvalia.imagefilterlib.ui.glitch.GlitchListAdapter
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.texteditorlib.ui.view.color.font.ColorFontAdapter
import enhancement.toApiName
import app.zenlania.adapter.BackgroundItemViewHolder
import legal.PolicyLinks
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketAdapter

// Shared click listener; kind selects how the captured target handles the click.
class RateDialogSecondaryClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    /**
     * Kinds 8 and above all take the FontsMarketItemViewHolder branch.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val fragment = target as RateDialogFragment
                // This button passes rating 3.
                fragment.onRatingClicked(3)
            }

            1 -> {
                val fragment = target as EnhancementFragment
                val type = EnhancementType.ADVANCED
                val callerId = fragment.enhancementViewModel.fragmentData.callerId
                AnalyticsEventBox.sendEvent(
                    "itemClick",
                    Pair("appModule", callerId),
                    Pair("module", "enhance"),
                    Pair("item", toApiName(type))
                )
                // The event is sent before the view model handles the type.
                fragment.enhancementViewModel.onEnhancementTypeClicked(type)
            }

            2 -> {
                val layout = target as EditFilterLayout
                layout.onApplyClicked?.invoke()
            }

            3 -> {
                val imageView = target as HorizontalSquareWidgetAnimatedImageView
                val itemState = imageView.itemState
                if (itemState != null) {
                    imageView.onItemClicked?.invoke(itemState)
                }
            }

            4 -> {
                val holder = target as BackgroundItemViewHolder
                // Requires binding.viewState to be set; a null state throws.
                holder.onItemClicked?.invoke(holder.bindingAdapterPosition, holder.binding.viewState!!)
            }

            5 -> {
                val holder = target as GlitchListAdapter.GlitchItemViewHolder
                // A missing view state throws here before either callback runs.
                val isSelected = holder.binding.viewState?.isSelected!!
                val binding = holder.binding
                // An unselected item is selected; a selected one reports a repeated click.
                if (!isSelected) {
                    holder.onItemSelected?.invoke(binding.viewState!!)
                } else {
                    holder.onSelectedItemClicked?.invoke(binding.viewState!!)
                }
            }

            6 -> {
                val fragment = target as CalraTorPaywallFragment
                val context = fragment.context
                // The link opens only with a context, but the click is tracked either way.
                if (context != null) {
                    PolicyLinks.openTermsOfUse(context)
                }
                fragment.viewModel.trackClick("proTerm")
            }

            7 -> {
                val holder = target as ColorFontAdapter.ColorFontViewHolder
                // This callback takes the state first and the position second, the reverse of kind
                // 4.
                holder.onItemClicked?.invoke(holder.binding.viewState!!, holder.adapterPosition)
            }

            else -> {
                val holder = target as FontsMarketAdapter.FontsMarketItemViewHolder
                // This holder type also appears in the tertiary listener's fallback, which calls
                // onItemActionClicked instead.
                holder.onItemClicked?.invoke(holder.binding.viewState!!)
            }
        }
    }
}
