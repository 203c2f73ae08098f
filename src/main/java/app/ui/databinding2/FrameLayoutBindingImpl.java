package app.ui.databinding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;

/**
 * Concrete binding with no binding expressions, so it only tracks whether it still has work
 * pending.
 */
public final class FrameLayoutBindingImpl extends FrameLayoutBinding {

    /**
     * Starts as all bits set. The constructor then narrows it to a single pending bit.
     */
    public long dirtyFlags = -1L;

    public FrameLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, (FrameLayout) ViewDataBinding.i(root, 1, null)[0]);
        this.container.setTag(null);
        // Storing the binding on the root view lets it be looked up from that view later.
        root.setTag(SuperAppViewIds.dataBinding, this);
        // Flags are only read or written under this instance's lock, so c() and f() see each
        // other's changes across threads.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        j();
    }

    // Clears the dirty flags; the layout has no expressions to evaluate.
    @Override
    public final void c() {
        // Nothing to evaluate, so binding just marks everything clean.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    // Reports whether any bindings are still pending.
    @Override
    public final boolean f() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }
}
