/*
 * Concrete binding for the four-action layout: it maps five views, tags the root with itself and
 * requests one rebind. With no variables and no observable fields, a rebind only clears the
 * pending bit.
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

public final class LayoutActionsBindingImpl extends LayoutActionsBinding {
    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public LayoutActionsBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout; slots 1 to 4 follow the viewIdMap entries below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIdMap));
    }

    // Views are mapped once and passed on to the base constructor.
    private LayoutActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // firstLayout gets slot 1 (layoutActionCrop), secondLayout slot 4 (layoutActionFlip),
        // thirdLayout slot 3 (layoutActionRotate) and fourthLayout slot 2 (layoutActionTransform).
        super(bindingComponent, root, (LinearLayout) bindings[1],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // One bit marks the first pass; invalidateAll sets the same value.
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.layoutActionCrop, 1);
        viewIdMap.put(R.id.layoutActionTransform, 2);
        viewIdMap.put(R.id.layoutActionRotate, 3);
        viewIdMap.put(R.id.layoutActionFlip, 4);
    }

    @Override
    protected final void executeBindings() {
        // Nothing is bound, so a rebind just marks the binding clean and hasPendingBindings turns
        // false.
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
