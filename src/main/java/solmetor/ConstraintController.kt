package solmetor

import androidx.work.Logger
import constraints.OnConstraintChangedListener
import work.data.WorkSpec
import trackers.ConstraintTracker

/**
 * Base class for controllers that track the state of one constraint for a set of [WorkSpec]s.
 *
 * @param T the type of the constraint state.
 */
internal abstract class ConstraintController<T>(val mTracker: ConstraintTracker<T>) :
    OnConstraintChangedListener<T> {

    /**
     * Kept in the same order as matchingWorkSpecs; replace rebuilds both together.
     */
    val matchingWorkSpecIds: ArrayList<String>
    val matchingWorkSpecs: ArrayList<WorkSpec>
    /**
     * Last state reported by the tracker; it is null until the first report, which notifyListener
     * treats as not met.
     */
    var mCurrentValue: T? = null
    var mCallback: ConstraintListener? = null

    init {
        this.matchingWorkSpecs = ArrayList()
        this.matchingWorkSpecIds = ArrayList()
    }

    /**
     * @param workSpec A candidate [WorkSpec].
     * @return `true` when [WorkSpec]'s feature is part of this controller.
     */
    internal abstract fun hasConstraint(workSpec: WorkSpec): Boolean

    /**
     * Subclasses should override this method to return `true` if the new constraint
     * state is not met.  The criteria for "not met" will vary depending on the constraint.  For
     * instance, for [NetworkConnectedController], this method will return `true` if
     * the new state is "not connected" because the requirement is that the device is connected.
     *
     * @param value The new state of the constraint.
     * @return `true` if the new state does not satisfy the constraint
     */
    internal abstract fun isConstrained(value: T): Boolean

    /**
     * The state is stored before notifying, so a later replace reports it again.
     */
    override fun onConstraintChanged(newState: T) {
        mCurrentValue = newState
        notifyListener(mCallback, newState)
    }

    /**
     * Replaces the internal list of `[WorkSpec]`s with the new list.  Only items which
     * return `true` from [hasConstraint] will be included in the
     * `[WorkSpec]`s list.
     *
     * @param workSpecs New `WorkSpec`s to track
     */
    fun replace(workSpecs: Iterable<WorkSpec>) {
        // Both lists are cleared first, so an empty input leaves nothing tracked.
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()
        for (workSpec in workSpecs) {
            if (hasConstraint(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }
        for (i in matchingWorkSpecs.indices) {
            matchingWorkSpecIds.add(matchingWorkSpecs[i].id)
        }
        // With no matching work, this controller stops listening to the tracker.
        if (matchingWorkSpecs.isEmpty()) {
            mTracker.removeListener(this)
        } else {
            // Registers with the tracker; the first listener reads the initial state and starts tracking.
            synchronized(mTracker.lock) {
                // Only a newly added listener gets the tracker's current state pushed to it.
                if (mTracker.listeners.add(this)) {
                    if (mTracker.listeners.size == 1) {
                        mTracker.currentState = mTracker.readSystemState()
                        Logger.get()
                        mTracker.startTracking()
                    }
                    onConstraintChanged(mTracker.currentState)
                }
            }
        }
        // Always reports for the rebuilt list, even when the state has not changed.
        notifyListener(mCallback, mCurrentValue)
    }

    fun notifyListener(callback: ConstraintListener?, value: T?) {
        // Nothing is reported when no work is tracked or no callback is set.
        if (matchingWorkSpecs.isEmpty() || callback == null) {
            return
        }
        // An unknown state (null) counts as not met.
        if (value == null || isConstrained(value)) {
            callback.onConstraintsNotMet(matchingWorkSpecs)
        } else {
            callback.onConstraintsMet(matchingWorkSpecs)
        }
    }

    internal interface ConstraintListener {
        /**
         * Continue a set of units of work after their constraints have been met.
         */
        fun onConstraintsMet(workSpecs: ArrayList<WorkSpec>)

        /**
         * Stop a set of units work upon noting that their constraints have not been met.
         */
        fun onConstraintsNotMet(workSpecs: ArrayList<WorkSpec>)
    }
}
