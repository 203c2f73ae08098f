/*
 * Maps each deep link uri to a resource path for a tool's icon and a separate one for its text
 * icon. Both maps list the same keys in the same order, and tools without a resource hold an empty
 * string. Each getter reads one map and turns a missing key into an empty string, so callers
 * cannot tell an unknown link from a tool with no icon.
 */
package deeplink

import com.elvalia.deeplinklib.DeepLinks

/**
 * Default icon and text icon map
 */
class DeepLinkDefaults {
    /**
     * Because linkedMapOf is used, iterating the map yields entries in this listed order.
     */
    val textIconMap: LinkedHashMap<String, String> = linkedMapOf(
        DeepLinks.SPIRAL.uri to "",
        DeepLinks.POSTER.uri to "",
        DeepLinks.MAGIC.uri to "",
        DeepLinks.SKETCH.uri to "",
        DeepLinks.DRIP.uri to "",
        DeepLinks.DOUBLE_EXPOSURE.uri to "",
        DeepLinks.LIGHT_FX.uri to "",
        DeepLinks.MOTION.uri to "",
        DeepLinks.BACKGROUND.uri to "res://hpt_tools_icon_text_background",
        DeepLinks.COLLAGE.uri to "res://hpt_tools_icon_text_collage",
        DeepLinks.DUOTONE.uri to "",
        DeepLinks.POP_ART.uri to "",
        DeepLinks.STICKER.uri to "",
        DeepLinks.MIRROR.uri to "",
        DeepLinks.FILTER.uri to "res://hpt_tools_icon_text_filter",
        DeepLinks.EDIT.uri to "res://hpt_tools_icon_text_edit",
        DeepLinks.BG_BLUR.uri to "res://hpt_tools_icon_text_bg_blur",
        DeepLinks.BG_MIXER.uri to "res://hpt_tools_icon_text_bg_mixer"
    )

    /**
     * Has the same keys as textIconMap, and its paths drop the text_ segment, e.g.
     * hpt_tools_icon_edit.
     */
    val iconMap: LinkedHashMap<String, String> = linkedMapOf(
        DeepLinks.SPIRAL.uri to "",
        DeepLinks.POSTER.uri to "",
        DeepLinks.MAGIC.uri to "",
        DeepLinks.SKETCH.uri to "",
        DeepLinks.DRIP.uri to "",
        DeepLinks.DOUBLE_EXPOSURE.uri to "",
        DeepLinks.LIGHT_FX.uri to "",
        DeepLinks.MOTION.uri to "",
        DeepLinks.BACKGROUND.uri to "res://hpt_tools_icon_background",
        DeepLinks.COLLAGE.uri to "res://hpt_tools_icon_collage",
        DeepLinks.DUOTONE.uri to "",
        DeepLinks.POP_ART.uri to "",
        DeepLinks.STICKER.uri to "",
        DeepLinks.MIRROR.uri to "",
        DeepLinks.FILTER.uri to "res://hpt_tools_icon_filter",
        DeepLinks.EDIT.uri to "res://hpt_tools_icon_edit",
        DeepLinks.BG_BLUR.uri to "res://hpt_tools_icon_bg_blur",
        DeepLinks.BG_MIXER.uri to "res://hpt_tools_icon_bg_mixer"
    )

    fun getIconPath(deeplink: String): String {
        return iconMap[deeplink] ?: ""
    }

    fun getTextIconPath(deeplink: String): String {
        return textIconMap[deeplink] ?: ""
    }
}
