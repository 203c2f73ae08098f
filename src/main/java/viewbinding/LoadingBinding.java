/*
 * Binds the loading view: bind resolves five child views by id, stops at the first missing one,
 * and passes them to the constructor, which keeps them in final fields. Each view gets its type
 * from the variable it is assigned to, because findChildViewById is generic.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import app.resource.ViewIds;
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

  public LoadingBinding(@NonNull AppCompatTextView titleText, @NonNull AppCompatTextView root,
      @NonNull Group group, @NonNull LinearLoadingView loadingView,
      @NonNull AppCompatTextView subtitleText, @NonNull View divider) {
    this.titleText = titleText;
    this.group = group;
    this.loadingView = loadingView;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }
  /**
   * Finds the loading view's parts by id: the info text, the cancel button, the free-trial group
   * with its button, and the progress bar.
   */
  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    int id = ViewIds.tvInfo;
    // There is no explicit cast: the generic return type is inferred from titleText, so a view of
    // another class under tvInfo still fails with ClassCastException at this assignment.
    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText != null) {
      id = ViewIds.btnCancel;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText != null) {
        id = ViewIds.groupFreeTrial;
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group != null) {
          id = ViewIds.linearLoadingView;
          LinearLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
          if (loadingView != null) {
            id = ViewIds.btnStartFreeTrial;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
              return new LoadingBinding(titleText, titleText, group, loadingView, subtitleText, divider);
            }
          }
        }
      }
    }
    // id is the one whose lookup returned null, so the exception names exactly the first absent
    // view; for example, with tvInfo and btnCancel present but groupFreeTrial absent, the message
    // names groupFreeTrial.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
