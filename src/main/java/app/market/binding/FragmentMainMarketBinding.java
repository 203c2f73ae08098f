/*
 * A binding for a layout with no binding expressions and no id-mapped views, only the root.
 * dirtyFlags is its only state: the constructor and invalidateAll set it to 1 and request a pass,
 * executeBindings clears it, and hasPendingBindings reports whether it is non-zero, all under the
 * binding's lock.
 */
package app.market.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.elvalia.superapplib.SuperAppViewIds;

import net.elvalia.marketlibrary.R;

/**
 * Binding of fragment_main_market; the layout binds no expressions, so it only tracks whether a pass is pending.
 */
public final class FragmentMainMarketBinding extends ViewDataBinding {

    public long dirtyFlags = -1L;

    /**
     * Left empty, so mapBindings maps no views by id.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {

    }

    public FragmentMainMarketBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root, whose tag the constructor then clears.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIdMap));
    }

    private FragmentMainMarketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        ((View) bindings[0]).setTag(null);
        // Tagging the root with this binding lets it be found again from the view.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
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
        // Accepts no variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
