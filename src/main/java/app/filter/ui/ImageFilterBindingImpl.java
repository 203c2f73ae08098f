/*
 * Concrete binding for the image filter screen. Ten view ids map to slots 3 to 12, while slots 0
 * to 2 (the root RelativeLayout, the seek bar and its layout) are reached by slot number. Only
 * filterState drives views: bit 0x1 marks a new filter state and bit 8 the first bind, and
 * executeBindings uses them to set the seek bar layout's visibility and, on first bind, the seek
 * bar's maximum.
 */
package app.filter.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefilterlib.FilterSaveViewState;
import com.elvalia.imagefilterlib.FilterToolbarTitleViewState;
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState;
import app.data.resource.Resource;
import com.elvalia.japperlib.data.Status;
import com.elvalia.imagefilterlib.ViewIds;
import com.elvalia.imagefilterlib.ui.ImageFilterControllerView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import com.elvalia.superapplib.SuperAppViewIds;

public final class ImageFilterBindingImpl extends ImageFilterBinding {

    public long dirtyFlags = -1;

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds.rewardedAndPlusView, 3);
        viewIds.put(ViewIds.layoutImages, 4);
        viewIds.put(ViewIds.imageViewFilter, 5);
        viewIds.put(ViewIds.imageViewOriginal, 6);
        viewIds.put(ViewIds.layoutSeekBar, 7);
        viewIds.put(ViewIds.imageViewDiff, 8);
        viewIds.put(ViewIds.cancelApplyHolder, 9);
        viewIds.put(ViewIds.imageViewCancel, 10);
        viewIds.put(ViewIds.imageViewApply, 11);
        viewIds.put(ViewIds.imageFilterControllerView, 12);
    }


    public ImageFilterBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirteen slots: 3 to 12 from viewIds plus slots 0 to 2 cast in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, viewIds));
    }

    private ImageFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (ImageFilterControllerView) bindings[12],
                (AppCompatImageView) bindings[11],
                (AppCompatImageView) bindings[10],
                (AppCompatImageView) bindings[8],
                (GPUImageView) bindings[5],
                (AppCompatImageView) bindings[6],
                (RelativeLayout) bindings[4],
                (LinearLayout) bindings[2],
                (RewardedAndPlusView) bindings[3],
                (SeekBar) bindings[1]);

        // The three views reached by slot number have their tags cleared once they are captured.
        this.seekBarLayout.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.seekBar.setTag(null);
        // Makes this binding retrievable from the root under that key.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Bit 8 alone: the first pass sets visibility and the seek bar maximum.
            dirtyFlags = 8;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = -1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }


    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot then clear under the lock, so a setter call during binding leaves its bit
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FilterSaveViewState filterStatePojo = this.filterState;

        // Worked case: first bind with flags 8 and no filter state keeps the layout VISIBLE; a
        // filter state whose result resource is not LOADING gives GONE.
        int seekBarLayoutVisibility = View.VISIBLE;

        // The layout stays shown only while the result is loading
        if ((dirtyFlags & 9) != 0 && filterStatePojo != null) {
            // A null resource counts as not loading.
            Resource filterStatePojoResultResource = filterStatePojo.getResultResource();
            boolean loading = filterStatePojoResultResource != null
                    && filterStatePojoResultResource.status == Status.LOADING;
            if (!loading) {
                seekBarLayoutVisibility = View.GONE;
            }
        }
        if ((dirtyFlags & 9) != 0) {
            this.seekBarLayout.setVisibility(seekBarLayoutVisibility);
        }
        // Only the first bind or invalidateAll sets bit 8, so setFilterState alone (flags 0x1)
        // skips this call.
        if ((dirtyFlags & 8) != 0) {
            this.seekBar.setMax(100);
        }
    }

    @Override
    public void setFilterState(FilterSaveViewState Filter) {
        this.filterState = Filter;
        synchronized (this) {
            // OR keeps any pending first-bind bit.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners for that property id, then schedules the rebind.
        notifyPropertyChanged(17);
        requestRebind();
    }

    @Override
    public void setOverlayState(ImageFilterFragmentViewState Overlay) {
        // Stores the value only: no dirty bit and no rebind, and no view reads it in
        // executeBindings.
        this.overlayState = Overlay;
    }

    @Override
    public void setAdjustState(FilterToolbarTitleViewState Adjust) {
        // Same as setOverlayState: assignment only.
        this.adjustState = Adjust;
    }

}
