package app.ui.click2

import android.view.View
import com.elvalia.melsavel.notificationpermission.NotificationPermissionFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Uses the same type and payload pairing as PrimaryClickListener, with the negative or secondary
 * action per type.
 */
class SecondaryClickListener(val payload: Any, val type: Int) : View.OnClickListener{
    override fun onClick(v: View) {
        // Branches that wait for their screens stand in
        // app/ui/click2/ClickBranches.kt until they come back.
        when (type) {
            0 -> {
                val fragment = payload as NotificationPermissionFragment
                // The refusal is logged without the system dialog ever being shown.
                AnalyticsEventBox.publish(
                    "notif_perm_action",
                    pairs = arrayOf("is_allowed" to false)
                )
                fragment.dismissAllowingStateLoss()
            }

        }

    }

}
