package com.elvalia.adlib.formats.appopen

/**
 * Loading state of the app-open ad.
 */
sealed class FilterState {
    object Idle : FilterState()
    object Loading : FilterState()
    object Loaded : FilterState()
    object Failed : FilterState()
}
