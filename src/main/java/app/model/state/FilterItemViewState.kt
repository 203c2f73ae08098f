package app.model.state

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

/**
 * One filter of the filter list: its model (replaced once its detail is fetched), the value it
 * starts from, the value chosen, and the preview made from the thumbnail.
 */
class FilterItemViewState(
    var filterModel: BaseFilterModel,
    val defaultFilterValue: FilterValue,
    var filterValue: FilterValue,
    var filteredBitmapUri: Uri
) : ToggleState()
