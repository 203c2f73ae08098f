package app.editor

import android.view.View
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesWidgetView
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.texteditorlib.ui.view.fonts.FontListAdapter

// clickType selects which kind of target this listener serves.
class ActionClickListener(
        private val target: Any?,
        private val clickType: Int
) : View.OnClickListener {

    /**
     * Uses the same numbering as SwitchingClickListener, but any other clickType expects a
     * FontViewHolder.
     */
    override fun onClick(v: View?) {
        when (clickType) {
            0 -> {
                val target = (target as EditToolbarView)
                target.onSaveClicked?.invoke()
            }
            1 -> {
                val target = (target as SingleCardWithMotionImagesWidgetView)
                target.item?.let {
                    target.itemClickListener?.invoke(it)
                }
            }
            // For clickType 2, the clicked view is handed on rather than handled here.
            2 -> CalraTorPaywallFragment.onViewClicked(target as CalraTorPaywallFragment, v)
            else -> {
                val target = (target as FontListAdapter.FontViewHolder)
                // binding.item must be set before the click, or !! throws.
                target.itemClickListener?.invoke(target.binding.item!!)
            }
        }
    }

}
