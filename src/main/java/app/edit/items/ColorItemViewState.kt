/*
 * State of one color swatch item; DrawItem always receives false for its pro flag.
 */
package app.edit.items

import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ColorDrawData

data class ColorItemViewState(
    override val categoryId: String,
    override val itemId: String,
    override val drawData: ColorDrawData,
    val isSelected: Boolean
) : DrawItem<ColorDrawData>(categoryId, itemId, drawData,isSelected, false)
