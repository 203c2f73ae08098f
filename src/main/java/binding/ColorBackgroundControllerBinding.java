/*
 * Binds the colour-background controller layout: nine views found by id are cast into the base
 * class's fields, and no bound variables exist. The constructor clears the root slot's tag, stores
 * itself on the root under SuperAppViewIds.dataBinding and requests a rebind. executeBindings only
 * clears the single dirty bit, so a bind changes no view.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.texteditorlib.R;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of view_color_background_controller: the views its controller reads, found by id; no bound variables.
 */
public final class ColorBackgroundControllerBinding extends app.texteditor.databinding.TextLayoutBaseBinding {
    /**
     * Slots 1 to 9 feed the base constructor's arguments in this order; a changed number moves a
     * view into another field, and a type mismatch fails the cast.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.firstDivider, 1);
        sViewsWithIds.put(R.id.secondDivider, 2);
        sViewsWithIds.put(R.id.firstLayout, 3);
        sViewsWithIds.put(R.id.secondLayout, 4);
        sViewsWithIds.put(R.id.recyclerViewColorBackground, 5);
        sViewsWithIds.put(R.id.seekBarBackgroundOpacity, 6);
        sViewsWithIds.put(R.id.textViewBackgroundTitle, 7);
        sViewsWithIds.put(R.id.textViewBackgroundValue, 8);
        sViewsWithIds.put(R.id.textViewBackgroundUnit, 9);
    }
    /**
     * Holds -1 only until the constructor sets bit 1.
     */
    public long dirtyFlags = -1L;

    public ColorBackgroundControllerBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: slot 0 for the root view plus the nine ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ColorBackgroundControllerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (View) bindings[1], (View) bindings[2], (LinearLayout) bindings[3], (LinearLayout) bindings[4], (RecyclerView) bindings[5], (AppCompatSeekBar) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9]);
        ((View) bindings[0]).setTag(null);
        // Code that reads this tag from the root view gets this instance.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so the bind just clears the pending bit and
        // hasPendingBindings turns false.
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
        // Marks a bind as pending again; the rebind it asks for only clears the bit.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
