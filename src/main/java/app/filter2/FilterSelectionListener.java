package app.filter2;

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel;
import com.elvalia.imagefilterlib.ui.FilterValue;

import filterui.FilterItemUiModel;

import org.jetbrains.annotations.NotNull;

public interface FilterSelectionListener {

    void onFilterSelected(FilterItemUiModel filterSuggestionItem, @NotNull FilterValue filterValue, @NotNull FilterMetaDataModel filterMetaDataModel);

    boolean canApply(FilterItemUiModel filterSuggestionItem);

}
