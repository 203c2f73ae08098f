package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.elvalia.facelib.ui.common.loading.LinearLoadingView;

public final class LoadingBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final Group group;

  @NonNull
  public final LinearLoadingView loadingView;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The title comes first, followed by the group, loading view, subtitle and divider. The title
   * and subtitle share a type, so swapping them still compiles.
   */
  public LoadingBinding(@NonNull AppCompatTextView titleText, @NonNull AppCompatTextView root,
      @NonNull Group group, @NonNull LinearLoadingView loadingView,
      @NonNull AppCompatTextView subtitleText, @NonNull View divider) {
    this.titleText = titleText;
    this.group = group;
    this.loadingView = loadingView;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
}
