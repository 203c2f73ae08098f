/*
 * Once font details load, records the loaded font item, assigns a fresh text id, stores the style
 * under that id and adds the text to the preview.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.fontslib.model.FontDetailResponse
import com.elvalia.texteditorlib.sticker.TextIdCounter
import com.elvalia.texteditorlib.ui.data.model.TextItemConfig
import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import app.data.resource.Resource

class LoadTextStateCallback(
    private val textItemConfig: TextItemConfig,
    private val fragment: TextEditorFragment
) : (Resource<FontDetailResponse>) -> Unit {

    override fun invoke(resource: Resource<FontDetailResponse>) {
        textItemConfig.textStyleData.textStyleFontData.fontItem = resource.data?.fontItem
        // Throws if the config carries no text.
        val text = textItemConfig.textStyleData.text!!
        val storedStyleData: TextStyleData? = textItemConfig.textStyleData
        // Post-increment: the current counter value becomes this text's id and the counter moves
        // past it.
        val textId = TextIdCounter.nextId++
        // Without stored style data, fall back to the first available font
        val textStyleData = storedStyleData ?: TextStyleData(
            text = text,
            textStyleFontData = fragment.fontsViewModel?.getFontItems()?.firstOrNull()?.textStyleFontData
                ?: TextStyleFontData()
        )
        // The style is stored only when a style store exists, but the text is added to the preview
        // either way.
        fragment.textStyleStore?.let { it.styles[textId] = textStyleData }
        fragment.binding.previewText.addText(textId, textStyleData, textItemConfig.textStateData)
    }
}
