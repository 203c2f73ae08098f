/*
 * Binds a ConstraintLayout root with two text views: bind checks the title ID and then the
 * description ID, throws on the first one that is missing, and otherwise wraps the cast root,
 * which getRoot returns.
 */
package app.paywall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

public final class TwoTextBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final AppCompatTextView secondTextView;

  public TwoTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView firstTextView, @NonNull AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds a review item of the CalraTor paywall (its title, description). */
  @NonNull
  public static TwoTextBinding bind(@NonNull View rootView) {
    // Uses the same two IDs as the first two fields of ThreeTextBinding, so any layout that
    // ThreeTextBinding accepts also binds here with its rating view ignored, while the reverse
    // fails on textViewAppRating.
    AppCompatTextView firstTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.textViewReviewTitle);
    if (firstTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.textViewReviewTitle));
    }
    AppCompatTextView secondTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.textViewReviewDescription);
    if (secondTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.textViewReviewDescription));
    }
    return new TwoTextBinding((ConstraintLayout) rootView, firstTextView, secondTextView);
  }
}
