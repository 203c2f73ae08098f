/*
 * Sends a click to one of three actions, picked by kind, after casting target to the type that
 * kind expects. The actions are: open the Play Store subscriptions page from settings, confirm a
 * blur selection, or press back in a single-select fragment.
 */
package com.elvalia.homepagetemplatelib.settings

import android.content.Intent
import android.net.Uri
import android.view.View
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurSelectionView
import com.elvalia.surveylib.ui.SingleSelectFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class SettingsRowClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    // Each kind stands for the click action of a different owner type.
    override fun onClick(view: View) {
        // Any kind other than 0 or 1 takes the last branch.
        when (kind) {
            0 -> {
                val fragment = target as SettingsFragment
                val context = fragment.context
                // A detached fragment has no context, so nothing is logged or launched.
                if (context != null) {
                    AnalyticsEventBox.sendEvent("settings_manage_payment")
                    // If no app can handle the view intent, startActivity throws
                    // ActivityNotFoundException; it is swallowed and the click does nothing more.
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/account/subscriptions")
                            )
                        )
                    } catch (e: Exception) {
                    }
                }
            }
            1 -> {
                BlurSelectionView.confirmSelection(target as BlurSelectionView)
            }
            else -> {
                val fragment = target as SingleSelectFragment
                // If the fragment has no activity, the click is ignored.
                fragment.activity?.onBackPressed()
            }
        }
    }
}
