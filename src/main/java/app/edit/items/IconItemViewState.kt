/*
 * State of one icon list item with its icon URL and loading and error flags; the selection and pro
 * flags go to DrawItem.
 */
package app.edit.items

import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData

data class IconItemViewState<T : BaseDrawData>(
    override val categoryId: String,
    override val itemId: String,
    override val drawData: T,
    override val isPro: Boolean,
    val isSelected: Boolean = false,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val iconUrl: String,
) : DrawItem<T>(categoryId, itemId, drawData, isSelected, isPro)
