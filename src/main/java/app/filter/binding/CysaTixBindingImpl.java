/*
 * Concrete binding for the filter screen. It pulls the views out of the inflated layout by slot
 * index and keeps a bit set of pending changes. Bit 1 means the model changed, bit 2 means the
 * save state changed and bit 4 means a full invalidation. The setters and invalidateAll set bits
 * and call requestRebind. executeBindings takes and clears the bits under a lock, then turns the
 * two variables into one visibility for the option and secondary layouts. On a full invalidation
 * it also tints both progress bars white.
 */
package app.filter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.popartlib.hdr.HdrFilterResult;
import com.elvalia.popartlib.ui.HdrFilterLoadingViewState;
import com.elvalia.popartlib.ui.CysaTixSaveViewState;
import com.elvalia.popartlib.ui.selection.FilterSelectionView;
import com.elvalia.popartlib.ui.view.CysaTixView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.popartlib.R;
import widgetutils.ProgressBarKt;

public final class CysaTixBindingImpl extends CysaTixBinding {
    /**
     * Maps layout view ids to slots in the array that mapBindings returns. Slots 5 to 13 are found
     * by id, and slots 0 to 4 are the tagged views the constructor reads directly.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    @NonNull
    public final FrameLayout progressContainer;
    @NonNull
    public final ProgressBar progressBarLeft;
    @NonNull
    public final ProgressBar progressBarRight;

    static {
        sViewsWithIds.put(R.id.appBarLayout, 5);
        sViewsWithIds.put(R.id.layoutAppBarActions, 6);
        sViewsWithIds.put(R.id.imageViewBack, 7);
        sViewsWithIds.put(R.id.toolbarTitle, 8);
        sViewsWithIds.put(R.id.layoutApply, 9);
        sViewsWithIds.put(R.id.cysaTixView, 10);
        sViewsWithIds.put(R.id.seekbar, 11);
        sViewsWithIds.put(R.id.imageViewEdit, 12);
        sViewsWithIds.put(R.id.filterSelectionView, 13);
    }

    public CysaTixBindingImpl(DataBindingComponent component, @NonNull View root) {
        // 14 is the slot count, so indices 0 through 13 cover every view cast in the private
        // constructor.
        this(component, root, mapBindings(component, root, 14, null, sViewsWithIds));
    }

    private CysaTixBindingImpl(DataBindingComponent component, View root, Object[] views) {
        super(component, root, (FilterSelectionView) views[13], (AppCompatImageView) views[7],
                (AppCompatImageView) views[12], (LinearLayout) views[9], (LinearLayout) views[3],
                (LinearLayout) views[1], (CysaTixView) views[10], (AppCompatSeekBar) views[11]);
        this.mDirtyFlags = -1L;

        AppBarLayout appBarLayout = (AppBarLayout) views[5];
        RelativeLayout layoutAppBarActions = (RelativeLayout) views[6];
        AppCompatTextView toolbarTitle = (AppCompatTextView) views[8];

        // Layout options
        this.layoutOptions.setTag(null);
        this.layoutSecondary.setTag(null);

        // Progress bars
        this.progressContainer = (FrameLayout) views[0];
        this.progressContainer.setTag(null);
        this.progressBarLeft = (ProgressBar) views[2];
        this.progressBarLeft.setTag(null);
        this.progressBarRight = (ProgressBar) views[4];
        this.progressBarRight.setTag(null);

        // Stores this binding on the root view, so code that only has the root can retrieve the
        // binding.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Bit 4 forces the first pass to apply both the visibility and the progress tint even
            // though no variable has been set yet.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    // The progress layouts stay visible while saving or until the HDR result has succeeded.
    @Override
    protected final void executeBindings() {
        long dirty;
        // Taking and clearing the flags under the lock means a setter called during binding leaves
        // new bits for the next pass instead of being lost.
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        HdrFilterLoadingViewState model = this.cysaTixModel;
        CysaTixSaveViewState state = this.viewStateData;

        // 7 covers bits 1, 2 and 4, so a change to either variable or a full invalidation
        // recomputes visibility.
        long maskA = dirty & 7;
        boolean isResultReady = false;
        int progressVisibility = 0;

        if (maskA != 0) {
            // isResultReady is true only when the state's result resource reports loading; a null
            // state or null resource leaves it false.
            if (state != null && state.getResultResource() != null && state.getResultResource().isLoading()) {
                isResultReady = true;
            }
            if (maskA != 0) {
                // Bit 32 marks the not-loading branch, and only then is the model's HDR result
                // consulted below.
                dirty |= isResultReady ? 64 : 32;
            }
        }

        boolean showProgress = false;
        if ((dirty & 32) != 0 && model != null) {
            HdrFilterResult result = model.getHdrResult();
            // A missing result or any result other than Success shows progress; a null model
            // leaves showProgress false.
            showProgress = result == null || !(result instanceof HdrFilterResult.Success);
        }

        long mask = dirty & 7;
        if (mask != 0) {
            // Worked cases: state loading gives VISIBLE whatever the model is; not loading with a
            // null HDR result gives VISIBLE; a Success result gives GONE; a null model gives GONE.
            boolean shouldShow = isResultReady ? true : showProgress;
            if (mask != 0) {
                dirty |= shouldShow ? 16 : 8;
            }
            progressVisibility = shouldShow ? View.VISIBLE : View.GONE;
        }

        if ((dirty & 7) != 0) {
            this.layoutOptions.setVisibility(progressVisibility);
            this.layoutSecondary.setVisibility(progressVisibility);
        }
        // The tint does not depend on either variable, so it is applied only on bit 4, meaning the
        // first bind or invalidateAll.
        if ((dirty & 4) != 0) {
            ProgressBarKt.setProgressTint(this.progressBarLeft,
                    getColorFromResource(this.progressBarLeft, R.color.white));
            ProgressBarKt.setProgressTint(this.progressBarRight,
                    getColorFromResource(this.progressBarRight, R.color.white));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setCysaTixModel(HdrFilterLoadingViewState $model) {
        this.cysaTixModel = $model;
        synchronized (this) {
            // Bit 1 falls inside mask 7, so the next pass recomputes visibility from the new
            // model.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    @Override
    public final void setViewStateData(CysaTixSaveViewState $state) {
        this.viewStateData = $state;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing them, and bit 4 alone is enough to
            // recompute visibility and reapply the tint.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id means the variables can be set only through the typed
        // setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change inside the model or state never triggers a rebind;
        // the setter must be called again.
        return false;
    }
}
