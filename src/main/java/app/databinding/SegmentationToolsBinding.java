/*
 * Binds the segmentation tools layout. A six-slot mapping supplies the root ConstraintLayout by
 * tag and the five tool panels by id, and the private constructor passes the panels to the base
 * class. The binding has no variables or resources to apply, so executeBindings only clears the
 * single dirty bit. That bit is set at construction and by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.segmentationuilib.R;
import com.elvalia.segmentationuilib.views.background.adjustment.ImageBackgroundAdjustmentView;
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView;
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView;
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView;
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView;

import com.elvalia.superapplib.SuperAppViewIds;

public final class SegmentationToolsBinding extends BaseSegmentationToolsBinding {

    /**
     * Slots 1 to 5 come from these ids. Slot 0, the root, is found by its tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.spiralSelectionView, 1);
        viewIds.put(R.id.backgroundSelectionView, 2);
        viewIds.put(R.id.motionControllerView, 3);
        viewIds.put(R.id.spiralAdjustmentView, 4);
        viewIds.put(R.id.backgroundAdjustmentView, 5);
    }

    public SegmentationToolsBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    // Takes the views mapped once from the root, indexed as in viewIds
    private SegmentationToolsBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // The argument order is background adjustment (5), background selection (2), motion (3),
        // spiral adjustment (4), spiral selection (1). The casts fail if a slot holds another view
        // type.
        super(bindingComponent, root, (ImageBackgroundAdjustmentView) objects[5],
                (ImageBackgroundSelectionView) objects[2], (EvdaNorControllerView) objects[3],
                (ImageSpiralAdjustmentView) objects[4], (ImageSpiralSelectionView) objects[1]);
        ((ConstraintLayout) objects[0]).setTag(null);
        // Keeps this binding on the root under the dataBinding key for later lookup from the view.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
