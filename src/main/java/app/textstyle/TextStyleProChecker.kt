/*
 * Flags a text style as pro when its font item or any of three colour entries has PRO
 * availability.
 */
package app.textstyle

import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.ui.data.model.TextStyleData

fun TextStyleData.isPro(): Boolean {
    // A null font item makes the first check false rather than throwing.
    return textStyleFontData.fontItem?.availableType == AvailableType.PRO ||
            textStyleColorData.textStyleColorFontData.availableType == AvailableType.PRO ||
            textStyleColorData.textStyleColorStrokeData.availableType == AvailableType.PRO ||
            textStyleColorData.textStyleColorBackgroundData.availableType == AvailableType.PRO
}
