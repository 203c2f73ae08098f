/*
 * Binding for a layout that holds one RecyclerView. The constructor maps two views, clears the
 * root's tag, stores itself on the root and requests a first pass. There are no variables, so
 * executeBindings only clears the pending bits, after which hasPendingBindings reports false.
 */
package app.databinding.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.duotonelib.R;

public final class RecyclerBindingImpl extends RecyclerBinding {


    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.maskRecyclerView, 1);
    }


    public long dirtyFlags = -1L;


    public RecyclerBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Slot 0 is the root LinearLayout, taken from its tag, and slot 1 is the RecyclerView
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, VIEW_IDS));
    }

    private RecyclerBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] binds) {
        super(bindingComponent, root, (RecyclerView) binds[1]);

        // Initialize
        @NonNull final LinearLayout linearLayout = (LinearLayout) binds[0];
        linearLayout.setTag(null);

        // Finished
        root.setTag(SuperAppViewIds.dataBinding, this);

        // Invalidate immediately
        synchronized(this) { this.dirtyFlags = 2L; }
        requestRebind();
    }


    @Override public final void executeBindings() {
        // Resetting the bits under the lock is the whole pass; no view is changed.
        synchronized(this) { this.dirtyFlags = 0L; }
    }
    @Override public final boolean hasPendingBindings() {
        synchronized(this) { return dirtyFlags != 0L; }
    }

    @Override public final void refreshItems() {}

    /**
     * Bit 2 only makes hasPendingBindings true until the next pass runs.
     */
    @Override public void invalidateAll() {
        synchronized(this) { dirtyFlags = 2L; }
        requestRebind();
    }

    @Override public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
