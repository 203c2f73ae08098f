/*
 * Makes the hardware back key close the settings screen. It logs a close event, then pops the
 * fragment back stack.
 */
package com.elvalia.homepagetemplatelib.settings

import android.view.KeyEvent
import android.view.View
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class BackKeyListener(
    private val fragment: SettingsFragment
) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key press acts, so one tap pops once; the matching key release returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // A detached fragment has no activity, but the key is still consumed.
            val homeActivity = fragment.activity ?: return true

            try {
                AnalyticsEventBox.sendEvent("settings_closed")
                homeActivity.supportFragmentManager.popBackStackImmediate()
            } catch (e: Exception) {
            }

            return true
        }

        return false
    }
}
