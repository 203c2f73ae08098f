/*
 * Groups a category id and display name with its list of background item states; hashCode and
 * toString are overridden, while equals stays the data-class one over all three properties.
 */
package app.background

/**
 * Represents a category item view state for background data model
 */
data class BackgroundCategoryItemViewState(
    val categoryId: Int,
    val translatedCategoryName: String,
    val backgroundItemViewStateList: ArrayList<BackgroundItemViewState>
) {

    /**
     * With name hash h and id 2 this gives (h*31+2)*31 plus the list hash, which changes whenever
     * the list is mutated.
     */
    override fun hashCode(): Int =
        ((translatedCategoryName.hashCode() * 31) + categoryId) * 31 + backgroundItemViewStateList.hashCode()

    override fun toString(): String =
        "BackgroundCategoryItemViewState(translatedCategoryName=$translatedCategoryName, categoryId=$categoryId, backgroundItemViewStateList=$backgroundItemViewStateList)"
}
