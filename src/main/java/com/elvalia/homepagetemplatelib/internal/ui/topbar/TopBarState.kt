/*
 * Immutable description of a top bar: its text, up to two optional icons, an optional badge and a
 * background colour, each part held in its own nested value type.
 */
package com.elvalia.homepagetemplatelib.internal.ui.topbar

import app.resource2.ImageSource
import app.resource2.TextSource

data class TopBarState(
    val text: Text,
    val icon: Icon?,
    val secondaryIcon: Icon?,
    val badge: Badge?,
    val backgroundColor: Int
) {

    data class Text(
        val text: TextSource,
        val textColor: Int,
        val textSize: Int
    )

    data class Icon(
        val deeplink: String,
        val icon: ImageSource,
        val iconTint: Int
    )

    data class Badge(
        val deeplink: String,
        val textRes: Int,
        val visibility: Boolean? = null,
        val icon: Int,
        val textColor: Int,
        val textBackground: Int,
    )

}
