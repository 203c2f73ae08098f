package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

import kotlinx.serialization.Serializable

// The top bar data, with its badge and icon types nested inside it.
@Serializable
internal class TemplateJsonDataModel {

    /**
     * Decoding fails if badge is missing, since it has no default; either icon may be absent.
     */
    @Serializable
    class TopBarJsonData(
        val icon: Icon? = null,
        val secondaryIcon: Icon? = null,
        val badge: Badge,
    ) {
        @Serializable
        class Badge(
            val deeplink: String,
        )

        /**
         * Only iconUri may be omitted.
         */
        @Serializable
        class Icon(
            val deeplink: String,
            val iconUri: String? = null
        )

    }

}
