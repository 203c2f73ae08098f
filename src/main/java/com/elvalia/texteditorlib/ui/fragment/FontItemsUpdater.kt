/*
 * Converts a font list response into font item view states and writes them to the view model's
 * font items holder. The class is itself a function, so it can be passed directly wherever a
 * callback taking the response is expected.
 */
package com.elvalia.texteditorlib.ui.fragment

import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontItem
import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData
import com.elvalia.texteditorlib.ui.view.fonts.FontItemViewState
import app.data.resource.Resource

class FontItemsUpdater(private val textEditorFontsViewModel: TextEditorFontsViewModel) :
    (Resource<List<FontItem>>) -> Unit {

    override fun invoke(fontListResponse: Resource<List<FontItem>>) {
        val fontItemViewStates =
            textEditorFontsViewModel.fontItems

        // Null data becomes an empty list, so the stored items are cleared rather than kept. Each
        // font gets a detail request keyed by its own fontId.
        fontItemViewStates.value = fontListResponse.data
            .orEmpty()
            .mapNotNull {
                TextStyleFontData(
                    fontDetailRequest = FontDetailRequest(
                        fontId = it.fontId
                    ),
                    fontItem = it
                )
            }
            .map { textStyleFontData ->
                FontItemViewState(textStyleFontData = textStyleFontData)
            }
    }
}
