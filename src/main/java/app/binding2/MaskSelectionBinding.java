/*
 * Abstract binding for one mask selection item that exposes its frame, overlay and image views and
 * holds an ImageMaskItemViewState variable, which subclasses set through setMaskSelection.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.doubleexposurelib.ui.selection.ImageMaskItemViewState;

public abstract class MaskSelectionBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final View overlayView;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Holds the bound item state; it stays null until assigned.
   */
  public ImageMaskItemViewState mMaskSelection;

  public MaskSelectionBinding(Object _bindingComponent, View _root,
      FrameLayout frameLayout, View overlayView, AppCompatImageView imageView) {
    // Zero observable-field slots, so this binding watches no observable objects.
    super(_bindingComponent, _root, 0);
    this.frameLayout = frameLayout;
    this.overlayView = overlayView;
    this.imageView = imageView;
  }

  public abstract void setMaskSelection(ImageMaskItemViewState maskSelection);
}
