/*
 * Concrete binding that shows or hides the first tab layout and a linear progress indicator
 * according to the selected effect. setViewState sets dirty bit 0x1 and invalidateAll sets bit
 * 0x2, and each requests a rebind. executeBindings works out both visibilities from the selected
 * item and its load state and writes them only if either bit was set. The second tab layout and
 * the recycler are only exposed, never updated here.
 */
package app.ui.fxlist;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagefxlib.R;
import com.elvalia.imagefxlib.fxloader.FXLoadState;
import com.elvalia.imagefxlib.selection.ImageFxItemViewState;
import com.elvalia.imagefxlib.selection.NoneFxItemViewState;
import com.elvalia.imagefxlib.selection.SelectionItem;

import com.elvalia.superapplib.SuperAppViewIds;
import fxstate.SelectedFxViewState;

public final class FxCategoriesBindingImpl extends FxCategoriesBinding  {

    /**
     * Gives the id-mapped views slots 3 and 4; the remaining slots 0 to 2 hold the root, the first
     * tab layout and the progress indicator.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.fxCategoriesTabLayout, 3);
        sViewsWithIds.put(R.id.fxRecyclerView, 4);
    }
    /**
     * Bit 0x1 marks a new view state and bit 0x2 a full invalidation; it starts with all bits set
     * until the constructor sets it to 0x2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final LinearProgressIndicator mboundView2;

    public FxCategoriesBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private FxCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TabLayout) bindings[1]
            , (TabLayout) bindings[3]
            , (RecyclerView) bindings[4]
            );
        this.tabLayout.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Kept in its own field because executeBindings() sets its visibility on every bind.
        this.mboundView2 = (LinearProgressIndicator) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
                // Setting only 0x2 makes the first pass apply both visibilities even before any
                // state has been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setViewState(SelectedFxViewState ViewState) {
        // Stored before the flag is set, so an executeBindings() that sees bit 0x1 also reads the new state.
        this.viewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners registered on this binding, then schedules the
        // rebind.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // Copying then zeroing the flags in one locked step means a setViewState arriving mid-pass
        // sets its bit again and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectedFxViewState viewState = this.viewState;
        // 0 is View.VISIBLE, so the tabs stay visible unless a branch below hides them.
        int viewStateModelTLGone = 0;
        int viewStateModelFXLoadResultDownloadingMboundView2Mboun = 0;

        // Tabs hide when nothing or the none item is selected and while an effect downloads;
        // the progress bar shows only while an effect downloads
        if ((dirtyFlags & 0x3L) != 0 && viewState != null) {
            SelectionItem viewStateModel = viewState.getSelectedItem();
            if (viewStateModel == null || viewStateModel instanceof NoneFxItemViewState) {
                viewStateModelTLGone = View.GONE;
            } else if (viewStateModel instanceof ImageFxItemViewState) {
                FXLoadState loadState = ((ImageFxItemViewState) viewStateModel).getFxLoadResult();
                if (loadState != null && loadState.isDownloading()) {
                    viewStateModelTLGone = View.GONE;
                }
            }

            // Example: a selected ImageFxItemViewState whose load state is downloading gives tabs
            // GONE and progress VISIBLE; once it stops downloading, tabs become VISIBLE and
            // progress GONE.
            SelectionItem selectedItem = viewState.getSelectedItem();
            viewStateModelFXLoadResultDownloadingMboundView2Mboun = View.GONE;
            if (selectedItem != null && !(selectedItem instanceof NoneFxItemViewState)
                    && selectedItem instanceof ImageFxItemViewState) {
                FXLoadState loadState = ((ImageFxItemViewState) selectedItem).getFxLoadResult();
                if (loadState != null && loadState.isDownloading()) {
                    viewStateModelFXLoadResultDownloadingMboundView2Mboun = View.VISIBLE;
                }
            }
        }

        // Views are touched only when one of the two bits is set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tabLayout.setVisibility(viewStateModelTLGone);
            this.mboundView2.setVisibility(viewStateModelFXLoadResultDownloadingMboundView2Mboun);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 rather than OR-ing it in, which drops a pending 0x1. The next pass still
            // recomputes from the current viewState field, because its mask covers both bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
