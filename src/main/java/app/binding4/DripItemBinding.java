/*
 * Binds one drip item's view tree to a ZenlaNiaItemViewState. setSelection stores the state and
 * schedules a rebind. executeBindings then reads the state once and writes a border drawable,
 * visibilities, tint, failure icon, percent text and badge visibility into the mapped views. A
 * single dirtyFlags word, guarded by synchronized(this), carries the pending work between these
 * calls: the constructor, setters and invalidateAll set bits, executeBindings takes and clears
 * them, and hasPendingBindings reports whether any remain.
 */
package app.binding4;

import android.graphics.drawable.GradientDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.view.drip.selection.DripSelectionLayout;
import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaItemViewState;

import kotlin.NoWhenBranchMatchedException;

import widgetutils.ImageViewKt;
import widgetutils.ProgressBarKt;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.elvalia.superapplib.SuperAppViewIds;

/**
 * Binds an ZenlaNiaItemViewState to a drip item. Bit 0x1 of dirtyFlags marks a new selection, and
 * bit 0x2 marks the first bind after construction.
 */
public final class DripItemBinding extends BaseDripItemBinding {
    /**
     * Only one view is looked up by layout id: imageViewPreview lands in slot 7, which the
     * constructor passes on as shapeImage, while imagePreview comes from slot 1.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1;
    @NonNull
    public final AppCompatImageView imagePreview;
    @NonNull
    public final RelativeLayout layoutContainer;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatImageView imageIcon;

    static {
        viewIdMap.put(com.elvalia.imagedriplib.ResourceIds.imageViewPreview, 7);
    }

    public DripItemBinding(DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings returns 8 slots, indices 0 to 7, which the private constructor reads by
        // fixed position.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIdMap));
    }

    // The views are mapped once and shared with the base constructor.
    private DripItemBinding(DataBindingComponent bindingComponent, View view, Object[] os) {
        super(view, (View) os[5], (AppCompatImageView) os[7], bindingComponent);
        rootView.setTag(null);
        ((LinearLayout) os[0]).setTag(null);
        imagePreview = (AppCompatImageView) os[1];
        imagePreview.setTag(null);
        layoutContainer = (RelativeLayout) os[2];
        layoutContainer.setTag(null);
        progressBar = (ProgressBar) os[3];
        progressBar.setTag(null);
        titleText = (AppCompatTextView) os[4];
        titleText.setTag(null);
        imageIcon = (AppCompatImageView) os[6];
        imageIcon.setTag(null);
        view.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Sets only the first-bind bit and overwrites the initial -1, so the first pass runs
            // even while selection is still null.
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared in one locked block, so a setSelection that arrives
            // during this pass sets its bit again for a later pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ZenlaNiaItemViewState selection = this.selection;
        GradientDrawable drawable = null;
        int loadingVisibility = 0;
        int loadedVisibility = 0;
        int tint = 0;
        int imageResId;
        int selectedVisibility = 0;
        String percentText = null;
        int premiumVisibility;

        // The 0x3 mask makes either a new selection or the first bind trigger a full update; the
        // -1 written by invalidateAll covers both bits.
        long selectionDirty = dirtyFlags & 0x3L;
        // With a null selection the defaults stay: no background, tint 0, image resource 0, and
        // visibility 0 (View.VISIBLE) for every view, the root included.
        if (selectionDirty != 0 && selection != null) {
            loadingVisibility = selection.getProgressVisibility();
            DripSelectionLayout selectionLayout = selection.dripItemViewConfiguration.getDripSelectionMode();
            // Only the Params form is handled; any other selection mode makes the whole bind
            // throw.
            if (!(selectionLayout instanceof DripSelectionLayout.Params)) {
                throw new NoWhenBranchMatchedException();
            }
            // A new rectangle (shape 0) with square corners is built on each pass and stroked with
            // the configured border width and select color.
            drawable = new GradientDrawable();
            DripSelectionLayout.Params params = (DripSelectionLayout.Params) selectionLayout;
            drawable.setStroke(params.borderWidth, params.selectColor);
            drawable.setShape(0);
            drawable.setCornerRadii(new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f});
            percentText = selection.getPercentText();
            tint = selection.dripItemViewConfiguration.getIconTint();
            loadedVisibility = selection.getIconVisibility();
            imageResId = selection.dripItemViewConfiguration.getFailedIconRes();
            // An unselected item hides the root view.
            selectedVisibility = selection.isSelected() ? View.VISIBLE : View.GONE;
            premiumVisibility = selection.getBadgeVisibility();
        } else {
            premiumVisibility = 0;
            imageResId = 0;
        }
        // Views are written only when one of the two bits was set, using the defaults above if
        // selection was null.
        if (selectionDirty != 0) {
            rootView.setBackground(drawable);
            rootView.setVisibility(selectedVisibility);
            imagePreview.setVisibility(loadedVisibility);
            // The same tint value colors both the preview image and the progress bar below.
            ImageViewKt.setImageTint(imagePreview, tint);
            ImageViewKt.setImageResourceSafe(imagePreview, imageResId);
            layoutContainer.setVisibility(loadingVisibility);
            ProgressBarKt.setProgressTint(progressBar, tint);
            TextViewBindingAdapter.setText(titleText, percentText);
            imageIcon.setVisibility(premiumVisibility);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasPending = dirtyFlags != 0;
            return hasPending;
        }
    }

    @Override
    public final void setSelection(ZenlaNiaItemViewState selection) {
        this.selection = selection;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // generated property id of the bound selection variable
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // -1 sets both the 0x1 and 0x2 bits, so the next executeBindings rewrites every view.
            dirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so a selection reaches this binding only through
        // setSelection.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a changed state object shows only after
        // setSelection or invalidateAll is called again.
        return false;
    }
}
