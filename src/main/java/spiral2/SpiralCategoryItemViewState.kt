/*
 * Groups a category's translated name and id with its spiral items.
 */
package spiral2

data class SpiralCategoryItemViewState(
    val translatedCategoryName: String,
    val categoryId: Int,
    val spiralItemViewStateList: List<SpiralItemViewState>
)
