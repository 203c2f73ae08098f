/*
 * Parcelable set of enabled filter tabs; by default all four, ordered FILTER, GLITCH, OVERLAY,
 * ADJUST.
 */
package com.elvalia.imagefilterlib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FilterTabConfig(
    val enabledFilterTabs: List<FilterTab> = listOf(FilterTab.FILTER, FilterTab.GLITCH, FilterTab.OVERLAY, FilterTab.ADJUST)
) : Parcelable
