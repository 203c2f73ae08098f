/*
 * Gates and shows the rate dialog. shouldShowRateDialog first rejects devices without a usable SIM
 * and users already flagged in the rateDialogHelper2 preferences. It then loads the remote rate
 * config once into a lazily created holder and makes a random draw against its show percentage.
 * showRateDialog sets the flag before showing a non-cancelable RateDialogFragment, so every later
 * shouldShowRateDialog call returns false.
 */
package com.elvalia.melsavel.rate

import android.content.Context
import android.os.Bundle
import android.telephony.TelephonyManager

import androidx.fragment.app.FragmentManager

import com.elvalia.melsavel.rate.model.RateConfig
import com.elvalia.melsavel.rate.noreward.RateDialogFragment
import com.elvalia.remoteconfiglib.RemoteConfigProvider
import com.elvalia.remoteconfiglib.RemoteConfigManager

import kotlin.random.Random

object RateDialogHelper {
    private const val RATE_SHOWED_KEY = "RATE_SHOWED_KEY"
    private val rateConfigProvider by lazy { RateConfigHolder() }

    fun shouldShowRateDialog(appContext: Context): Boolean {
        val telephony = appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        // A missing TelephonyManager gives a null state, which counts as no SIM, as do UNKNOWN and
        // ABSENT.
        val simState = telephony?.simState
        val hasSim = simState != null &&
            simState != TelephonyManager.SIM_STATE_UNKNOWN &&
            simState != TelephonyManager.SIM_STATE_ABSENT
        if (!hasSim) {
            return false
        }

        val rateDialogHelperSharedPreferences = appContext.getSharedPreferences(
            "rateDialogHelper2",
            Context.MODE_PRIVATE
        )

        if (rateDialogHelperSharedPreferences.getBoolean(RATE_SHOWED_KEY, false)) {
            return false
        }

        val configHolder = rateConfigProvider
        var rateConfig = configHolder.rateConfig
        // The config is fetched only while the holder is empty, and a missing remote value falls
        // back to a default RateConfig. This throws if RemoteConfigManager.config is still null.
        if (rateConfig == null) {
            val remoteConfig: RemoteConfigProvider = RemoteConfigManager.config
                ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
            configHolder.rateConfig = remoteConfig.getObject(RateConfig::class.java, "rate_dialog_config") as RateConfig?
            if (configHolder.rateConfig == null) {
                configHolder.rateConfig = RateConfig()
            }
            rateConfig = configHolder.rateConfig!!
        }

        // Percentage of eligible users that get the dialog; defaults to everyone
        val showPercentage = rateConfig.showPercentage ?: 100L
        if (showPercentage <= 0L) {
            return false
        }
        // nextInt(100) yields 0..99, so the left side is 1..100. With showPercentage 30 the test
        // passes for 30 of the 100 values, and any value of 100 or more always passes.
        return Random.nextInt(100) + 1 <= showPercentage
    }

    fun showRateDialog(
        context: Context,
        fragmentManager: FragmentManager,
        onRateNowClicked: () -> Unit
    ) {
        val onDismiss: () -> Unit = {}

        val rateDialogHelperSharedPreferences = context.getSharedPreferences(
            "rateDialogHelper2",
            Context.MODE_PRIVATE
        )

        // The flag is written before the dialog appears, so it counts as shown even if the user
        // never taps anything. apply saves asynchronously.
        rateDialogHelperSharedPreferences.edit().putBoolean(RATE_SHOWED_KEY, true).apply()
        RateDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean("BUNDLE_KEY_IS_CANCELLABLE", false)
            }
            onStoreRateClick = onRateNowClicked
            onDismissCallback = onDismiss
        }.show(fragmentManager, null)

    }

}
