/*
 * Abstract holder for a video preview layout: a background FrameLayout, a VideoView and the
 * RelativeLayout root. The constructor stores each once in a public final field, and
 * VideoPreviewBindingImpl supplies the views after locating them in the inflated tree.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class VideoPreviewBinding extends ViewDataBinding {

  @NonNull
  public final FrameLayout backgroundLayout;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final RelativeLayout rootLayout;

  public VideoPreviewBinding(
      Object bindingComponent,
      View root_view,
      FrameLayout fl_background,
      VideoView videoView,
      RelativeLayout root_layout
  ) {
    super(bindingComponent, root_view, 0);
    this.backgroundLayout = fl_background;
    this.videoView = videoView;
    this.rootLayout = root_layout;
  }

}
