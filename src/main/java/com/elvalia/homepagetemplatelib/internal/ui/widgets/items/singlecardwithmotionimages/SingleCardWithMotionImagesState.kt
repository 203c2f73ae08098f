package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import app.resource2.ImageSource
import app.resource2.TextSource

/**
 * As a data class, states with equal fields compare equal. Each image source fills its own view in
 * the card.
 */
data class SingleCardWithMotionImagesState(
    val deeplink: String,
    val textColor: Int,
    val textSizeTitle: Int,
    val textSizeSubtitle: Int,
    val textTitle: TextSource,
    val textSubtitle: TextSource,
    val ctaText: TextSource,
    val motionImageOne: ImageSource,
    val motionImageTwo: ImageSource,
    val motionImageThree: ImageSource,
    val beforeMediaState: ImageSource,
    val backgroundMediaState: ImageSource
)
