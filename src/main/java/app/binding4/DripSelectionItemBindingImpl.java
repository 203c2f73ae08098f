/*
 * Concrete binding for the drip selection item card. The constructor takes four views from the
 * layout and schedules a pass. setDripSelection stores a NoneDripItemViewState and marks it dirty,
 * and executeBindings hides the bottom frame unless that state reports itself selected. The
 * constructor, the setter, invalidateAll, hasPendingBindings and executeBindings touch mDirtyFlags
 * only under a lock on this binding.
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
import com.elvalia.imagedriplib.view.drip.selection.NoneDripItemViewState;

import com.elvalia.superapplib.SuperAppViewIds;

public final class DripSelectionItemBindingImpl extends DripSelectionItemBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 1: bound variable changed, bit 2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        // containerItem lands in slot 2, which the constructor passes as topFrame, and
        // imageViewPreview lands in slot 3. Slot 1, the bottom frame, and slot 0, the card, are
        // located by mapBindings without an id entry.
        sViewsWithIds.put(ResourceIds.containerItem, 2);
        sViewsWithIds.put(ResourceIds.imageViewPreview, 3);
    }

    public DripSelectionItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DripSelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CardView) bindings[0]
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
            , (AppCompatImageView) bindings[3]
            );
        this.cardView.setTag(null);
        this.bottomFrame.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
            // Only the full-rebind bit is set, so the first pass leaves the bottom frame visible
            // if no state was set by then.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags under the lock means a setter that races with this pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final NoneDripItemViewState dripSelection = mDripSelection;
        final long dirtyFlagsLocal = dirtyFlags & 3;
        int bottomFrameVisibility = 0;
        // Example: a state with isSelected() false, set after the first pass, gives flags 1 and 1
        // & 3 = 1, so the frame becomes View.GONE; a later selected state sets it back to 0, which
        // is View.VISIBLE.
        if (dirtyFlagsLocal != 0 && dripSelection != null && !dripSelection.isSelected()) {
            bottomFrameVisibility = View.GONE;
        }
        if ((dirtyFlagsLocal & 3) != 0) {
            this.bottomFrame.setVisibility(bottomFrameVisibility);
        }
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
    public final void setDripSelection(NoneDripItemViewState DripSelection) {
        // Assigned before the locked bit update, so the pass that reads the bit sees this state.
        this.mDripSelection = DripSelection;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // -1 sets every bit; the pass masks it down to 3.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only setDripSelection can bind the state.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
