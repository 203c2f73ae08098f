/*
 * Describes one item read by Gson, mapping the JSON keys id and iconUrl onto styleId and iconPath.
 */
package com.elvalia.magiclib.magiclibdata.data.model

import com.google.gson.annotations.SerializedName

data class MagicItem(
    @SerializedName("id") val styleId: String,
    @SerializedName("iconUrl") var iconPath: String,
    val label: String,
    val labelMap: Map<String, String>,
    val pro: Boolean?,
) {
    /**
     * Prints iconPath's current value, since it is a var.
     */
    override fun toString(): String {
        return "MagicItem(styleId=$styleId, iconPath=$iconPath, label=$label, labelMap=$labelMap, pro=$pro)"
    }
}
