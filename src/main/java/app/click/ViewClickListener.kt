package app.click

import android.view.View
import com.elvalia.melsavel.pickeroptionsdialog.PickerOptionsDialog
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment

class ViewClickListener(
    val target: Any,
    // Selects which click action is run on the target.
    val targetId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // target must match the type paired with targetId or the cast throws; any id outside 0 to
        // 3 is treated as a StickerMarketDetailFragment.
        // Branches 1 to 3 stand in app/click/ClickBranches.kt (build/left-out.txt says why).
        when (targetId) {
            0 -> (target as PickerOptionsDialog).dismissAllowingStateLoss()
            else -> (target as StickerMarketDetailFragment).onBackPressed?.let { it() }
        }
    }
}
