/*
 * Holds the views of the main segmentation screen: the root and container layouts, the onboarding
 * gesture view, the rewarded-and-plus view, the controller and the segmentation view itself. It
 * also holds the LoadingViewState that drives them. A subclass maps the views and passes them here
 * once. It implements setViewState to store a new state and decide which views to refresh.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;
import com.elvalia.segmentationuilib.LoadingViewState;
import com.elvalia.segmentationuilib.SegmentationView;
import com.elvalia.segmentationuilib.util.onboarding.OnboardingGestureView;
import com.elvalia.segmentationuilib.views.main.SegmentationControllerView;

public abstract class BaseSegmentationMainBinding extends ViewDataBinding {

    @NonNull public final LinearLayout containerLayout;
    @NonNull public final OnboardingGestureView onboardingGestureView;
    @NonNull public final RewardedAndPlusView rewardedAndPlusView;
    @NonNull public final RelativeLayout rootLayout;
    @NonNull public final SegmentationControllerView segmentationControllerView;
    @NonNull public final SegmentationView segmentationView;

    /**
     * Read by the subclass when bindings run. A null value is allowed, and in
     * SegmentationMainBinding it leaves the container visible.
     */
    public LoadingViewState viewState;

    /**
     * rootLayout comes before containerLayout here, unlike the field order, so callers must follow
     * the parameter list rather than the field list.
     */
    public BaseSegmentationMainBinding(Object _bindingComponent, View _root, RelativeLayout rootLayout,
                                       LinearLayout containerLayout, OnboardingGestureView onboardingGestureView,
                                       RewardedAndPlusView rewardedAndPlusView, SegmentationControllerView segmentationControllerView,
                                       SegmentationView segmentationView) {
        super(_bindingComponent, _root, 0);
        this.containerLayout = containerLayout;
        this.onboardingGestureView = onboardingGestureView;
        this.rewardedAndPlusView = rewardedAndPlusView;
        this.rootLayout = rootLayout;
        this.segmentationControllerView = segmentationControllerView;
        this.segmentationView = segmentationView;
    }

    public abstract void setViewState(LoadingViewState viewState);
}
