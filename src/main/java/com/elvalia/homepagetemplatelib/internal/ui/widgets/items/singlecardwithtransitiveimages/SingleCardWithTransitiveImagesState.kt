/*
 * Immutable display data for one card with text and several image sources; the loader replaces its
 * file-backed image sources with copies that carry download results and emits each new instance.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages

import app.resource2.ImageSource
import app.resource2.TextSource

data class SingleCardWithTransitiveImagesState(
    val deeplink: String,
    val textColor: Int,
    val textSizeTitle: Int,
    val textSizeSubtitle: Int,
    val textTitle: TextSource,
    val textSubtitle: TextSource,
    val foregroundMediaStates: List<ImageSource>,
    val backgroundMediaState: ImageSource,
    val placeholderMediaState: ImageSource,
    val enableBadge: Boolean,
)
