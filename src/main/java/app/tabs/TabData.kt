/*
 * Holds a tab's id and icon URL as an immutable value.
 */
package app.tabs

data class TabData(val id: String, val iconUrl: String)
