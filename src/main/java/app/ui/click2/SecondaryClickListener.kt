/*
 * Handles the dismissing click for two screens by type code. Type 0 logs a denied notification
 * permission and closes the dialog. Type 2 asks the image effect screen to exit. Any other type
 * does nothing.
 */
package app.ui.click2

import android.view.View
import com.elvalia.melsavel.notificationpermission.NotificationPermissionFragment
import com.elvalia.imagefxlib.ImageFxFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class SecondaryClickListener(val payload: Any, val type: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        // Branches that no built class can take stand in app/ui/click2/ClickBranches.kt (see
        // build/left-out.txt).
        when (type) {
            0 -> {
                val fragment = payload as NotificationPermissionFragment
                AnalyticsEventBox.publish(
                    "notif_perm_action",
                    pairs = arrayOf("is_allowed" to false)
                )
                fragment.dismissAllowingStateLoss()
            }

            2 -> {
                val fragment = payload as ImageFxFragment
                // Passes true only when the view model exists and reports a selection other than
                // none; a null view model gives false.
                when (fragment.fxViewModel?.isSelectionNone() == false) {
                    true -> fragment.onExitRequested?.invoke(true)
                    else -> fragment.onExitRequested?.invoke(false)
                }
            }

        }

    }

}
