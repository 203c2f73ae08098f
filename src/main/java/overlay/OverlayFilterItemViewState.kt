/*
 * Holds one overlay filter list item: its model, its default and current filter values, and the
 * URI of the filtered bitmap, all but the default changeable in place.
 */
package overlay

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

class OverlayFilterItemViewState(
    var overlayModel: BaseFilterModel,
    val defaultFilterValue: FilterValue,
    var filterValue: FilterValue,
    var filteredBitmapUri: Uri
) : ItemState()
