package solmetor

import work.data.WorkSpec
import trackers.ConstraintTracker

/**
 * A [ConstraintController] for the storage-not-low constraint of a [WorkSpec]
 */
internal class StorageNotLowController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.storageNotLow
    }

    /**
     * A tracker value of true meets the constraint; false holds back the matching work.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
