package app.edit.items

import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData

/**
 * An item of the cartoon editor's keyboard: the category it sits in, its id and what it draws.
 * The view states built on it carry their own selection flag.
 */
sealed class DrawItem<T : BaseDrawData>(
    open val categoryId: String,
    open val itemId: String,
    open val drawData: T,
    isSelected: Boolean,
    open val isPro: Boolean,
) {
    /**
     * Category and item id together; an item id repeats across categories.
     */
    val uniqueId: String
        get() = categoryId + itemId
}
