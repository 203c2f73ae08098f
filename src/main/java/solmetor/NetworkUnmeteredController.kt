/*
 * Matches work that needs an unmetered network and blocks it unless the device is connected on a
 * network not flagged metered.
 */
package solmetor

import android.os.Build
import androidx.work.NetworkType
import constraints.NetworkState
import work.data.WorkSpec
import trackers.ConstraintTracker

/**
 * A [ConstraintController] for constraint [NetworkType.UNMETERED]
 */
internal class NetworkUnmeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        val networkType = workSpec.constraints.requiredNetworkType
        // Temporarily-unmetered requirements are matched here only from API 30, so on older
        // releases this controller does not track such work.
        return (networkType == NetworkType.UNMETERED || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && networkType == NetworkType.TEMPORARILY_UNMETERED))
    }

    override fun isConstrained(value: NetworkState): Boolean {
        return !value.isConnected || value.isMetered
    }
}
