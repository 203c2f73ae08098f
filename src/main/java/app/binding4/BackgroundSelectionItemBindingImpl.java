/*
 * Concrete binding for a background selection item. It finds eight views and takes an
 * ImageBackgroundItemViewState through its setter. On each binding pass it builds a square
 * outlined background from the state's preset selection mode and sets the visibility, tint, icon
 * and percent text of the child views. The setter and invalidateAll mark mDirtyFlags under a lock
 * and request a pass. executeBindings swaps the flags to zero and applies every value whenever
 * either of the two low bits was set.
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

import com.google.android.material.imageview.ShapeableImageView;

import com.elvalia.imagedriplib.ResourceIds;
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelection;
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundItemViewState;

import kotlin.NoWhenBranchMatchedException;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.elvalia.superapplib.SuperAppViewIds;
import widgetutils.ImageViewKt;
import widgetutils.ProgressBarKt;

public final class BackgroundSelectionItemBindingImpl extends BackgroundSelectionItemBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 1: bound variable changed, bit 2: full rebind requested
    public long mDirtyFlags = -1L;

    static {
        // Only the preview image is found by id, into slot 7; mapBindings fills the other seven
        // slots from the layout.
        sViewsWithIds.put(ResourceIds.imageViewPreview, 7);
    }
    @NonNull
    public final RelativeLayout contentContainer;
    @NonNull
    public final ProgressBar loadingIndicator;
    @NonNull
    public final AppCompatImageView iconView;
    @NonNull
    public final AppCompatImageView overlayIcon;
    @NonNull
    public final AppCompatTextView labelText;

    public BackgroundSelectionItemBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root LinearLayout, 1 icon, 2 content container, 3 progress bar, 4 label,
        // 5 background view, 6 overlay icon, 7 preview image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private BackgroundSelectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (View) bindings[5]
            , (ShapeableImageView) bindings[7]
            );
        // Each located view has its binding tag cleared after it is taken from the array.
        this.backgroundView.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.iconView = (AppCompatImageView) bindings[1];
        this.iconView.setTag(null);
        this.contentContainer = (RelativeLayout) bindings[2];
        this.contentContainer.setTag(null);
        this.loadingIndicator = (ProgressBar) bindings[3];
        this.loadingIndicator.setTag(null);
        this.labelText = (AppCompatTextView) bindings[4];
        this.labelText.setTag(null);
        this.overlayIcon = (AppCompatImageView) bindings[6];
        this.overlayIcon.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized(this) {
            // The first pass is scheduled with only the full-rebind bit, so every view is written
            // at least once even before a state arrives.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ImageBackgroundItemViewState backgroundSelection = mBackgroundSelection;
        // Both 2 from the constructor and -1 from invalidateAll reduce to a non-zero value here.
        final long dirtyFlagsLocal = dirtyFlags & 3;
        GradientDrawable BackgroundDrawableBackground;
        int BackgroundVisibility = 0;
        int BackgroundSelectionRetryVisibility;
        int BackgroundSelectionProgressVisibility;
        int BackgroundSelectionItemViewConfigurationIconResId;
        String BackgroundSelectionPercentText;
        int BackgroundSelectionItemViewConfigurationTint;
        int BackgroundSelectionPremiumVisibility;
        // With a state present every value comes from it; with flags set but no state, the else
        // branch below resets the views.
        if (dirtyFlagsLocal != 0 && backgroundSelection != null) {
            BackgroundSelectionRetryVisibility = backgroundSelection.getRetryVisibility();
            // The selection mode comes from the item's view configuration, which is read again
            // below for the tint and the failed-icon resource.
            BackgroundSelection BackgroundSelectionItemViewConfigurationSelection = backgroundSelection.getBackgroundItemViewConfiguration().getBackgroundSelectionMode();
            // only the preset selection can be drawn as a stroke
            if (!(BackgroundSelectionItemViewConfigurationSelection instanceof BackgroundSelection.Preset)) {
                // Any mode other than Preset throws kotlin's NoWhenBranchMatchedException from
                // inside the binding pass, before any view has been changed.
                throw new NoWhenBranchMatchedException();
            }
            // A new drawable is built on each pass, so no two items share one background instance.
            GradientDrawable mboundView0BackgroundSelectionItemViewConfigurationSelectionPresetDrawable = new GradientDrawable();
            final BackgroundSelection.Preset backgroundSelectionItemViewConfigurationSelection = (BackgroundSelection.Preset) BackgroundSelectionItemViewConfigurationSelection;
            // The stroke width comes from the preset's borderWidth field and its colour from the
            // selectionColor field.
            int BackgroundSelectionItemViewConfigurationSelectionPresetSpacing = backgroundSelectionItemViewConfigurationSelection.borderWidth;
            int BackgroundSelectionItemViewConfigurationSelectionPresetIndex = backgroundSelectionItemViewConfigurationSelection.selectionColor;

            // 0 is GradientDrawable.RECTANGLE.
            mboundView0BackgroundSelectionItemViewConfigurationSelectionPresetDrawable.setShape( 0);
            // Eight zero radii, an x and y pair for each of the four corners, keep every corner
            // square.
            mboundView0BackgroundSelectionItemViewConfigurationSelectionPresetDrawable.setCornerRadii(new float[] {
                0, 0, 0, 0, 0, 0, 0, 0
            });

            // No fill colour is set, so the drawable draws an outline borderWidth pixels wide in
            // selectionColor.
            mboundView0BackgroundSelectionItemViewConfigurationSelectionPresetDrawable.setStroke(
                BackgroundSelectionItemViewConfigurationSelectionPresetSpacing,
                BackgroundSelectionItemViewConfigurationSelectionPresetIndex);
            BackgroundDrawableBackground = mboundView0BackgroundSelectionItemViewConfigurationSelectionPresetDrawable;
            BackgroundSelectionPercentText = backgroundSelection.getPercentText();
            // One tint value is shared by the icon image and the progress bar.
            BackgroundSelectionItemViewConfigurationTint = backgroundSelection.getBackgroundItemViewConfiguration().getIconTint();
            BackgroundSelectionProgressVisibility = backgroundSelection.getProgressVisibility();
            BackgroundSelectionItemViewConfigurationIconResId = backgroundSelection.getBackgroundItemViewConfiguration().getFailedIconRes();
            // The background view, and with it the outline, is hidden with View.GONE unless the
            // item is selected; a selected item keeps 0, which is View.VISIBLE.
            if (!backgroundSelection.isSelected()) {
                BackgroundVisibility = View.GONE;
            }
            BackgroundSelectionPremiumVisibility = backgroundSelection.getPremiumVisibility();
        }
        else {
            // No state: the background is cleared, every visibility is 0 (View.VISIBLE), the tint
            // and icon resource are 0 and the label text is null.
            BackgroundDrawableBackground = null;
            BackgroundSelectionRetryVisibility = 0;
            BackgroundSelectionPremiumVisibility = 0;
            BackgroundSelectionItemViewConfigurationTint = 0;
            BackgroundSelectionProgressVisibility = 0;
            BackgroundSelectionItemViewConfigurationIconResId = 0;
            BackgroundSelectionPercentText = null;
        }
        // There is no per-value check, so each pass with a dirty bit rewrites all nine view
        // properties below.
        if ((dirtyFlagsLocal & 3) != 0) {
            this.backgroundView.setBackground(BackgroundDrawableBackground);
            this.backgroundView.setVisibility(BackgroundVisibility);
            // The icon follows the state's progress visibility, while the content container
            // follows its retry visibility.
            this.iconView.setVisibility(BackgroundSelectionProgressVisibility);
            ImageViewKt.setImageTint(this.iconView, BackgroundSelectionItemViewConfigurationTint);
            // The icon resource is the configuration's failed-icon resource, or 0 when no state is
            // bound.
            ImageViewKt.setImageResourceSafe(this.iconView, BackgroundSelectionItemViewConfigurationIconResId);
            this.contentContainer.setVisibility(BackgroundSelectionRetryVisibility);
            ProgressBarKt.setProgressTint(this.loadingIndicator, BackgroundSelectionItemViewConfigurationTint);
            // The state's percent text reaches the label through the data binding library's
            // TextView adapter.
            TextViewBindingAdapter.setText(this.labelText, BackgroundSelectionPercentText);
            // The overlay icon is shown or hidden by the state's premium visibility.
            this.overlayIcon.setVisibility(BackgroundSelectionPremiumVisibility);
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the first pass, and after each setter or
            // invalidateAll call until the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setBackgroundSelection(ImageBackgroundItemViewState BackgroundSelection) {
        // Stored before the bit is set under the lock, so a pass that reads the bit sees this
        // state.
        this.mBackgroundSelection = BackgroundSelection;
        synchronized(this) {
            mDirtyFlags |= 1;
        }
        // Property listeners are told before the pass is scheduled.
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets every bit; the pass only looks at the low two.
            mDirtyFlags = -1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The generic variable path accepts nothing; use setBackgroundSelection.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so only the setter or invalidateAll starts a pass.
        return false;
    }
}
