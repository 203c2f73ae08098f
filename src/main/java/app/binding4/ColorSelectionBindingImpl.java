/*
 * Concrete binding for the colour selection layout. It locates the root LinearLayout, the done
 * button and the colour list. Because it has no variables, each binding pass only clears the dirty
 * flags, and hasPendingBindings reports true from construction or invalidateAll until that pass
 * runs.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagedriplib.ResourceIds;

import com.elvalia.superapplib.SuperAppViewIds;

public final class ColorSelectionBindingImpl extends ColorSelectionBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // Both views are found by id, imgDone into slot 1 and recyclerViewColorSelection into slot
        // 2; slot 0 is the root.
        sViewsWithIds.put(ResourceIds.imgDone, 1);
        sViewsWithIds.put(ResourceIds.recyclerViewColorSelection, 2);
    }

    public ColorSelectionBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ColorSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(root
            , (AppCompatImageView) bindings[1]
            , (RecyclerView) bindings[2]
            , bindingComponent
            );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
            // A single bit is enough here; it schedules the one pass that empties the flags.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view is written; the pass only marks the binding as up to date.
            mDirtyFlags = 0L;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed.
        return false;
    }
}
