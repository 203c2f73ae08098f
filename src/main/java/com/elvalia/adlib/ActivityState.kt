package com.elvalia.adlib

/**
 * Whether the whole app went to the background since the last resume.
 */
internal enum class ActivityState {
    STABLE,
    RECENTLY_BACKGROUND
}
