package textstyle

import com.elvalia.texteditorlib.ui.data.model.TextStyleData

/**
 * One entry of the preset list: its preview drawable, the style it applies and its preset id.
 */
class TextStylePreset(
    val drawableId: Int,
    val textStyleData: TextStyleData,
    val text: String
)
