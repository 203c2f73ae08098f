/*
 * Binds the duotone screen's views to two state objects. Each setter stores its state, sets a
 * dirty bit and requests a rebind. executeBindings later snapshots and clears those bits under the
 * object lock, then shows both the action and content layouts while either state is processing and
 * hides them otherwise. Bit 1 marks the HDR loading state, bit 2 the save state, and bit 4 a full
 * refresh, which alone also tints the progress bars white.
 */
package app.databinding.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.duotonelib.hdr.HdrResult;
import com.elvalia.duotonelib.ui.DuoToneSaveViewState;
import com.elvalia.duotonelib.ui.HdrFilterLoadingViewState;
import com.elvalia.duotonelib.ui.selection.ItemSelectionView;
import com.elvalia.duotonelib.ui.view.DuoToneView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.duotonelib.R;
import widgetutils.ProgressBarKt;

public final class DuoToneBindingImpl extends DuoToneBinding {


    /**
     * Maps layout ids to slots 5 to 12 of the mapBindings array; slots 0 to 4 are filled from
     * layout tags, so every index in the private constructor must match this table.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.appBarLayout, 5);
        VIEW_IDS.put(R.id.layoutAppBarActions, 6);
        VIEW_IDS.put(R.id.imageViewBack, 7);
        VIEW_IDS.put(R.id.toolbarTitle, 8);
        VIEW_IDS.put(R.id.layoutApply, 9);
        VIEW_IDS.put(R.id.duoToneView, 10);
        VIEW_IDS.put(R.id.imageViewEdit, 11);
        VIEW_IDS.put(R.id.itemSelectionView, 12);
    }

    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ProgressBar progressTop;
    @NonNull
    public final ProgressBar progressBottom;


    /**
     * Pending-change bits, touched only under synchronized(this), so a setter's bit cannot be lost
     * between the snapshot and the reset; the constructor replaces -1 with 4.
     */
    public long dirtyFlags = -1L;


    public DuoToneBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, VIEW_IDS));
    }

    private DuoToneBindingImpl(final DataBindingComponent bindingComponent, @NonNull final View root, final Object[] binds) {
        // Slot 3 becomes actionsLayout and slot 1 becomes contentLayout, because the base
        // parameter order differs from slot order.
        super(bindingComponent, root,
            (DuoToneView) binds[10],
            (AppCompatImageView) binds[7],
            (AppCompatImageView) binds[11],
            (ItemSelectionView) binds[12],
            (LinearLayout) binds[9],
            (LinearLayout) binds[3],
            (LinearLayout) binds[1]);

        @NonNull
        final AppBarLayout appBarLayout = (AppBarLayout) binds[5];
        @NonNull
        final RelativeLayout appBarActions = (RelativeLayout) binds[6];
        @NonNull
        final AppCompatTextView toolbarTitle = (AppCompatTextView) binds[8];

        // Initialize Views
        actionsLayout.setTag(null);
        contentLayout.setTag(null);
        rootFrame = (FrameLayout) binds[0];
        rootFrame.setTag(null);
        progressTop = (ProgressBar) binds[2];
        progressTop.setTag(null);
        progressBottom = (ProgressBar) binds[4];
        progressBottom.setTag(null);

        // Finished
        root.setTag(SuperAppViewIds.dataBinding, this);

        // Invalidate immediately
        synchronized(this) {
            // Only the full-refresh bit is set, which passes the 0x7 visibility checks and also
            // triggers the tint step.
            dirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // A setter running during this pass leaves its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The local filterState holds the HDR loading state and maskState holds the save state.
        HdrFilterLoadingViewState filterState = this.hdrFilterLoadingViewState;
        DuoToneSaveViewState maskState = this.filterState;

        // Handle Updates
        final long is_mask = dirtyFlags & 0x7L;
        final boolean show_mask_processed;
        if (is_mask != 0L) {
            show_mask_processed = maskState != null && maskState.getResultResource() != null && maskState.getResultResource().isLoading();
            // Bit 0x20, meaning the mask is not loading, gates the HDR check below.
            if (is_mask != 0L) { dirtyFlags |= show_mask_processed ? 0x40L : 0x20L; }
        } else show_mask_processed = false;

        // Handle filter processing
        final boolean show_filter_processing;
        // Example: dirtyFlags 2 with a non-loading mask gains 0x20. An HDR result that is null or
        // not a ProcessedResult then gives true, and a ProcessedResult gives false. A null HDR
        // state gives false.
        if ((dirtyFlags & 0x20L) != 0L && filterState != null) show_filter_processing= filterState.getHdrResult() == null || !(filterState.getHdrResult() instanceof HdrResult.ProcessedResult);
        else show_filter_processing = false;

        // Actions and content are shown while either state is still processing
        final boolean is_processing;
        final int processing_visibility;
        if ((dirtyFlags & 0x7L) != 0L) {
            is_processing = show_mask_processed || show_filter_processing;
            // Example: mask not loading and HDR result a ProcessedResult gives false, so both
            // layouts become GONE.
            if ((dirtyFlags & 0x7L) != 0L) { dirtyFlags |= is_processing ? 0x10L : 0x8L; }
            // For example, a loading mask makes both layouts show.
            processing_visibility = is_processing ? View.VISIBLE : View.GONE;
        } else processing_visibility = View.VISIBLE;

        // Binds
        if ((dirtyFlags & 0x7L) != 0L) {
            this.actionsLayout.setVisibility(processing_visibility);
            this.contentLayout.setVisibility(processing_visibility);
        }

        // Setting progress tints
        final long set_progress_bar_colors = dirtyFlags & 0x4L;
        // Setters never set bit 4, so only the constructor and invalidateAll retint the bars.
        if (set_progress_bar_colors != 0L) {
            final int color_white = R.color.white;
            ProgressBarKt.setProgressTint(progressTop, getColorFromResource(progressTop, color_white));
            ProgressBarKt.setProgressTint(progressBottom, getColorFromResource(progressBottom, color_white));
        }
    }


    @Override public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override public final void setHdrFilterLoadingViewState(final HdrFilterLoadingViewState filterState) {
        this.hdrFilterLoadingViewState = filterState;
        synchronized(this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Stores into the field filterState, which executeBindings reads as maskState.
     */
    @Override public final void setFilterState(final DuoToneSaveViewState duoToneSaveViewState) {
        this.filterState = duoToneSaveViewState;
        synchronized(this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override public void invalidateAll() {
        synchronized(this) { dirtyFlags = 4L; }
        requestRebind();
    }

    /**
     * Returns false for every id, so these states can only be set through the typed setters.
     */
    @Override public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
