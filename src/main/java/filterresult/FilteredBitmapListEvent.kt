/*
 * Reports the full filtered bitmap list plus the single entry just changed, if any.
 */
package filterresult

data class FilteredBitmapListEvent(
    val filteredBitmapList: List<FilteredBitmapData>,
    val updatedFilteredBitmap: FilteredBitmapData?
)
