/*
 * Concrete binding for the single-FrameLayout layout. The constructor stores the binding in the
 * root's tag and sets one pending bit, c clears every bit, and f reports whether any bit is still
 * set.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;

public final class FrameLayoutBindingImpl extends FrameLayoutBinding {

    /**
     * Replaced by 0x1 in the constructor, so f returns true until c runs.
     */
    public long dirtyFlags = -1;

    public FrameLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, (FrameLayout) ViewDataBinding.i(root, 1, null)[0]);
        this.frameLayout.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.j();
    }

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }
}
