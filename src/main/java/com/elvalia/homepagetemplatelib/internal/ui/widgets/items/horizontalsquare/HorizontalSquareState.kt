package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import app.resource2.ImageSource

/**
 * Horizontal square widget state.
 *
 * @property items List of home page template items.
 */
data class HorizontalSquareState(
    val items: List<HorizontalSquareItem>
) {
    /**
     * Home page template item.
     */
    sealed class HorizontalSquareItem(
        open val id: Int, open val deeplink: String, open val enabled: Boolean
    ) {
        /**
         * State for home page template animated image item.
         *
         * @property id Id of item.
         * @property deeplink Deeplink to be opened.
         * @property itemBackgroundColor Color of background.
         * @property mediaState Media wrapper of item.
         * @property placeholderMediaState Placeholder cover wrapper of item.
         */
        data class AnimatedImageItem(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val itemBackgroundColor: Int,
            val mediaState: ImageSource,
            val placeholderMediaState: ImageSource,
        ) : HorizontalSquareItem(id, deeplink, enabled)

        /**
         * State for home page template static image item.
         *
         * @property id Id of item.
         * @property deeplink Deeplink to be opened.
         * @property itemBackgroundColor Color of background.
         * @property mediaState Media wrapper of item.
         * @property placeholderMediaState Placeholder cover wrapper of item.
         */
        data class StaticImageItem(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val itemBackgroundColor: Int,
            val mediaState: ImageSource,
            val placeholderMediaState: ImageSource,
        ) : HorizontalSquareItem(id, deeplink, enabled)

        /**
         * State for home page template before after image item.
         *
         * @property id Id of item.
         * @property deeplink Deeplink to be opened.
         * @property itemBackgroundColor Color of background.
         * @property mediaStateBefore Media wrapper of before item.
         * @property mediaStateAfter Media wrapper of after item.
         * @property placeholderMediaState Placeholder cover wrapper of before after item.
         * @property animationType Animation type.
         */
        data class BeforeAfterImageItem(
            override val id: Int,
            override val deeplink: String,
            override val enabled: Boolean,
            val itemBackgroundColor: Int,
            val placeholderMediaState: ImageSource,
            val mediaStateBefore: ImageSource,
            val mediaStateAfter: ImageSource,
            val animationType: BeforeAfterAnimationType,
        ) : HorizontalSquareItem(id, deeplink, enabled)
    }
}
