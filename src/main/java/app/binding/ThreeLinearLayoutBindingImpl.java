/*
 * Concrete binding for the three-action layout: it maps four views, tags the root with itself and
 * requests one rebind. With no variables, a rebind only clears the pending bit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.photoeditorlib.R;

public final class ThreeLinearLayoutBindingImpl extends ThreeLinearLayoutBinding {
    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public ThreeLinearLayoutBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout; slots 1 to 3 follow viewIdMap below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // Views are mapped once and passed on to the base constructor.
    private ThreeLinearLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // firstLayout gets slot 2 (layoutActionGlitch), secondLayout slot 3 (layoutActionMirror)
        // and thirdLayout slot 1 (layoutActionMotion).
        super(bindingComponent, root, (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // The all-ones start value is replaced by one pending bit, the same value that
            // invalidateAll sets.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.layoutActionMotion, 1);
        viewIdMap.put(R.id.layoutActionGlitch, 2);
        viewIdMap.put(R.id.layoutActionMirror, 3);
    }

    @Override
    protected final void executeBindings() {
        // There are no expressions to evaluate, so a rebind just marks the binding clean and
        // hasPendingBindings turns false.
        synchronized (this) {
            this.dirtyFlags = 0x0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0x0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since this binding keeps no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
