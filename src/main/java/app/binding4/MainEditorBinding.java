/*
 * Abstract binding for the main editor screen. It exposes the drip controller, the undo, redo and
 * save buttons, a bottom bar, an onboarding gesture view, an overlay view and a rewarded-and-plus
 * view. It carries two states, a DripSaveViewState in mEditorState and a
 * SegmentationLoadingViewState in mMainState, and each has its own abstract setter for a subclass
 * to apply.
 */
package app.binding4;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagedriplib.DripOverlayView;
import com.elvalia.imagedriplib.util.onboarding.OnboardingGestureView;
import com.elvalia.imagedriplib.view.main.DripControllerView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class MainEditorBinding extends ViewDataBinding {

    @NonNull
    public final DripControllerView dripController;
    @NonNull
    public final OnboardingGestureView gestureView;
    @NonNull
    public final AppCompatImageView redoButton;
    @NonNull
    public final AppCompatImageView saveButton;
    @NonNull
    public final AppCompatImageView undoButton;
    @NonNull
    public final LinearLayout bottomBar;
    @NonNull
    public final DripOverlayView overlayView;
    @NonNull
    public final RewardedAndPlusView rewardedView;

    /**
     * Both states are null until their setters run, and nothing here ties one to the other, so
     * either can be set alone.
     */
    public com.elvalia.imagedriplib.DripSaveViewState mEditorState;
    public com.elvalia.imagedriplib.SegmentationLoadingViewState mMainState;

    /**
     * Arguments follow the order controller, undo, redo, save, bottom bar, gesture, overlay,
     * rewarded, which differs from the field declaration order, so a subclass must pass its views
     * in this sequence.
     */
    public MainEditorBinding(Object _bindingComponent, View _root, DripControllerView dripController,
                                AppCompatImageView undoButton,
                                AppCompatImageView redoButton,
                                AppCompatImageView saveButton,
                                LinearLayout bottomBar,
                                OnboardingGestureView gestureView,
                                DripOverlayView overlayView,
                                RewardedAndPlusView rewardedView) {
        super(_bindingComponent, _root, 0);
        this.dripController = dripController;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.saveButton = saveButton;
        this.bottomBar = bottomBar;
        this.gestureView = gestureView;
        this.overlayView = overlayView;
        this.rewardedView = rewardedView;
    }

    public abstract void setMainState(com.elvalia.imagedriplib.SegmentationLoadingViewState mainState);
    public abstract void setEditorState(com.elvalia.imagedriplib.DripSaveViewState editorState);
}
