/*
 * Matches work that requires a metered network. Below API 26 any connection satisfies it, and from
 * API 26 the connection must also be metered.
 */
package solmetor

import android.os.Build
import androidx.work.Logger
import androidx.work.NetworkType
import constraints.NetworkState
import work.data.WorkSpec
import trackers.ConstraintTracker

/**
 * A [ConstraintController] for constraint [NetworkType.METERED]
 */
internal class NetworkMeteredController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.METERED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // Example: a connected, unmetered state counts as satisfied on API 25 but is constrained
        // on API 26.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Logger.get()
            !value.isConnected
        } else !value.isConnected || !value.isMetered
    }

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkMeteredCtrlr")
    }
}
