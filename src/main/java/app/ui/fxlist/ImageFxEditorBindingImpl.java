package app.ui.fxlist;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefxlib.R;
import com.elvalia.imagefxlib.selection.ImageFXSelectionView;
import com.elvalia.imagefxlib.view.OverlayView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

import com.elvalia.superapplib.SuperAppViewIds;

/**
 * This binding has no variables, so executeBindings() only clears the dirty flags and never writes to a view.
 */
public final class ImageFxEditorBindingImpl extends ImageFxEditorBinding  {

    /**
     * Maps each view id to its slot in the bindings array. The constructor casts each slot to a
     * fixed type, so renumbering an entry here without moving the matching cast throws
     * ClassCastException.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.overlayView, 1);
        sViewsWithIds.put(R.id.rewardedAndPlusView, 2);
        sViewsWithIds.put(R.id.layoutSeekBar, 3);
        sViewsWithIds.put(R.id.seekBarAlpha, 4);
        sViewsWithIds.put(R.id.imageViewDiff, 5);
        sViewsWithIds.put(R.id.cancelApplyHolder, 6);
        sViewsWithIds.put(R.id.imageViewCancel, 7);
        sViewsWithIds.put(R.id.imageViewApply, 8);
        sViewsWithIds.put(R.id.fxSelectionView, 9);
    }
    /**
     * Starts with every bit set. The constructor narrows it to 0x1 before calling requestRebind(), so hasPendingBindings()
     * reports pending work from the start.
     */
    public long mDirtyFlags = -1L;

    public ImageFxEditorBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one more than the highest slot in sViewsWithIds, which is 9. That leaves slot 0
        // for the root RelativeLayout, which has no id entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ImageFxEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageFXSelectionView) bindings[9]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[5]
            , (OverlayView) bindings[1]
            , (RewardedAndPlusView) bindings[2]
            , (AppCompatSeekBar) bindings[4]
            );
        // These layouts have no fields of their own; the casts only check their types
        RelativeLayout cancelApplyHolder = (RelativeLayout) bindings[6];
        RelativeLayout layoutSeekBar = (RelativeLayout) bindings[3];
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        // The flags are read and written only under this binding's lock, so hasPendingBindings() and executeBindings() agree
        // across threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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
