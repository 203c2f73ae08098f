/*
 * Routes a view click to one action chosen by the integer kind, casting the stored target to the
 * class that kind expects. The kind and target must be paired when the listener is built, because
 * a mismatch throws ClassCastException at click time. Kinds with no branch, such as 4, do nothing
 * because the when has no else.
 */
package app.ui.click

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import com.elvalia.melsavel.crosspromo.ui.preview.MelsavelCrossPromoPreviewFragment
import com.elvalia.cartoonlib.ui.process.dialog.error.ErrorDialog
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter.CarouselWidgetStaticImageView
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment

class ActionClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The branch that no built class can take stands in app/ui/click/ClickBranches.kt (see
        // build/left-out.txt).
        when (kind) {
            0 -> with(target as ErrorDialog) {
                // If no activity handles the date settings action, the exception is swallowed, so
                // the click does nothing instead of crashing.
                try {
                    startActivity(Intent("android.settings.DATE_SETTINGS"))
                } catch (e: ActivityNotFoundException) {
                }
            }
            // Allowing state loss lets the preview close even after its host has saved state.
            1 -> with(target as MelsavelCrossPromoPreviewFragment) { dismissAllowingStateLoss() }
            // This view has no click action of its own.
            2 -> target as CarouselWidgetStaticImageView
            3 -> with(target as ReminderPaywallFragment) {
                // While a purchase is running, the close click is ignored. Otherwise onClosed runs
                // first, and then the Closed result is sent to the caller.
                if (!viewModel.isPurchasing()) {
                    viewModel.onClosed()
                    sendResult(ReminderPaywallResultAction.Closed)
                }
            }
        }
    }
}
