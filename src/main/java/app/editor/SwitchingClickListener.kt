package app.editor

import android.view.View
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesWidgetView
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragmentResultAction
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeAdapter

// clickType selects which kind of target this listener serves.
class SwitchingClickListener(
        private val target: Any?,
        private val clickType: Int
) : View.OnClickListener {

    /**
     * target must be the type that clickType expects, or the cast throws ClassCastException on
     * click.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val target = (target as EditToolbarView)
                // A null state reports save as disabled.
                target.onBackClicked?.invoke(target.state?.isSaveEnabled ?: false)
            }
            1 -> {
                val target = (target as SingleCardWithMotionImagesWidgetView)
                target.item?.let {
                    target.itemClickListener?.invoke(it)
                }
            }
            2 -> {
                val target = (target as CalraTorPaywallFragment)
                // Once purchased, a close click does nothing: no event is tracked and no result is
                // sent.
                if (!target.viewModel.isPurchased()) {
                    target.viewModel.trackEvent("proClose")
                    target.sendResult(CalraTorPaywallFragmentResultAction.Closed)
                }
            }
            else -> {
                // Every clickType other than 0, 1 and 2 expects a ColorStrokeViewHolder.
                val target = (target as ColorStrokeAdapter.ColorStrokeViewHolder)
                // binding.item must be set before the click, or !! throws; adapterPosition may be
                // RecyclerView.NO_POSITION.
                target.itemClickListener?.invoke(target.binding.item!!, target.adapterPosition)
            }
        }
    }

}
