/*
 * Holds what one card shows: a deeplink, text color and sizes, three text sources and five images
 * that the widget view loads once attached.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import app.resource2.ImageSource
import app.resource2.TextSource

data class SingleCardWithMotionImagesItem(
    val deeplinkUrl: String,
    val textColor: Int,
    val titleSize: Int,
    val subtitleSize: Int,
    val titleTextState: TextSource,
    val subtitleTextState: TextSource,
    val ctaTextState: TextSource,
    val afterOne: ImageSource,
    val afterTwo: ImageSource,
    val afterThree: ImageSource,
    val before: ImageSource,
    val backgroundMediaState: ImageSource
)
