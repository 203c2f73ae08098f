/*
 * Binds the portrait controller. The tab layout, the two segmentation-type buttons and the image
 * and colour selection views are found once, and a PortraitViewState is the only bound value.
 * Setting it marks the binding dirty and asks the framework for a rebind. executeBindings then
 * passes the tab layout and the state to loadPortraitMainTabs once per change.
 */
package app.portrait;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.portraitlib.R;
import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.portraitlib.PortraitMainTabBindingAdapterKt;
import com.elvalia.portraitlib.PortraitViewState;
import com.elvalia.portraitlib.view.main.SegmentationTypeButton;
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView;
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of view_portrait_controller: the type tabs and buttons and the two panels; binding its
 * view state adds the configured tabs.
 */
public class ViewPortraitControllerBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabLayoutPortrait;
    @NonNull
    public final SegmentationTypeButton overlaySegmentationButton;
    @NonNull
    public final SegmentationTypeButton colorSegmentationButton;
    @NonNull
    public final ImagePortraitSelectionView imagePortraitSelectionView;
    @NonNull
    public final ColorSelectionView colorSelectionView;

    private PortraitViewState viewState;
    /**
     * Starts false, so no tabs are loaded until a view state has been set at least once.
     */
    private boolean dirty;

    public ViewPortraitControllerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        tabLayoutPortrait = root.findViewById(R.id.tabLayoutPortrait);
        overlaySegmentationButton = root.findViewById(R.id.overlaySegmentationButton);
        colorSegmentationButton = root.findViewById(R.id.colorSegmentationButton);
        imagePortraitSelectionView = root.findViewById(R.id.imagePortraitSelectionView);
        colorSelectionView = root.findViewById(R.id.colorSelectionView);
        root.setTag(SuperAppViewIds.dataBinding, this);
    }

    public PortraitViewState getViewState() {
        return viewState;
    }

    public void setViewState(PortraitViewState viewState) {
        this.viewState = viewState;
        dirty = true;
        // requestRebind schedules the pass instead of binding at once, so several quick
        // setViewState calls end in one loadPortraitMainTabs call with the last state.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The check stops repeat loads of the same state. For example, invalidateAll called right
        // after a finished pass finds dirty false and loads no tabs.
        if (dirty) {
            dirty = false;
            PortraitMainTabBindingAdapterKt.loadPortraitMainTabs(tabLayoutPortrait, viewState);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public void invalidateAll() {
        // Unlike the item bindings, this does not set the flag, so it only runs a pass that
        // setViewState already left pending.
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
