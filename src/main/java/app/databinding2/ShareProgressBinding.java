/*
 * Abstract holder for a progress layout's views: an image, a FrameLayout container, the
 * ConstraintLayout root and a ProgressBar. A subclass finds the views and the constructor stores
 * each in a public final field. There are no observable fields, hence the 0 passed to
 * ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShareProgressBinding extends ViewDataBinding {

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Arguments are matched to fields by position only.
   */
  public ShareProgressBinding(
      Object bindingComponent, View root_view,
      ShapeableImageView siv_img,
      FrameLayout fl_progress,
      ConstraintLayout root_layout,
      ProgressBar pb_download
  ) {
    super(bindingComponent, root_view, 0);
    this.imageView = siv_img;
    this.container = fl_progress;
    this.rootLayout = root_layout;
    this.progressBar = pb_download;
  }

}
