/*
 * Holds one glitch filter entry's model, its default and current filter values, and the filtered
 * image's Uri.
 */
package app.toggle

import android.net.Uri
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.imagefilterlib.ui.FilterValue

class GlitchFilterItemState(
    var glitchModel: BaseFilterModel,
    val defaultFilterValue: FilterValue,
    var filterValue: FilterValue,
    var filteredBitmapUri: Uri
) : BaseToggle()
