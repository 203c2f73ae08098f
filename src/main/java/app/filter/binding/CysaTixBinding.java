/*
 * Abstract data-binding base for a filter screen layout. It exposes non-null view references and
 * two bound variables: a loading model and a save view state. A concrete subclass resolves the
 * views from the inflated layout and passes them to the constructor. It also supplies the two
 * setters, each of which stores its value and schedules a rebind. The getters only read the
 * protected fields, so they return whatever the last setter call stored, or null before any call.
 */
package app.filter.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.elvalia.popartlib.ui.HdrFilterLoadingViewState;
import com.elvalia.popartlib.ui.CysaTixSaveViewState;
import com.elvalia.popartlib.ui.selection.FilterSelectionView;
import com.elvalia.popartlib.ui.view.CysaTixView;

public abstract class CysaTixBinding extends ViewDataBinding {
    @NonNull
    public final FilterSelectionView filterSelectionView;
    @NonNull
    public final AppCompatImageView imageViewBack;
    @NonNull
    public final AppCompatImageView imageViewEdit;
    @NonNull
    public final LinearLayout layoutApply;
    @NonNull
    public final LinearLayout layoutOptions;
    @NonNull
    public final LinearLayout layoutSecondary;
    @NonNull
    public final CysaTixView cysaTixView;
    @NonNull
    public final AppCompatSeekBar seekbar;
    /**
     * Written only by the subclass setters, which also mark the binding dirty, so assigning these
     * fields directly would not refresh the views.
     */
    protected HdrFilterLoadingViewState cysaTixModel;
    protected CysaTixSaveViewState viewStateData;

    public HdrFilterLoadingViewState getCysaTixModel() {
        return cysaTixModel;
    }

    public CysaTixSaveViewState getViewStateData() {
        return viewStateData;
    }

    public CysaTixBinding(Object $liveDataComponent, View $root, FilterSelectionView $filterSelectionView,
            AppCompatImageView $imageViewBack, AppCompatImageView $imageViewEdit, LinearLayout $layoutApply,
            LinearLayout $layoutOptions, LinearLayout $layoutSecondary, CysaTixView $cysaTixView,
            AppCompatSeekBar $seekbar) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked, which matches
        // the subclass reporting no field changes.
        super($liveDataComponent, $root, 0);
        this.filterSelectionView = $filterSelectionView;
        this.imageViewBack = $imageViewBack;
        this.imageViewEdit = $imageViewEdit;
        this.layoutApply = $layoutApply;
        this.layoutOptions = $layoutOptions;
        this.layoutSecondary = $layoutSecondary;
        this.cysaTixView = $cysaTixView;
        this.seekbar = $seekbar;
    }

    /**
     * Implementations must store the value and request a rebind, because the visibility of the
     * option layouts is derived from this model at bind time.
     */
    public abstract void setCysaTixModel(HdrFilterLoadingViewState $modelA);

    public abstract void setViewStateData(CysaTixSaveViewState $viewState);
}
