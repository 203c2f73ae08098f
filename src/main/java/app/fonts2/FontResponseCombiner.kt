/*
 * Merges two font responses into one list. Fonts from value2 come first in their own order, and
 * any whose fontId also appears in value1 take value1's fontUri. The remaining value1 fonts
 * follow, and markets come from value2, or are empty. The status argument is ignored.
 */
package app.fonts2

import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

class FontResponseCombiner : CombineMapper<FontResponse, FontResponse> {
    override fun combine(
        value1: FontResponse?,
        value2: FontResponse?,
        status: Status,
    ): FontResponse {
        val assetFontItems = value1

        // Keyed by fontId, so when value1 repeats an id, its last entry wins.
        val fontIdMap = mutableMapOf<String?, FontItem>()

        assetFontItems?.fonts?.forEach {
            fontIdMap[it.fontId] = it
        }

        val fontItemList = arrayListOf<FontItem>()
        value2?.fonts?.forEach { item ->
            if (fontIdMap.containsKey(item.fontId)) {
                // A font known from the assets keeps the asset's font uri.
                val currentFontItem = fontIdMap[item.fontId]!!
                fontItemList.add(
                    FontItem(
                        fontId = item.fontId, fontName = item.fontName,
                        availableType = item.availableType, fontUri = currentFontItem.fontUri,
                        displayListType = item.displayListType,
                    )
                )
                // Removing the match keeps it out of the leftover append; a later duplicate id in
                // value2 is then added unchanged.
                fontIdMap.remove(item.fontId)
            } else {
                fontItemList.add(item)
            }
        }

        // mutableMapOf keeps insertion order, so leftovers follow value1's order. Example: value1
        // [A,B] and value2 [B,C] give [B with A-side uri, C, A].
        for (current in fontIdMap) {
            fontItemList.add(current.value)
        }

        val fontResponse = FontResponse(
            fontItemList, value2?.markets ?: ArrayList()
        )

        return fontResponse
    }
}
