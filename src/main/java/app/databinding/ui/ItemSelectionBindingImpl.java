/*
 * Shows or hides an item's selection views based on one item state. setItemState stores the state,
 * sets bit 1 and requests a rebind. executeBindings then snapshots and clears the bits, works out
 * visibilities from selection and load failure, and applies them. Bit 2 marks a full refresh, set
 * by the constructor and invalidateAll, which also tints the progress bar white.
 */
package app.databinding.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.duotonelib.ui.selection.ItemViewState;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.duotonelib.R;
import widgetutils.ProgressBarKt;

public final class ItemSelectionBindingImpl extends ItemSelectionBinding {

    /**
     * Views found by id fill slots 5 to 7 of the mapBindings array; slots 0 to 4 come from layout
     * tags.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.cardViewRoot, 5);
        VIEW_IDS.put(R.id.containerItem, 6);
        VIEW_IDS.put(R.id.imageViewPreview, 7);
    }

    @NonNull public final FrameLayout containerFrame;
    @NonNull public final AppCompatImageView previewImage;
    @NonNull public final ProgressBar progressBar;

    /**
     * Pending-change bits, read and reset only under synchronized(this); the constructor
     * overwrites -1 with 2.
     */
    public long dirtyFlags = -1L;


    public ItemSelectionBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }

    private ItemSelectionBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] binds) {
        // The base receives the FrameLayout and preview image found by id in slots 6 and 7. This
        // class's containerFrame and previewImage are different views, taken from slots 1 and 2.
        super(bindingComponent, root,
                (FrameLayout) binds[6],
                (View) binds[4],
                (AppCompatImageView) binds[7]);

        // Initialize
        @NonNull final CardView cardViewRoot = (CardView) binds[5];
        this.dividerView.setTag(null);
        // This local shadows the inherited containerItem field and refers to the root
        // RelativeLayout, not to the FrameLayout in slot 6.
        @NonNull RelativeLayout containerItem = (RelativeLayout) binds[0];
        containerItem.setTag(null);
        this.containerFrame = (FrameLayout) binds[1];
        this.containerFrame.setTag(null);

        // Initialize images
        this.previewImage = (AppCompatImageView) binds[2];
        this.previewImage.setTag(null);
        this.progressBar = (ProgressBar) binds[3];
        this.progressBar.setTag(null);

        // Finished
        root.setTag(SuperAppViewIds.dataBinding, this);

        // Invalidate immediately
        synchronized(this) { this.dirtyFlags = 2L; }
        requestRebind();
    }


    @Override public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemViewState itemState = this.itemState;

        // With a null itemState these stay GONE, so every view is hidden.
        int itemImageVisibility = View.GONE, selectorVisibility = View.GONE, progressVisibility = View.GONE;

        // Example: a selected item with a failed load result gives divider and container VISIBLE,
        // preview GONE and progress VISIBLE. A selected item with no result shows the preview and
        // hides the progress bar.
        if ((dirtyFlags & 0x3L) != 0L && itemState != null) {
            // The progress bar is visible only when a load result exists and reports failure.
            // Otherwise it is GONE.
            progressVisibility = itemState.getItemLoadResult() == null || !itemState.getItemLoadResult().isFailed() ? View.GONE : View.VISIBLE;
            itemImageVisibility = itemState.isSelected()
                && (itemState.getItemLoadResult() == null || !(itemState.getItemLoadResult().isFailed())) ? View.VISIBLE : View.GONE;
            selectorVisibility = itemState.isSelected() ? View.VISIBLE : View.GONE;
        }

        // Binds
        if ((dirtyFlags & 0x3L) != 0L) {
            // dividerView and containerFrame always share the selection visibility; previewImage
            // here is the slot 2 view.
            this.dividerView.setVisibility(selectorVisibility);
            this.containerFrame.setVisibility(selectorVisibility);
            this.previewImage.setVisibility(itemImageVisibility);
            this.progressBar.setVisibility(progressVisibility);
        }
        // Bind Colors
        if ((dirtyFlags & 0x2L) != 0L) {
            // Only bit 2 retints, so setItemState alone never reapplies the tint.
            final int color_white = R.color.white;
            ProgressBarKt.setProgressTint(progressBar, getColorFromResource(progressBar, color_white));
        }
    }
    @Override public final boolean hasPendingBindings() {
        synchronized(this) { return dirtyFlags != 0L; }
    }


    @Override public final void setItemState(final com.elvalia.duotonelib.ui.selection.ItemViewState itemViewState) {
        this.itemState = itemViewState;
        // The field is written before the bit is set, so the scheduled pass reads the new state.
        synchronized(this) {dirtyFlags |= 0x1L; }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override public void invalidateAll() {
        synchronized(this) { dirtyFlags = 2L; }
        requestRebind();
    }

    /**
     * Returns false for every id, so the item state can only be set through setItemState.
     */
    @Override public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
