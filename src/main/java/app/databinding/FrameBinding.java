/*
 * Binds a layout whose single mapped view is its root FrameLayout. The constructor maps one slot,
 * clears its tag, registers the binding on the root and marks it dirty. executeBindings has
 * nothing to apply and only clears the flag, so hasPendingBindings reports true only until the
 * first pass.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;

public final class FrameBinding extends BaseFrameBinding {

    public long dirtyFlags = -1;

    public FrameBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot and no id map, so slot 0 is the tagged root FrameLayout.
        super(bindingComponent, root, (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        rootFrameLayout.setTag(null);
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
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
