/*
 * Holds the views of the image effect editor: the effect selection view, apply, cancel and diff
 * buttons, an overlay view, a rewarded-and-plus view, and an alpha seek bar. It has no state
 * variable, so nothing is bound through it. The constructor just stores the views after telling
 * ViewDataBinding that there are no observable fields.
 */
package app.ui.fxlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefxlib.selection.ImageFXSelectionView;
import com.elvalia.imagefxlib.view.OverlayView;
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusView;

public abstract class ImageFxEditorBinding extends ViewDataBinding {
  @NonNull
  public final ImageFXSelectionView selectionView;

  @NonNull
  public final AppCompatImageView applyImage;

  @NonNull
  public final AppCompatImageView cancelImage;

  @NonNull
  public final AppCompatImageView diffImage;

  @NonNull
  public final OverlayView overlayView;

  @NonNull
  public final RewardedAndPlusView rewardedView;

  @NonNull
  public final AppCompatSeekBar alphaSeekBar;

  public ImageFxEditorBinding(Object _bindingComponent, View _root,
      ImageFXSelectionView selectionView, AppCompatImageView applyImage,
      AppCompatImageView cancelImage, AppCompatImageView diffImage, OverlayView overlayView,
      RewardedAndPlusView rewardedView, AppCompatSeekBar alphaSeekBar) {
    super(_bindingComponent, _root, 0);
    this.selectionView = selectionView;
    this.applyImage = applyImage;
    this.cancelImage = cancelImage;
    this.diffImage = diffImage;
    this.overlayView = overlayView;
    this.rewardedView = rewardedView;
    this.alphaSeekBar = alphaSeekBar;
  }
}
