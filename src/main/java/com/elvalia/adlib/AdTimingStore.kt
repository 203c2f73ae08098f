/*
 * Process-wide mutable state shared by the ad classes. The lifecycle tracker writes the two
 * Boolean flags, and PaidAdLogger consumes the registered ad unit names.
 */
package com.elvalia.adlib

import android.content.Context
import android.preference.PreferenceManager
import pro.AppProChecker

object AdTimingStore {
    var interPeriod: Long = 0L
    var isAdAllowed: Boolean = true
    var isReturningFromAd: Boolean = false
    val adUnitActivityNames = HashMap<String, String>()

    fun getInterPeriod(context: Context): Long {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // Returns 5 until a completed remote config sync has stored a value under this key.
        return prefs.getLong("inter_inter", 5L)
    }

    fun isRemoteFlagEnabled(context: Context): Boolean {
        return AppProChecker.isAppPro(context)
    }

    fun registerAdActivity(adUnitId: String, activityName: String) {
        adUnitActivityNames[adUnitId] = activityName
    }
}
