/*
 * Wraps the selected FilterTab as state for the toolbar title.
 */
package com.elvalia.imagefilterlib

data class FilterToolbarTitleViewState(val selectedFilterTab: FilterTab)
