/*
 * Follows activity and whole-process lifecycle callbacks to set the shared flags in AdTimingStore
 * and to report when the app comes back from the background. The constructor registers both
 * observers, so creating an instance is enough. A process ON_STOP marks the state as recently
 * backgrounded, and the next resumed activity that is not ignored consumes that mark. The order of
 * pause, stop and resume for one activity name decides the returning flag.
 */
package com.elvalia.adlib

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

internal class ActivityLifecycleTracker(
    application: Application,
    private val appRecentlyForegrounded: (activity: Activity) -> Unit
) : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Matched by substring against the canonical class name, so every activity under these package
     * prefixes is ignored.
     */
    private val ignoredActivityNames: ArrayList<String> = arrayListOf(
        "com.android.billingclient",
        "com.google.android",
        "com.bytedance.sdk.openadsdk",
        "com.applovin."
    )

    private var activityState = ActivityState.STABLE

    private var currentActivityName = ""

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        val activityName: String = activity.javaClass.canonicalName ?: return
        // Resuming an ignored activity blocks ads and drops a pending background mark, so a return
        // through such an activity never fires the callback.
        if (ignoredActivityNames.any { activityName.contains(it) }) {
            AdTimingStore.isAdAllowed = false
            activityState = ActivityState.STABLE
            return
        }
        // The same name as the last paused activity, with no stop in between, means the screen was
        // only covered, so the returning flag is set.
        if (currentActivityName == activityName) {
            currentActivityName = ""
            AdTimingStore.isReturningFromAd = true
        }

        // Example: a process ON_STOP, then MainActivity resumes. The state goes back to STABLE,
        // ads are blocked for this resume and the callback runs once. The next resume allows ads
        // again.
        if (activityState == ActivityState.RECENTLY_BACKGROUND) {
            activityState = ActivityState.STABLE
            AdTimingStore.isAdAllowed = false
            appRecentlyForegrounded(activity)
        } else {
            AdTimingStore.isAdAllowed = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val activityName = activity.javaClass.canonicalName ?: return
        if (
            ignoredActivityNames.any {
                activityName.contains(it)
            }
        ) {
            return
        }
        currentActivityName = activityName
    }

    override fun onActivityStopped(activity: Activity) {
        val activityName = activity.javaClass.canonicalName ?: return
        if (
            ignoredActivityNames.any {
                activityName.contains(it)
            }
        ) {
            return
        }
        if (currentActivityName == activityName) {
            currentActivityName = ""
            AdTimingStore.isReturningFromAd = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        this.activityState = ActivityState.RECENTLY_BACKGROUND
    }
}
