/*
 * Abstract data-binding base for the poster editing screen. It holds the screen's views as final
 * fields, plus two state variables that the subclass's setters store and its binding pass reads.
 * In PosterBinding, each setter stores its value in mState or mViewModel and schedules a rebind,
 * and executeBindings reads both fields to choose visibilities.
 */
package app.binding.poster;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imageposterlib.onboarding.OnboardingGestureView;
import com.elvalia.imageposterlib.ui.ImagePosterSaveViewState;
import com.elvalia.imageposterlib.ui.ImagePosterView;
import com.elvalia.imageposterlib.ui.SegmentationLoadingViewState;
import com.elvalia.imageposterlib.ui.selection.ItemSelectionView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class PosterBaseBinding extends ViewDataBinding {
  /**
   * Segmentation state read during binding; it stays null until setSegmentationViewState is
   * called.
   */
  public SegmentationLoadingViewState mViewModel;

  /**
   * Save state read during binding; it stays null until setSaveViewState is called.
   */
  public ImagePosterSaveViewState mState;

  @NonNull
  public final ImagePosterView imagePosterView;

  @NonNull
  public final AppCompatImageView saveButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView maskEditButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ItemSelectionView itemSelection;

  @NonNull
  public final OnboardingGestureView gestureView;

  @NonNull
  public final RewardedAndPlusView rewardedView;

  public PosterBaseBinding(Object _bindingComponent, View _root,
      ImagePosterView imagePosterView, AppCompatImageView saveButton, AppCompatImageView closeButton,
      AppCompatImageView maskEditButton, LinearLayout container, ItemSelectionView itemSelection,
      OnboardingGestureView gestureView, RewardedAndPlusView rewardedView) {
    // The 0 tells ViewDataBinding there are no observable local fields to track.
    super(_bindingComponent, _root, 0);
    this.imagePosterView = imagePosterView;
    this.saveButton = saveButton;
    this.closeButton = closeButton;
    this.maskEditButton = maskEditButton;
    this.container = container;
    this.itemSelection = itemSelection;
    this.gestureView = gestureView;
    this.rewardedView = rewardedView;
  }

  public abstract void setSaveViewState(ImagePosterSaveViewState state);

  public abstract void setSegmentationViewState(SegmentationLoadingViewState viewModel);
}
