/*
 * Concrete binding for the slider panel. mapBindings collects the root and the two id-mapped views
 * into a three-slot array, and the private constructor casts each slot to its field, tags the root
 * with this binding and requests a first pass. No variables exist, so every pass just clears the
 * dirty flags.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.imagesketchlib.SketchViewIds;
import com.elvalia.imagesketchlib.slider.StartPointSlider;

import com.elvalia.superapplib.SuperAppViewIds;

public final class SketchSliderBindingImpl extends SketchSliderBinding  {

    /**
     * Maps view ids to their slots in the bindings array; slot 0 stays the root linear layout.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(SketchViewIds.progressStartPointSlider, 1);
        sViewsWithIds.put(SketchViewIds.progressControllerOptionsTabLayout, 2);
    }
    public long mDirtyFlags = -1L;

    public SketchSliderBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SketchSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the tabs come from slot 2 and the slider from
        // slot 1, matching the id map above.
        super(bindingComponent, root
            , (LinearLayout) bindings[0]
            , (TabLayout) bindings[2]
            , (StartPointSlider) bindings[1]
            );
        // Clears the tag that mapBindings used to find this view.
        this.rootLayout.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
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
