package app.click

import android.view.View
import com.elvalia.melsavel.pickeroptionsdialog.PickerOptionsDialog
import com.elvalia.facelib.ui.views.bottomaction.BottomActionView
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.portraitlib.ImagePortraitEditFragment
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment
import paywall.PaywallNavigator

class ViewClickListener(
    val target: Any,
    // Selects which click action is run on the target.
    val targetId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // target must match the type paired with targetId or the cast throws; any id outside 0 to
        // 3 is treated as a StickerMarketDetailFragment.
        when (targetId) {
            0 -> (target as PickerOptionsDialog).dismissAllowingStateLoss()
            1 -> (target as BottomActionView).onActionClick?.invoke()
            // A detached fragment has no context, so the click is then ignored.
            2 -> (target as ReminderPaywallFragment).context?.let { PaywallNavigator.navigate(it) }
            3 -> ImagePortraitEditFragment.onSaveClicked(target as ImagePortraitEditFragment)
            else -> (target as StickerMarketDetailFragment).onBackPressed?.let { it() }
        }
    }
}
