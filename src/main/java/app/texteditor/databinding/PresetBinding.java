/*
 * Concrete binding for the preset panel. It maps two view slots, passes the preset list to
 * BasePresetBinding, clears the root's tag, tags the root with this binding and requests a first
 * rebind. Nothing is bound: dirtyFlags only records a pending pass, and executeBindings clears it
 * without touching any view.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.texteditorlib.R;
public final class PresetBinding extends BasePresetBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        // Only the preset list is looked up by id, into slot 1; slot 0 holds the root
        // LinearLayout.
        viewIdMap.put(R.id.recyclerViewPreset, 1);
    }

    public PresetBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 2, null, viewIdMap));
    }

    // The views are mapped once and shared with the base constructor.
    private PresetBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        super(bindingComponent, view, (RecyclerView) os[1]);
        ((LinearLayout) os[0]).setTag(null);
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // First-bind marker; the rebind it requests only clears it again.
            this.dirtyFlags = 0x1L;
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
            boolean hasPending = dirtyFlags != 0;
            return hasPending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Re-arms the same single bit, so the next pass is again empty.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
