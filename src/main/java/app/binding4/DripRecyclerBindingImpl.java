/*
 * Concrete binding for a LinearLayout that holds a RecyclerView. The constructor locates both and
 * schedules one pass, which only clears the dirty flags. The DripItemUiState given to
 * setColorSelection is stored, but executeBindings never reads it.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagedriplib.ResourceIds;

import app.ui.drip.DripItemUiState;
import com.elvalia.superapplib.SuperAppViewIds;

public final class DripRecyclerBindingImpl extends DripRecyclerBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        // The list is found by id into slot 1; slot 0 is the root LinearLayout, whose tag is
        // cleared below.
        sViewsWithIds.put(ResourceIds.dripdRecyclerView, 1);
    }

    public DripRecyclerBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private DripRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
            // Sets the full-rebind bit alone, so hasPendingBindings reports true until the first
            // pass.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view is written here, whatever state is stored.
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
    public final void setColorSelection(DripItemUiState ColorSelection) {
        // Only the field changes: no dirty bit is set, no listener is told and no pass is
        // requested.
        this.mColorSelection = ColorSelection;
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
        // All generic variable ids are refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
