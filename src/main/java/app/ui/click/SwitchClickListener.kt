/*
 * Maps an integer kind to one click action, casting the target to the class that branch expects. A
 * wrong pairing fails with ClassCastException on click. Kinds 0 to 2 handle an error dialog, a
 * force-update screen and a filter list item. Kind 5 delegates to the paywall, kind 3 only casts,
 * and any other kind is ignored.
 */
package app.ui.click

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import app.store.StoreLauncher
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.melsavel.forceupdate.MelsavelForceUpdateActivity
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetStaticImageView
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment
import viewholder.ItemFilterViewHolder

class SwitchClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Branches that no built class can take stand in app/ui/click/ClickBranches.kt (see
        // build/left-out.txt).
        when (kind) {
            0 -> with(target as ErrorDialog) {
                // A missing Wi-Fi settings activity is swallowed, so the click has no effect
                // rather than crashing.
                try {
                    startActivity(Intent("android.settings.WIFI_SETTINGS"))
                } catch (e: ActivityNotFoundException) {
                }
            }
            1 -> with(target as MelsavelForceUpdateActivity) {
                // The event is recorded before the store is opened.
                trackEvent("force_update_btn")
                StoreLauncher.openPlayStore(this, null)
            }
            2 -> with(target as ItemFilterViewHolder) {
                // Forwards the position and item state. It does nothing when no callback is set
                // and throws if itemState is null.
                onItemClicked?.invoke(bindingAdapterPosition, binding.itemState!!)
            }
            // This view has no click action of its own.
            3 -> target as CarouselWidgetStaticImageView
            // Unlike the other branches, this one hands both the target and the clicked view to a
            // handler on the fragment class.
            5 -> ReminderPaywallFragment.onActionButtonClick(target as ReminderPaywallFragment, view)
        }
    }
}
