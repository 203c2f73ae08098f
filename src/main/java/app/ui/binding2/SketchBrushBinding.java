/*
 * Holds typed references to the views of one list item layout (two icons, each with its own
 * container, a progress bar, a title and a divider) plus the item state shown in them. A subclass
 * receives the views through the constructor and implements setItem to apply a state to them.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import sketch.palette.SketchBackgroundItemViewState;

public abstract class SketchBrushBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final FrameLayout leftContainer;

  @NonNull
  public final FrameLayout rightContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  /**
   * Public and mutable, so assigning it directly only stores the value and asks for no rebind,
   * unlike a call that goes through a binding setter.
   */
  public SketchBackgroundItemViewState item;

  public SketchBrushBinding(Object _bindingComponent, View _root,
      AppCompatImageView leftIcon, AppCompatImageView rightIcon, FrameLayout leftContainer,
      FrameLayout rightContainer, ProgressBar progressBar, TextView titleText, View divider) {
    // The 0 tells ViewDataBinding that this layout tracks no observable local fields.
    super(_bindingComponent, _root, 0);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.divider = divider;
  }

  public abstract void setItem(SketchBackgroundItemViewState item);
}
