/*
 * Applies slider progress to InvertedProgressUiModel filters in reverse. A Progress value is
 * converted with the metadata, mirrored across minValue to maxValue, and passed to onValueChanged
 * with the model's location. Other values and filters do nothing.
 */
package filter.progress

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.ui.FilterValue
import app.filter2.FilterSelectionListener
import app.filter2.FilterValueConverter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import progressmodel.InvertedProgressUiModel

class InvertedProgressBinder : FilterSelectionListener {
  override fun canApply(filterItem: GPUImageFilter?): Boolean {
    return filterItem is InvertedProgressUiModel
  }

  override fun onFilterSelected(
    filterItem: GPUImageFilter?,
    filterValue: FilterValue,
    filterMetaDataModel: FilterMetaDataModel
  ) {
    if (filterValue !is FilterValue.Progress) return

    val transformedValue = FilterValueConverter.progressToValue(
      filterValue = filterValue,
      filterMetaDataModel = filterMetaDataModel
    )

    // The progress is inverted within the filter's min/max range
    val reverseValue = filterMetaDataModel.maxValue - (transformedValue - filterMetaDataModel.minValue)

    // With minValue 10 and maxValue 50, a converted 20 becomes 50 - (20 - 10) = 40, and minValue
    // maps to maxValue and back. No value field is set before the call.
    if (filterItem is InvertedProgressUiModel) {
      //calling value change
      filterItem.onValueChanged(reverseValue, filterItem.location)
    }
  }
}
