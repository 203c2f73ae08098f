package com.elvalia.superapplib.navigation.flow

import androidx.appcompat.app.AppCompatActivity

import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagetemplatelib.settings.SettingsFragment
import com.elvalia.homepagetemplatelib.settings.SettingsFragmentResult

/**
 * Flow helper for settings-driven navigation.
 *
 * The settings screen can hand a deep link back to the host app.
 */
object SettingsFlow {

    /**
     * Starts listening for settings results and forwards any deep link result to the caller.
     */
    fun listenForDeepLinks(
        activity: AppCompatActivity,
        onDeepLinkResult: (DeepLinkResult) -> Unit
    ) {
        // Only results posted under this request key reach the listener. The listener is tied to
        // the activity's lifecycle.
        SettingsFragment.setResultListener(
            requestKey = "settings_flow_settings_fragment",
            fragmentManager = activity.supportFragmentManager,
            lifecycleOwner = activity,
            resultListener = {
                if (it is SettingsFragmentResult.Deeplink) {
                    // Any other settings result type is ignored.
                    it.deepLinkResult?.let(onDeepLinkResult)
                }
            }
        )
    }
}
