/*
 * Abstract data-binding base for a duotone editing screen. It keeps view references supplied once
 * through the constructor, plus two state objects that subclasses store and react to. Both getters
 * return whatever the last setter stored in the protected field, or null before any setter runs.
 * Concrete subclasses implement the two setters and decide how a state change reaches the views.
 */
package app.databinding.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.duotonelib.ui.DuoToneSaveViewState;
import com.elvalia.duotonelib.ui.HdrFilterLoadingViewState;
import com.elvalia.duotonelib.ui.selection.ItemSelectionView;
import com.elvalia.duotonelib.ui.view.DuoToneView;

public abstract class DuoToneBinding extends ViewDataBinding {

    // Variables
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final LinearLayout applyLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final AppCompatImageView backButton;
    @NonNull
    public final AppCompatImageView editButton;
    @NonNull
    public final DuoToneView duoToneView;
    @NonNull
    public final ItemSelectionView itemSelectionView;
    protected HdrFilterLoadingViewState hdrFilterLoadingViewState;
    protected DuoToneSaveViewState filterState;

    public HdrFilterLoadingViewState getHdrFilterLoadingViewState() {
        return hdrFilterLoadingViewState;
    }

    public DuoToneSaveViewState getFilterState() {
        return filterState;
    }


    /**
     * The base receives 0 as its count of observed local fields, so no observable fields are
     * tracked. The parameter actionLayout is assigned to the field actionsLayout.
     */
    public DuoToneBinding(final Object bindingComponent, final View root, final DuoToneView duoToneView, final AppCompatImageView backButton, final AppCompatImageView editButton, final ItemSelectionView itemSelectionView, final LinearLayout applyLayout, final LinearLayout actionLayout, final LinearLayout contentLayout) {
        super(bindingComponent, root, 0);
        this.duoToneView = duoToneView;
        this.itemSelectionView = itemSelectionView;
        this.backButton = backButton;
        this.editButton = editButton;
        this.applyLayout = applyLayout;
        this.actionsLayout = actionLayout;
        this.contentLayout = contentLayout;
    }


    /**
     * Implementations must store the value in the matching protected field, or the getter keeps
     * returning the old value.
     */
    public abstract void setHdrFilterLoadingViewState(final HdrFilterLoadingViewState viewState);
    public abstract void setFilterState(final DuoToneSaveViewState duoToneSaveViewState);
}
