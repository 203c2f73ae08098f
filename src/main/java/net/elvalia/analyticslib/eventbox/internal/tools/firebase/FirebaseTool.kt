/*
 * Wraps the shared FirebaseAnalytics instance so that handlers and reporters can log events, set
 * the user id and set string user properties.
 */
package net.elvalia.analyticslib.eventbox.internal.tools.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import net.elvalia.analyticslib.eventbox.EventEntry

/**
 * The Firebase Analytics instance the Firebase reporter writes to.
 */
class FirebaseTool(context: Context, reporter: EventEntry.ReporterType.FirebaseReporterType) {

    private val analytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(name: String, params: Bundle) = analytics.logEvent(name, params)

    fun setUserId(userId: String?) = analytics.setUserId(userId)

    /**
     * Firebase takes only string values, so callers convert them first.
     */
    fun setUserProperty(name: String, value: String?) = analytics.setUserProperty(name, value)
}
