package com.elvalia.cartoonlib.ui.edit.zalvevex.model

/**
 * The out-projection on items accepts an ArrayList of any BaseItem<BaseDrawData> subtype; adding
 * to items through this type is blocked.
 */
data class RawCategoryData(
    val id: String,
    val icon: String,
    val colSpan: Int,
    val type: CategoryType,
    val items: ArrayList<out BaseItem<BaseDrawData>>
) {
    /**
     * Icon value can be url or local icon name.
     * For url we attach base url to get the full url.
     */
    @Suppress("unused")
    fun iconUrl(baseUrl: String) =
        if (icon.contains('/')) "$baseUrl$icon" else icon
}
