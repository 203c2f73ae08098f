/*
 * Binds a ConstraintLayout root that holds three text views, exposes them as public final fields
 * and returns the root from getRoot. bind looks the children up one at a time, stops at the first
 * one that is missing, and calls the constructor only after all three are found.
 */
package app.paywall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import app.ids.ViewIds;

public final class ThreeTextBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final AppCompatTextView thirdTextView;

  public ThreeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView firstTextView, @NonNull AppCompatTextView secondTextView,
      @NonNull AppCompatTextView thirdTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** Binds a review item of the CalraTor paywall (its title, description and app rating). */
  @NonNull
  public static ThreeTextBinding bind(@NonNull View rootView) {
    // The fields are named by position, not by role: firstTextView holds textViewReviewTitle,
    // secondTextView holds textViewReviewDescription and thirdTextView holds textViewAppRating.
    // Each missing ID throws at once, so when several are absent the title is the one reported.
    AppCompatTextView firstTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.textViewReviewTitle);
    if (firstTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.textViewReviewTitle));
    }
    AppCompatTextView secondTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.textViewReviewDescription);
    if (secondTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.textViewReviewDescription));
    }
    AppCompatTextView thirdTextView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, ViewIds.textViewAppRating);
    if (thirdTextView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.textViewAppRating));
    }
    // The root is cast last, so a root that is not a ConstraintLayout surfaces as
    // ClassCastException only after all three children were found.
    return new ThreeTextBinding((ConstraintLayout) rootView, firstTextView, secondTextView, thirdTextView);
  }
}
