/*
 * Abstract binding for the double-exposure editing screen. It holds the editor view, the apply,
 * cancel, left and right image buttons, the mask selection strip, the gesture onboarding overlay
 * and the rewarded/plus view. It also holds two state variables, which subclasses set through
 * setMaskState and setExposure before recomputing the views that depend on them.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.doubleexposurelib.onboarding.OnboardingGestureView;
import com.elvalia.doubleexposurelib.ui.SyvaVexView;
import com.elvalia.doubleexposurelib.ui.SyvaVexSaveViewState;
import com.elvalia.doubleexposurelib.ui.SegmentationLoadingViewState;
import com.elvalia.doubleexposurelib.ui.selection.ImageMaskSelectionView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class SyvaVexBindingBase extends ViewDataBinding {
  @NonNull
  public final SyvaVexView syvaVexView;

  @NonNull
  public final AppCompatImageView imageViewApply;

  @NonNull
  public final AppCompatImageView imageViewCancel;

  @NonNull
  public final AppCompatImageView imageViewLeft;

  @NonNull
  public final AppCompatImageView imageViewRight;

  @NonNull
  public final ImageMaskSelectionView maskSelectionView;

  @NonNull
  public final OnboardingGestureView onboardingGestureView;

  @NonNull
  public final RewardedAndPlusView rewardedAndPlusView;

  /**
   * Segmentation state read during binding; in SyvaVexBindingImpl it decides, together with
   * mExposure, whether the left and right arrows are shown.
   */
  public SegmentationLoadingViewState mMaskState;

  /**
   * Save state whose result resource hides the arrows in SyvaVexBindingImpl when it reports
   * success.
   */
  public SyvaVexSaveViewState mExposure;

  public SyvaVexBindingBase(Object _bindingComponent, View _root,
      SyvaVexView syvaVexView, AppCompatImageView imageViewApply,
      AppCompatImageView imageViewCancel, AppCompatImageView imageViewLeft,
      AppCompatImageView imageViewRight, ImageMaskSelectionView maskSelectionView,
      OnboardingGestureView onboardingGestureView, RewardedAndPlusView rewardedAndPlusView) {
    // Zero observable-field slots, so changes arrive only through the two setters.
    super(_bindingComponent, _root, 0);
    this.syvaVexView = syvaVexView;
    this.imageViewApply = imageViewApply;
    this.imageViewCancel = imageViewCancel;
    this.imageViewLeft = imageViewLeft;
    this.imageViewRight = imageViewRight;
    this.maskSelectionView = maskSelectionView;
    this.onboardingGestureView = onboardingGestureView;
    this.rewardedAndPlusView = rewardedAndPlusView;
  }

  public abstract void setMaskState(SegmentationLoadingViewState maskState);

  public abstract void setExposure(SyvaVexSaveViewState exposure);
}
