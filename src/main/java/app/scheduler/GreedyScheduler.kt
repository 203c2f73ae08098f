/*
 * Runs WorkManager work in the default process as soon as the work is due and its constraints
 * hold. schedule splits incoming specs three ways: enqueued work that is not yet due gets a
 * delayed runnable, due work without constraints starts at once, and due constrained work joins
 * pendingSpecs for the constraints tracker to watch. The tracker then calls onAllConstraintsMet or
 * onAllConstraintsNotMet to start or stop that work. onExecuted drops finished work from
 * startStopTokens and from the tracked set. pendingSpecs is changed only under lock.
 */
package app.scheduler

import android.content.Context
import android.text.TextUtils
import androidx.work.Configuration
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.ExecutionListener
import androidx.work.impl.Scheduler
import androidx.work.impl.StartStopTokens
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.WorkConstraintsCallback
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.StartWorkRunnable
import androidx.work.impl.utils.StopWorkRunnable
import androidx.work.impl.utils.isDefaultProcess
import java.util.HashSet

class GreedyScheduler(
    val context: Context,
    configuration: Configuration,
    trackers: Trackers,
    val workManager: WorkManagerImpl
) : Scheduler, WorkConstraintsCallback, ExecutionListener {

    /**
     * Null until the first schedule or cancel call, which caches whether this is the default
     * process; outside it, both calls return without doing anything.
     */
    var allowed: Boolean? = null
    /**
     * Guards the one-time addExecutionListener call so each completion reaches onExecuted once
     * rather than once per registration.
     */
    var registered: Boolean = false
    val pendingSpecs: MutableSet<WorkSpec> = HashSet()
    val startStopTokens = StartStopTokens()
    val constraintsTracker = WorkConstraintsTracker(trackers, this)
    val delayScheduler: DelayScheduler = DelayScheduler(this, configuration.runnableScheduler)
    val lock = Any()

    /**
     * Returning false tells WorkManager this scheduler accepts any number of specs at once.
     */
    override fun hasLimitedSchedulingSlots(): Boolean {
        return false
    }

    /**
     * Cancels by plain id across every generation: any pending delayed runnable is removed from
     * the handler, and each start token for the id is stopped on the task thread.
     */
    override fun cancel(workSpecId: String) {
        if (allowed == null) {
            allowed = isDefaultProcess(context, workManager.configuration)
        }

        if (!allowed!!) {
            Logger.get()
            return
        }

        if (!registered) {
            workManager.processor.addExecutionListener(this)
            registered = true
        }

        Logger.get()

        // Cancel anything that is delayed.
        if (delayScheduler != null) {
            val runnable = delayScheduler.runnables.remove(workSpecId)
            if (runnable != null) {
                delayScheduler.runnableScheduler.handler.removeCallbacks(runnable)
            }
        }
        for (token in startStopTokens.remove(workSpecId)) {
            workManager.workTaskExecutor.executeOnTaskThread(StopWorkRunnable(workManager, token, false))
        }
    }

    /**
     * Posts a delayed runnable for enqueued work that is not due yet, starts due work
     * without constraints and tracks the constraints of due constrained work.
     *
     * @param workSpecs All the [WorkSpec]s that need scheduling.
     */
    override fun schedule(vararg workSpecs: WorkSpec) {
        if (allowed == null) {
            allowed = isDefaultProcess(context, workManager.configuration)
        }

        if (!allowed!!) {
            Logger.get()
            return
        }

        if (!registered) {
            workManager.processor.addExecutionListener(this)
            registered = true
        }

        val constrainedWorkSpecs: MutableSet<WorkSpec> = HashSet()
        val constrainedWorkSpecIds: MutableSet<String> = HashSet()
        for (workSpec in workSpecs) {
            val workSpecId = workSpec.generationalId()

            // Skip work that already holds a start token.
            if (startStopTokens.contains(workSpecId)) {
                continue
            }
            val triggerAt = workSpec.calculateNextRunTime()
            // Specs in any state other than ENQUEUED skip every branch below and are neither
            // delayed, tracked nor started.
            if (workSpec.state == WorkInfo.State.ENQUEUED) {
                val now = System.currentTimeMillis()
                if (now < triggerAt) {
                    // Replace any pending delayed runnable with one posted for the next run time.
                    if (delayScheduler != null) {
                        val runnables = delayScheduler.runnables
                        val runnable = runnables.remove(workSpec.id)
                        val scheduler = delayScheduler.runnableScheduler
                        if (runnable != null) {
                            scheduler.handler.removeCallbacks(runnable)
                        }
                        val command = DelayedWorkRunnable(delayScheduler, workSpec)
                        runnables[workSpec.id] = command
                        // The delay is computed from a fresh clock reading, so it can be slightly
                        // smaller than triggerAt minus now; a run time 10,000 ms ahead posts a
                        // delay of about 10,000 ms. Runnables are keyed by the plain id, while
                        // tokens use the generational id.
                        val delay = workSpec.calculateNextRunTime() - System.currentTimeMillis()
                        scheduler.handler.postDelayed(command, delay)
                    }
                } else if (workSpec.hasConstraints()) {
                    val constraints = workSpec.constraints
                    // Work that needs device idle or has content URI triggers is only logged here;
                    // it is never tracked or started by this scheduler.
                    if (constraints.requiresDeviceIdle) {
                        Logger.get()
                    } else if (!constraints.contentUriTriggers.isEmpty()) {
                        Logger.get()
                    } else {
                        constrainedWorkSpecs.add(workSpec)
                        constrainedWorkSpecIds.add(workSpec.id)
                    }
                } else {
                    if (!startStopTokens.contains(workSpec.generationalId())) {
                        Logger.get()
                        val token = startStopTokens.tokenFor(workSpec.generationalId())
                        workManager.workTaskExecutor.executeOnTaskThread(StartWorkRunnable(workManager, token, null))
                    } else {
                        // Don't do anything, we're already tracking it.
                    }
                }
            }
        }
        // New constrained specs are added to pendingSpecs rather than swapped in, and the whole
        // set goes to replace, so the tracker keeps watching earlier specs too.
        synchronized(lock) {
            if (!constrainedWorkSpecs.isEmpty()) {
                TextUtils.join(",", constrainedWorkSpecIds)
                Logger.get()
                pendingSpecs.addAll(constrainedWorkSpecs)
                constraintsTracker.replace(pendingSpecs)
            }
        }
    }

    override fun onExecuted(workSpecId: WorkGenerationalId, needsReschedule: Boolean) {
        // The token is removed first, so a later schedule call for the same generation is no
        // longer skipped.
        startStopTokens.remove(workSpecId)
        synchronized(lock) {
            for (workSpec in pendingSpecs) {
                if (workSpec.generationalId() == workSpecId) {
                    Logger.get()
                    // Breaking right after remove keeps the loop from advancing the HashSet
                    // iterator, which would throw ConcurrentModificationException.
                    pendingSpecs.remove(workSpec)
                    constraintsTracker.replace(pendingSpecs)
                    break
                }
            }
        }
    }

    override fun onAllConstraintsNotMet(workSpecs: List<WorkSpec>) {
        for (workSpec in workSpecs) {
            val workSpecId = workSpec.generationalId()
            Logger.get()
            // Only work that holds a live token is stopped; the spec stays in pendingSpecs, so it
            // can start again when its constraints return.
            val workToken = startStopTokens.remove(workSpecId)
            if (workToken != null) {
                workManager.workTaskExecutor.executeOnTaskThread(StopWorkRunnable(workManager, workToken, false))
            }
        }
    }

    override fun onAllConstraintsMet(workSpecs: List<WorkSpec>) {
        for (workSpec in workSpecs) {
            val workSpecId = workSpec.generationalId()
            // The contains check keeps repeated met callbacks from starting the same generation
            // twice.
            if (!startStopTokens.contains(workSpecId)) {
                Logger.get()
                val token = startStopTokens.tokenFor(workSpecId)
                workManager.workTaskExecutor.executeOnTaskThread(StartWorkRunnable(workManager, token, null))
            }
        }
    }

    companion object {
        private val TAG = Logger.tagWithPrefix("GreedyScheduler")
    }
}
