/*
 * Hides an item's RelativeLayout when the assigned NoneFilterItem, read as a ToggleState, has
 * enabled false. setItem raises bit value 1 and the constructor bit value 2; executeBindings
 * snapshots and clears the flags under the lock and sets visibility when either bit is set.
 */
package app.filter.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefilterlib.ViewIds;

import com.elvalia.superapplib.SuperAppViewIds;
import app.model.state.NoneFilterItem;
import app.model.state.ToggleState;

public final class ItemBindingImpl extends ItemBinding {

    public long dirtyFlags = -1;

    @NonNull
    public final RelativeLayout itemLayout;

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only slot 2 is mapped by id; slots 0 and 1 are cast directly in the private constructor.
        viewIds.put(ViewIds.imageViewFilter, 2);
    }

    public ItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private ItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
        );

        ((LinearLayout) bindings[0]).setTag(null);
        this.itemLayout = (RelativeLayout) bindings[1];
        this.itemLayout.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Bit 2 forces the first pass to set visibility before any item is assigned.
            dirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = -1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and clearing in one locked block keeps a concurrent setItem's bit for the
            // next pass.
            this.dirtyFlags = 0;
        }
        ToggleState itemToggle = this.item;

        // Example: flags 2 with no item gives VISIBLE; setItem with enabled true gives flags 1 and
        // VISIBLE, with enabled false INVISIBLE.
        int itemLayoutEnabledViewVISIBLEViewINVISIBLE = View.VISIBLE;

        // Hidden only for an item that is present and disabled
        if ((dirtyFlags & 3) != 0 && itemToggle != null && !itemToggle.enabled) {
            itemLayoutEnabledViewVISIBLEViewINVISIBLE = View.INVISIBLE;
        }
        if ((dirtyFlags & 3) != 0) {
            this.itemLayout.setVisibility(itemLayoutEnabledViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    public void setItem(NoneFilterItem item) {
        this.item = item;
        synchronized (this) {
            // OR preserves the first-bind bit if that pass has not run.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        // Schedules executeBindings rather than binding inline.
        requestRebind();
    }

}
