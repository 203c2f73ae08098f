/*
 * Fills the fields of app.databinding.SpiralSelectionBinding from the spiral selection layout.
 * That superclass has the same simple name, so it is written with its full package. viewIds gives
 * each view ID a slot from 1 to 6. mapBindings fills a 7-slot array with the root at slot 0, and
 * the private constructor casts each slot in that order. dirtyFlags is set and a rebind requested
 * on construction and in invalidateAll; executeBindings only clears it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.segmentationuilib.R;
import com.elvalia.superapplib.SuperAppViewIds;

/**
 * The mapper's binding for layout_spiral_selection; it has no variables.
 */
public final class SpiralSelectionBinding extends app.databinding.SpiralSelectionBinding {

    /**
     * Filled once in the static block and shared by all instances. The slot numbers must match the
     * indexes read in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.buttonAdjustment, 1);
        viewIds.put(R.id.buttonApply, 2);
        viewIds.put(R.id.buttonCancel, 3);
        viewIds.put(R.id.buttonMaskEdit, 4);
        viewIds.put(R.id.tabLayout, 5);
        viewIds.put(R.id.viewPager, 6);
    }

    public SpiralSelectionBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots hold six views plus the root. A view missing from the layout leaves its slot
        // null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private SpiralSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slots 1 to 4 all hold AppCompatImageView, so the superclass receives the adjustment,
        // apply, cancel and mask edit buttons purely by position. A mismatch with viewIds would
        // not fail.
        super(bindingComponent, root, (AppCompatImageView) objects[1], (AppCompatImageView) objects[2],
                (AppCompatImageView) objects[3], (AppCompatImageView) objects[4],
                (com.google.android.material.tabs.TabLayout) objects[5],
                (androidx.viewpager.widget.ViewPager) objects[6]);
        ((View) objects[0]).setTag(null);
        // Lets code holding only the root view recover this binding through the
        // SuperAppViewIds.dataBinding tag.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings runs; the initial -1
            // also reads as pending.
            return dirtyFlags != 0;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
