/*
 * Matches work that needs a connected network and blocks it while disconnected, or from API 26
 * also while the connection is unvalidated.
 */
package solmetor

import android.os.Build
import androidx.work.NetworkType
import constraints.NetworkState
import work.data.WorkSpec
import trackers.ConstraintTracker

/**
 * A [ConstraintController] for constraint [NetworkType.CONNECTED]
 */
internal class NetworkConnectedController(tracker: ConstraintTracker<NetworkState>) :
    ConstraintController<NetworkState>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType == NetworkType.CONNECTED
    }

    override fun isConstrained(value: NetworkState): Boolean {
        // Example: a connected but unvalidated state is constrained on API 26 and later, yet
        // allowed on older releases.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            !value.isConnected || !value.isValidated
        } else !value.isConnected
    }
}
