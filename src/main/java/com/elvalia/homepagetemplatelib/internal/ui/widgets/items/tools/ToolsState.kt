/*
 * Holds UI state for a list of tool items; each Icon item carries a deeplink, an enabled flag,
 * icon images, colours, text and an optional badge.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.resource2.ImageSource
import app.resource2.TextSource

data class ToolsState(
    val items: List<Item>
) {
    /**
     * The sealed base exposes id, deeplink and enabled for every subtype, so these can be read
     * without matching on Icon.
     */
    sealed class Item(
        open val id: Int,
        open val deeplink: String,
        open val enabled: Boolean
    ) {

        data class Icon(
            override val id: Int,
            override val deeplink: String,
            val badge: ToolsState.Badge?,
            override val enabled: Boolean,
            val icon: ImageSource,
            val placeholderIcon: ImageSource,
            val iconTint: Int,
            val backgroundColor: Int,
            val text: TextSource,
            val textColor: Int,
            val textSize: Int
        ) : Item(id, deeplink, enabled)
    }

    /**
     * Only Badge is Parcelable here.
     */
    @Parcelize
    data class Badge(
        val text: Int,
        val textColor: Int,
        val textBackground: Int
    ) : Parcelable
}
