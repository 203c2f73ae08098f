/*
 * Concrete binding for a layout with a single FrameLayout and no variables or expressions. The
 * constructor maps the view, marks a rebind pending and requests it. executeBindings then clears
 * the flag, since there is nothing to bind.
 */
package app.ui.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;

public final class FrameLayoutBindingImpl extends FrameLayoutBinding {

    /**
     * Starts as -1, so every bit is set, and the constructor sets it to 1. Any nonzero value means
     * a rebind is pending, and executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public FrameLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings searches root for one bound view and returns an array of them; element 0 is
        // the container passed to the superclass.
        super(bindingComponent, root, (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        // Clears the container's tag once mapping has used it.
        this.container.setTag(null);
        // Stores this binding on root under SuperAppViewIds.dataBinding so it can be found again
        // from the view.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Marks the single dirty bit before requesting the rebind, so hasPendingBindings
            // reports true until executeBindings runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // Clears the dirty flags; the layout has no expressions to evaluate.
    @Override
    protected final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // Reports whether any bindings are still pending.
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    /**
     * Sets the same single dirty bit as the constructor and schedules a rebind, which only clears
     * the flag again.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns false for every id, because the layout declares no variables to accept.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Never reports a change, which matches the zero observable fields given to the superclass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
