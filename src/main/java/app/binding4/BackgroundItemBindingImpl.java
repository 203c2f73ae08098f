/*
 * Concrete binding for the background item card. The constructor locates the views, clears their
 * lookup tags and schedules a first pass. The typed setter stores a state and marks it dirty, and
 * executeBindings applies it by hiding the bottom frame when the item is not selected. mDirtyFlags
 * links the setter, invalidateAll and hasPendingBindings with the pass, and the constructor and
 * every method read and update it under a lock on this object.
 */
package app.binding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.ResourceIds;
import com.elvalia.imagedriplib.view.background.selection.NoneBackgroundItemViewState;

import com.elvalia.superapplib.SuperAppViewIds;

public final class BackgroundItemBindingImpl extends BackgroundItemBinding  {

    /**
     * Maps view ids to slots in the bindings array: containerItem fills slot 2 and
     * imageViewPreview fills slot 3. Slots 0 and 1 are filled by mapBindings from the layout
     * without an id entry.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 1: bound variable changed, bit 2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(ResourceIds.containerItem, 2);
        sViewsWithIds.put(ResourceIds.imageViewPreview, 3);
    }

    public BackgroundItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root card, the bottom frame, the top frame and the preview image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private BackgroundItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the containerItem view, becomes topFrame and slot 1 becomes bottomFrame,
        // matching the id map above.
        super(bindingComponent, root
            , (CardView) bindings[0]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
            , (AppCompatImageView) bindings[3]
            );
        // Clears the binding tags left on the card and the bottom frame once they have been
        // located.
        this.cardView.setTag(null);
        this.bottomFrame.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
            // Only the full-rebind bit is set, so the first pass runs even if no state is ever
            // given; with no state the bottom frame ends up visible.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setter call that arrives
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final NoneBackgroundItemViewState backgroundSelection = mBackgroundSelection;
        final long dirtyFlagsLocal = dirtyFlags & 3;
        int bottomFrameVisibility = 0;
        // Example: if a state is set before the first pass, the flags are 2 | 1 = 3 and 3 & 3 = 3,
        // so a state whose isSelected() is false makes the frame View.GONE; a null or selected
        // state leaves 0, which is View.VISIBLE.
        if (dirtyFlagsLocal != 0 && backgroundSelection != null && !backgroundSelection.isSelected()) {
            bottomFrameVisibility = View.GONE;
        }
        // Values of 1, 2, 3 or -1 from invalidateAll all pass this mask.
        if ((dirtyFlagsLocal & 3) != 0) {
            this.bottomFrame.setVisibility(bottomFrameVisibility);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and again after any setter or
            // invalidateAll call until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setBackgroundSelection(NoneBackgroundItemViewState BackgroundSelection) {
        // Stored before the bit is set under the lock, so a pass that sees the bit also sees this
        // value.
        this.mBackgroundSelection = BackgroundSelection;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Property-change listeners on this binding are told before the pass is scheduled.
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets all bits; executeBindings only looks at the low two.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The generic variable path accepts no id, so callers must use setBackgroundSelection.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was built with zero local fields, so no field change ever triggers a rebind.
        return false;
    }
}
