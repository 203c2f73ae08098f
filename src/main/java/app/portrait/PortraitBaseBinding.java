/*
 * Abstract base that a concrete portrait-editor binding extends. The subclass passes in the views
 * it found, and this class keeps them as public fields and looks up infoIcon itself. Four state
 * values live in protected fields that only the subclass's abstract setters fill. The view-state
 * accessors are further names: they read those fields and forward writes to the setters. Accessor
 * and field names differ, and several view getters return fields of other names, so follow the
 * mapping in the code.
 */
package app.portrait;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.portraitlib.PortraitCropBitmapCreateViewState;
import com.elvalia.portraitlib.PortraitOverlayView;
import com.elvalia.portraitlib.PortraitSaveViewState;
import com.elvalia.portraitlib.PortraitToolbarTitleViewState;
import com.elvalia.portraitlib.R;
import com.elvalia.portraitlib.SegmentationLoadingViewState;
import com.elvalia.portraitlib.util.onboarding.OnboardingGestureView;
import com.elvalia.portraitlib.view.main.PortraitControllerView;

/**
 * Binding of fragment_portrait_edit: the portrait editor's views and its four states (save, crop
 * picture, toolbar title, segmentation loading). The done and crop icons are the views that the
 * bound states hide while work runs; the loading layout is shown while it runs.
 */
public abstract class PortraitBaseBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView onboardingImage;
    @NonNull
    public final AppCompatImageView overlayPlaceholder;
    @NonNull
    public final LinearLayout overlayControls;
    @NonNull
    public final LinearLayout overlayHint;
    @NonNull
    public final LinearLayout segmentationContainer;
    @NonNull
    public final OnboardingGestureView guideView;
    @NonNull
    public final PortraitOverlayView overlayView;
    @NonNull
    public final PortraitControllerView selectionControlView;
    @NonNull
    public final View infoIcon;

    /**
     * Crop-bitmap state: getCropBitmapViewState reads it, and setCropBitmapViewState writes it
     * through setOverlayItem.
     */
    protected PortraitCropBitmapCreateViewState mOverlayItem;
    /**
     * Segmentation-loading state: getSegmentationLoadingViewState reads it, and writes go through
     * setSegmentationItem.
     */
    protected SegmentationLoadingViewState mSegmentationItem;
    /**
     * Save state: getViewState and setViewState reach this field through setOnboardingItem.
     */
    protected PortraitSaveViewState mOnboardingItem;
    /**
     * Toolbar-title state: getToolbarTitleViewState reads it, and writes go through setTabItem.
     */
    protected PortraitToolbarTitleViewState mTabItem;

    public PortraitBaseBinding(Object bindingComponent, View root,
                               AppCompatImageView ivBack,
                               AppCompatImageView onboardingImage,
                               AppCompatImageView overlayPlaceholder,
                               LinearLayout overlayControls,
                               LinearLayout overlayHint,
                               LinearLayout segmentationContainer,
                               OnboardingGestureView guideView,
                               PortraitOverlayView overlayView,
                               PortraitControllerView selectionControlView) {
        // The views are assigned in the order of the constructor's parameters, so a subclass must
        // pass them in that order; a swapped pair of the same type still compiles.
        super(bindingComponent, root, 0);
        this.ivBack = ivBack;
        this.onboardingImage = onboardingImage;
        this.overlayPlaceholder = overlayPlaceholder;
        this.overlayControls = overlayControls;
        this.overlayHint = overlayHint;
        this.segmentationContainer = segmentationContainer;
        this.guideView = guideView;
        this.overlayView = overlayView;
        this.selectionControlView = selectionControlView;
        // infoIcon is the only view found here by id on root rather than received as an argument.
        this.infoIcon = root.findViewById(R.id.infoIcon);
    }

    public abstract void setOverlayItem(PortraitCropBitmapCreateViewState overlayItem);

    public abstract void setSegmentationItem(SegmentationLoadingViewState segmentationItem);

    public abstract void setOnboardingItem(PortraitSaveViewState onboardingItem);

    public abstract void setTabItem(PortraitToolbarTitleViewState tabItem);

    @NonNull
    public AppCompatImageView getDoneIcon() {
        // The done icon and the onboardingImage field are the same view object.
        return onboardingImage;
    }

    @NonNull
    public AppCompatImageView getCropIcon() {
        // The crop icon and the overlayPlaceholder field are the same view object.
        return overlayPlaceholder;
    }

    @NonNull
    public LinearLayout getLayoutMainLoading() {
        // The main loading layout is the overlayHint view, not segmentationContainer.
        return overlayHint;
    }

    public PortraitSaveViewState getViewState() {
        return mOnboardingItem;
    }

    public void setViewState(PortraitSaveViewState viewState) {
        // A later getViewState returns this state only if the subclass setter stores it in
        // mOnboardingItem; the same holds for each view-state pair below.
        setOnboardingItem(viewState);
    }

    public PortraitCropBitmapCreateViewState getCropBitmapViewState() {
        return mOverlayItem;
    }

    public void setCropBitmapViewState(PortraitCropBitmapCreateViewState viewState) {
        setOverlayItem(viewState);
    }

    public SegmentationLoadingViewState getSegmentationLoadingViewState() {
        return mSegmentationItem;
    }

    public void setSegmentationLoadingViewState(SegmentationLoadingViewState viewState) {
        setSegmentationItem(viewState);
    }

    public PortraitToolbarTitleViewState getToolbarTitleViewState() {
        return mTabItem;
    }

    public void setToolbarTitleViewState(PortraitToolbarTitleViewState viewState) {
        setTabItem(viewState);
    }
}
