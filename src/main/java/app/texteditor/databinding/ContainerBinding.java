/*
 * Concrete binding for a layout built around a single FrameLayout. The constructor maps one slot
 * for the container, tags the root with this binding and requests a rebind. No data is bound:
 * executeBindings only clears dirtyFlags, and invalidateAll sets it again.
 */
package app.texteditor.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;

public final class ContainerBinding extends BaseContainerBinding {
    public long dirtyFlags = -1;

    public ContainerBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // Only one slot is mapped and no id map is given, so the container is the only view this
        // binding reaches.
        super(bindingComponent, view, (FrameLayout) mapBindings(bindingComponent, view, 1, null, null)[0]);
        this.container.setTag(null);
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing is evaluated here; clearing the flag only makes hasPendingBindings return
            // false after the first pass.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasPending = dirtyFlags != 0;
            return hasPending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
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
