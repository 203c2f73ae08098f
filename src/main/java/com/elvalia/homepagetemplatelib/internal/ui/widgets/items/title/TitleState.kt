/*
 * Immutable data for one title widget: deeplink, text source, color and size.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

import app.resource2.TextSource

internal data class TitleState(
    val deeplink: String,
    val text: TextSource,
    val textColor: Int,
    val textSize: Int,
)
