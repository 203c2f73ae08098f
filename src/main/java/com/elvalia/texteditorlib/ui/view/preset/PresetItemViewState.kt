/*
 * Models a preset list entry as either the default style or a stored preset, each with a selection
 * flag.
 */
package com.elvalia.texteditorlib.ui.view.preset

import com.elvalia.texteditorlib.ui.data.model.TextStyleData
import textstyle.TextStylePreset

sealed class PresetItemViewState {

    object DefaultItem : PresetItemViewState()

    class PresetItem(val textStylePreset: TextStylePreset) : PresetItemViewState()

    /**
     * DefaultItem is a single object, so its flag is shared wherever it appears.
     */
    var selected: Boolean = false

    fun getTextStyleData(): TextStyleData {
        return when (this) {
            is PresetItem -> {
                textStylePreset.textStyleData
            }
            DefaultItem -> TextStyleData()
        }
    }
}
