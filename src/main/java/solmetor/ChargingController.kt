package solmetor

import work.data.WorkSpec
import trackers.ConstraintTracker

/**
 * A [ConstraintController] for the charging constraint of a [WorkSpec]
 */
internal class ChargingController(tracker: ConstraintTracker<Boolean>) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresCharging
    }

    /**
     * Work runs only while the tracker reports charging; false holds it back.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
