package solmetor

import work.data.WorkSpec
import trackers.BatteryNotLowTracker

/**
 * A [ConstraintController] for the battery-not-low constraint of a [WorkSpec]
 */
internal class BatteryNotLowController(tracker: BatteryNotLowTracker) :
    ConstraintController<Boolean>(tracker) {
    override fun hasConstraint(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.batteryNotLow
    }

    /**
     * A tracker value of true meets the constraint; false holds back the matching work.
     */
    override fun isConstrained(value: Boolean): Boolean {
        return !value
    }
}
