/*
 * Concrete binding that shows the container of a NoneFxItemViewState item only while that item is
 * selected. setItem sets dirty bit 0x1 and invalidateAll sets bit 0x2, and each requests a rebind.
 * executeBindings takes and clears the flags under the lock. If either bit was set, it applies the
 * container's visibility from the current item.
 */
package app.ui.fxlist;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.imagefxlib.R;
import com.elvalia.imagefxlib.selection.NoneFxItemViewState;

import com.elvalia.superapplib.SuperAppViewIds;

public final class NoneFxItemBinding extends FxSelectionHolderBinding  {

    /**
     * Slots 2 to 4 come from view ids; slot 0 is the root relative layout and slot 1 the container
     * frame.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cardViewRoot, 2);
        sViewsWithIds.put(R.id.containerItem, 3);
        sViewsWithIds.put(R.id.imageViewPreview, 4);
    }
    public long mDirtyFlags = -1L;

    public NoneFxItemBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private NoneFxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // checkIcon receives slot 3, the frame with the containerItem id, while container receives
        // slot 1.
        super(bindingComponent, root
            , (FrameLayout) bindings[3]
            , (FrameLayout) bindings[1]
            , (AppCompatImageView) bindings[4]
            );
        // The card has no field of its own; the cast only checks its type
        CardView cardViewRoot = (CardView) bindings[2];
        this.container.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
                // Only 0x2 is set, so the first pass applies the visibility even if setItem is
                // never called, leaving the container visible.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setItem(NoneFxItemViewState Item) {
        // The item is stored before its flag is set. An executeBindings() that then sees the flag under the lock
        // is guaranteed to read the new item.
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NoneFxItemViewState item = this.item;
        // Starts at 0, which is View.VISIBLE. For example, a null item or a selected item keeps
        // the container visible, and an unselected one hides it.
        int containerVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0 && item != null && !item.isSelected()) {
            containerVisibility = View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.container.setVisibility(containerVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the flags with 0x2, so a pending 0x1 folds into the full pass, which still
            // reads the current item.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
