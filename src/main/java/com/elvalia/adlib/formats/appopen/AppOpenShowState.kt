package com.elvalia.adlib.formats.appopen

/**
 * What became of the last request to show the app-open ad.
 */
sealed class AppOpenShowState {
    object Idle : AppOpenShowState()
    object Showing : AppOpenShowState()
    object Dismissed : AppOpenShowState()
    object FailedToShow : AppOpenShowState()

    /** Not shown: mode off, pro user, blocked screen or no ad loaded. */
    object NotShown : AppOpenShowState()
}
