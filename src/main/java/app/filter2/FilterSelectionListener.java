/*
 * Callback contract for filter choice: canApply asks whether a GPUImage filter may be used, and
 * onFilterSelected delivers the chosen filter with its non-null value and metadata.
 */
package app.filter2;

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel;
import com.elvalia.imagefilterlib.ui.FilterValue;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.jetbrains.annotations.NotNull;

public interface FilterSelectionListener {

    void onFilterSelected(GPUImageFilter filterSuggestionItem, @NotNull FilterValue filterValue, @NotNull FilterMetaDataModel filterMetaDataModel);

    boolean canApply(GPUImageFilter filterSuggestionItem);

}
