/*
 * Turns slider progress into a posterize color-level count. A Progress value is converted using
 * the filter metadata and handed to setColorLevels as an Int.
 */
package filter.progress

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter

/**
 * Applies only to GPUImagePosterizeFilter items. canApply rejects every other item type.
 */
class PosterizeProgressHandler : FilterSelectionListener {
  override fun canApply(filterItem: GPUImageFilter?): Boolean {
    return filterItem is GPUImagePosterizeFilter
  }

  override fun onFilterSelected(
    filterItem: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    // Other FilterValue kinds return here and leave the filter unchanged.
    if (filterValue !is FilterValue.Progress) return

    val transformedValue = FilterValueConverter.progressToValue(
      filterValue = filterValue,
      filterMetaDataModel = filterMetaDataModel
    )

    // A fractional converted value is truncated toward zero by toInt, so 4.9 gives 4 levels. No
    // value field or onValueChanged is involved here.
    if (filterItem is GPUImagePosterizeFilter) {
      //calling value change
      filterItem.setColorLevels(transformedValue.toInt())
    }
  }
}
