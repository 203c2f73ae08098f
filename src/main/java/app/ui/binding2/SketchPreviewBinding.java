/*
 * Holds the views of a preview layout: a root frame, an icon, a shapeable preview image inside its
 * container, and a divider. It declares no state variable or setter, so storing the five views it
 * receives is all the constructor does.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class SketchPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ShapeableImageView previewImage;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final View divider;

  public SketchPreviewBinding(Object _bindingComponent, View _root,
      FrameLayout rootFrame, AppCompatImageView iconView, ShapeableImageView previewImage,
      FrameLayout previewContainer, View divider) {
    // 0 means ViewDataBinding tracks no observable fields here.
    super(_bindingComponent, _root, 0);
    this.rootFrame = rootFrame;
    this.iconView = iconView;
    this.previewImage = previewImage;
    this.previewContainer = previewContainer;
    this.divider = divider;
  }

}
