/*
 * Wires the input dialog layout to its binding. The public constructor maps the inflated views
 * into a five-slot array by viewIds. The private constructor then passes the typed views to the
 * base and registers this binding on the root. With no variables or observed fields, a rebind only
 * clears dirtyFlags, and every access to that field holds this object's lock.
 */
package app.crop;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.superapplib.SuperAppViewIds;

public final class InputDialogBindingImpl extends InputDialogBinding {

    public static final SparseIntArray viewIds;

    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is read below as the root
        // layout, so the ids take slots 1 to 4.
        viewIds = new SparseIntArray();
        viewIds.put(SuperAppViewIds.textViewInputTitle, 1);
        viewIds.put(SuperAppViewIds.buttonCancel, 2);
        viewIds.put(SuperAppViewIds.editTextInput, 3);
        viewIds.put(SuperAppViewIds.buttonOk, 4);
    }

    /**
     * Starts with every bit set until the constructor narrows it to bit 0.
     */
    public long dirtyFlags = -1;

    public InputDialogBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 5 covers slots 0 to 4, and null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    // The views are mapped once and handed on, so super() can take them.
    private InputDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent,
              root,
              (AppCompatImageView) bindings[2],
              (AppCompatImageView) bindings[4],
              (AppCompatEditText) bindings[3]);

        final LinearLayout oView1 = (LinearLayout) bindings[0];
        oView1.setTag(null);
        // Stores this binding on the root under the dataBinding key.
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Marks the binding dirty. requestRebind then schedules executeBindings, which resets
            // the flags.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // With no bound expressions, applying the bindings only clears the pending flags.
            dirtyFlags = 0x0L;
        }
    }

}
