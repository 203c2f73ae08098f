/*
 * Binds the main segmentation screen and keeps its container and progress bar in step with a
 * LoadingViewState. In dirtyFlags, bit 0x1 marks a new view state and bit 0x2 marks the
 * progress-bar tint. Construction and invalidateAll set 0x2, and setViewState ORs in 0x1.
 * executeBindings takes and clears both bits under the lock. It re-evaluates the container when
 * either bit is set, but re-applies the tint only for 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;
import com.elvalia.segmentationuilib.ColorIds;
import com.elvalia.segmentationuilib.LoadingViewState;
import com.elvalia.segmentationuilib.SegmentationView;
import com.elvalia.segmentationuilib.R;
import com.elvalia.segmentationuilib.util.onboarding.OnboardingGestureView;
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView;

import com.elvalia.superapplib.SuperAppViewIds;
import widgetutils.ProgressBarKt;

public final class SegmentationMainBinding extends BaseSegmentationMainBinding {

    /**
     * Maps ids to slots 3 to 6. Slots 0 to 2 (root, container, progress bar) are located by tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    @NonNull public final ProgressBar progressBar;

    static {
        viewIds.put(R.id.rewardedAndPlusView, 3);
        viewIds.put(R.id.segmentationView, 4);
        viewIds.put(R.id.onBoardingGestureView, 5);
        viewIds.put(R.id.segmentationControllerView, 6);
    }

    public SegmentationMainBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    // Takes the views mapped once from the root, indexed as in viewIds
    private SegmentationMainBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        // Slot 0 is the root, 1 the container, 5 the gesture view, 3 the rewarded view, 6 the
        // controller and 4 the segmentation view, matching the base parameter order.
        super(bindingComponent, root, (RelativeLayout) objects[0],
                (LinearLayout) objects[1],
                (OnboardingGestureView) objects[5],
                (RewardedAndPlusView) objects[3],
                (SegmentationControllerView) objects[6],
                (SegmentationView) objects[4]);
        rootLayout.setTag(null);
        containerLayout.setTag(null);
        this.progressBar = (ProgressBar) objects[2];
        this.progressBar.setTag(null);
        root.setTag(SuperAppViewIds.dataBinding, this);
        synchronized (this) {
            // Only 0x2 is set, yet the first pass still sets the container's visibility because
            // the check masks with 0x3. With viewState still null, the container stays visible.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoadingViewState viewState = this.viewState;
        int progressTintColor = 0;
        int containerVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // The result is GONE only when a state exists, its bitmap is created and it is not
            // saving; otherwise it stays 0, which is View.VISIBLE. Example: created true and
            // saving true gives VISIBLE; created true and saving false gives GONE.
            containerVisibility = (viewState != null) && viewState.isBitmapCreated && !viewState.isBitmapSaving ? View.GONE : containerVisibility;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.containerLayout.setVisibility(containerVisibility);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The color is resolved from the progress bar's own resources and then applied as its
            // tint.
            progressTintColor = ViewDataBinding.getColorFromResource(this.progressBar, ColorIds.color_white);
            ProgressBarKt.setProgressTint(this.progressBar, progressTintColor);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    @Override
    public final void setViewState(LoadingViewState viewState) {
        this.viewState = viewState;
        synchronized (this) {
            // ORs rather than assigns, so a pending 0x2 from construction or invalidateAll is not
            // dropped.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
