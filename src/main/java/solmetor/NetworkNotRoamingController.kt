/*
 * Matches work whose required network type is not-roaming and holds it back unless the device is
 * connected and not roaming.
 */
package solmetor

import androidx.work.Logger
import androidx.work.NetworkType
import constraints.NetworkState
import work.data.WorkSpec
import trackers.ConstraintTracker

/**
 * A [ConstraintController] for constraint [NetworkType.NOT_ROAMING]
 */
internal class NetworkNotRoamingController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.NOT_ROAMING
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // The check is the same on every API level, and a disconnected state is constrained even
        // if its roaming flag is false.
        return !value.isConnected || value.isRoaming
    }

    companion object {
        private val TAG: String = Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
    }
}
