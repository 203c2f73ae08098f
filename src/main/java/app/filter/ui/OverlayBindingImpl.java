/*
 * Sets an overlay item's RelativeLayout visibility from the selection of the assigned
 * NoneOverlayItem. Bit 0x1 of dirtyFlags comes from setOverlayItem and bit 0x2 from the
 * constructor's first bind; executeBindings snapshots and clears them, then applies visibility
 * when either is set.
 */
package app.filter.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefilterlib.ViewIds;

import overlay.ItemState;
import overlay.NoneOverlayItem;
import com.elvalia.superapplib.SuperAppViewIds;

public final class OverlayBindingImpl extends OverlayBinding {
    public long dirtyFlags = -1;


    @NonNull
    public final RelativeLayout overlayLayout;


    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Only slot 2 is found by id; slots 0 and 1 are cast directly below.
        viewIds.put(ViewIds.imageViewOverlay, 2);
    }


    public OverlayBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    private OverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
               );

        ((LinearLayout) bindings[0]).setTag(null);
        this.overlayLayout = (RelativeLayout) bindings[1];
        this.overlayLayout.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // 0x2 makes the first pass set visibility even with no item yet.
            dirtyFlags = 0x2L;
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
            // Reading and zeroing together under the lock keeps any bit a concurrent setter adds
            // for the next pass.
            this.dirtyFlags = 0;
        }
        // The NoneOverlayItem is read as an ItemState to get its selection.
        ItemState itemToggle = this.overlayItem;

        // Selection decides it: a present item that is not selected is hidden. Example: first bind
        // with flags 0x2 and no item gives VISIBLE; an unselected item then gives flags 0x1 and
        // INVISIBLE.
        int OverlayLayoutEnabledViewVISIBLEViewINVISIBLE = View.VISIBLE;

        // Hidden only for an item that is present and disabled
        if ((dirtyFlags & 0x3L) != 0 && itemToggle != null && !itemToggle.isSelected()) {
            OverlayLayoutEnabledViewVISIBLEViewINVISIBLE = View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.overlayLayout.setVisibility(OverlayLayoutEnabledViewVISIBLEViewINVISIBLE);
        }
    }

    @Override
    public void setOverlayItem(NoneOverlayItem Item) {
        this.overlayItem = Item;
        synchronized (this) {
            // OR keeps a pending first-bind bit.
            dirtyFlags |= 0x1L;
        }
        // Listeners are notified first, then the rebind is scheduled.
        notifyPropertyChanged(24);
        requestRebind();
    }

}
