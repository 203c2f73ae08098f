/*
 * Concrete mask list binding with no bound variables. Its constructor maps two slots, the root
 * LinearLayout and the RecyclerView, and marks one pending bit. executeBindings only clears the
 * flags, so the binding does nothing beyond holding the RecyclerView reference.
 */
package app.filter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.popartlib.R;

public final class MaskListBindingImpl extends MaskListBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.maskRecyclerView, 1);
    }

    public MaskListBindingImpl(DataBindingComponent component, @NonNull View root) {
        // 2 is the slot count: slot 0 is the root layout and slot 1 is the RecyclerView found by
        // its id.
        this(component, root, mapBindings(component, root, 2, null, sViewsWithIds));
    }

    private MaskListBindingImpl(DataBindingComponent component, View root, Object[] views) {
        super(component, root, (RecyclerView) views[1]);
        this.mDirtyFlags = -1L;

        ((LinearLayout) views[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Bit 2 keeps hasPendingBindings true until the first executeBindings call clears it.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        // Nothing is bound, so clearing the flags under the lock is all a pass does.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void onMasksChanged() {
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag again only makes hasPendingBindings report true until the next pass
            // clears it.
            mDirtyFlags = 2;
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
