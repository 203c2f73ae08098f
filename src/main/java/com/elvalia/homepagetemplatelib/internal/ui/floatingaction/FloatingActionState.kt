/*
 * Values needed to draw the floating action and to open its deeplink on click.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction

import app.resource2.TextSource

data class FloatingActionState(
    val deeplink: String,
    val textState: TextSource,
    val textColor: Int,
    val icon: Int,
    val backgroundRes: Int
)
