/*
 * Concrete binding for a filter list item. Bit 1 marks that the selection state changed and bit 2
 * marks a full invalidation. The setter and invalidateAll set these bits and call requestRebind.
 * executeBindings takes and clears them under a lock, then shows or hides the overlay, the
 * container and the preview image according to the state.
 */
package app.filter.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.popartlib.ui.selection.FilterItemViewState;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.popartlib.R;

public final class FilterItemBindingImpl extends FilterItemBinding {

    /**
     * Slots 4 to 6 are found by these ids, while slots 0 to 3 are tagged views the private
     * constructor reads directly; the ids containerItem and imageViewPreview map to the base class
     * fields, not to the same-named fields here.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.cardViewRoot, 4);
        sViewsWithIds.put(R.id.containerItem, 5);
        sViewsWithIds.put(R.id.imageViewPreview, 6);
    }

    /**
     * This initial value is replaced by 2 in the constructor before any binding runs.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final FrameLayout containerItem;

    @NonNull
    public final AppCompatImageView imageViewPreview;

    public FilterItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, covering indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FilterItemBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] views) {
        super(bindingComponent, root,
                (FrameLayout) views[5],
                (View) views[2],
                (AppCompatImageView) views[6]);

        androidx.cardview.widget.CardView cardViewRoot =
            (androidx.cardview.widget.CardView) views[4];

        this.selectionOverlay.setTag(null);
        ((android.widget.RelativeLayout) views[0]).setTag(null);
        this.containerItem = (FrameLayout) views[1];
        this.containerItem.setTag(null);
        this.imageViewPreview = (AppCompatImageView) views[3];
        this.imageViewPreview.setTag(null);

        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Bit 2 makes the first pass apply visibility even before any state is set.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FilterItemViewState state = this.selectionState;
        int visibility = 0;

        // Worked cases: a null state leaves visibility at 0, which is View.VISIBLE; a selected
        // state also gives VISIBLE; only an unselected state gives GONE.
        if ((flags & 3) != 0) {
            if (state != null && !state.isSelected()) {
                // Only an explicit unselected state hides these views, and
                // itemRoot and previewImage are never changed here.
                visibility = View.GONE;
            }
            if ((flags & 3) != 0) {
                this.selectionOverlay.setVisibility(visibility);
                this.containerItem.setVisibility(visibility);
                this.imageViewPreview.setVisibility(visibility);
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setSelectionState(FilterItemViewState selectionState) {
        this.selectionState = selectionState;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Property-change listeners are notified before the rebind is scheduled.
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bits, and bit 2 alone still passes the mask of 3 in
            // executeBindings.
            mDirtyFlags = 2;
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
