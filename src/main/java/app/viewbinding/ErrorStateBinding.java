/*
 * Finds and holds the error screen's views: close and try-again buttons, an icon, a go-to-settings
 * text and two info texts, with a constraint-layout root. bind searches the given view's children
 * for each ID in turn, nesting the checks so that the first missing one stops the search, and then
 * builds the binding. The constructor only stores views that have already been found.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class ErrorStateBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView closeButton;

  @NonNull
  public final AppCompatTextView tryAgainButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView goToSettingsText;

  @NonNull
  public final AppCompatTextView info1Text;

  @NonNull
  public final AppCompatTextView info2Text;

  public ErrorStateBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView closeButton,
      @NonNull AppCompatTextView tryAgainButton,
      @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView goToSettingsText,
      @NonNull AppCompatTextView info1Text,
      @NonNull AppCompatTextView info2Text
  ) {
    this.root = root;
    this.closeButton = closeButton;
    this.tryAgainButton = tryAgainButton;
    this.iconImage = iconImage;
    this.goToSettingsText = goToSettingsText;
    this.info1Text = info1Text;
    this.info2Text = info2Text;
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View view) {
    // Updated before every lookup, so when the nested checks fall through it holds the ID of the
    // first child not found. For example, with the close button present but the try-again button
    // absent, the message names Ids.btnTryAgain.
    int id;
    id = Ids.btnClose;
    AppCompatTextView closeButton = ViewBindings.findChildViewById(view, id);
    if (closeButton != null) {
      id = Ids.btnTryAgain;
      AppCompatTextView tryAgainButton = ViewBindings.findChildViewById(view, id);
      if (tryAgainButton != null) {
        id = Ids.imgIcon;
        AppCompatImageView iconImage = ViewBindings.findChildViewById(view, id);
        if (iconImage != null) {
          id = Ids.tvGoToSettings;
          AppCompatTextView goToSettingsText = ViewBindings.findChildViewById(view, id);
          if (goToSettingsText != null) {
            id = Ids.tvHeader;
            AppCompatTextView header = ViewBindings.findChildViewById(view, id);
            if (header != null) {
              id = Ids.tvInfo1;
              AppCompatTextView info1Text = ViewBindings.findChildViewById(view, id);
              if (info1Text != null) {
                id = Ids.tvInfo2;
                AppCompatTextView info2Text = ViewBindings.findChildViewById(view, id);
                if (info2Text != null) {
                  // Only reached when every lookup above succeeded; view itself becomes root and
                  // must be a ConstraintLayout or the cast fails.
                  return new ErrorStateBinding((ConstraintLayout) view, closeButton, tryAgainButton, iconImage, goToSettingsText, info1Text, info2Text);
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the numeric ID into its full name of the form package:type/entry, so
    // the NullPointerException message is readable.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
