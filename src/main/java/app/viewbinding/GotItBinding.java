/*
 * Binds a frame-layout root that holds a got-it button and an image. bind finds both children by
 * ID and throws, naming the missing ID, if either is absent.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class GotItBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AppCompatTextView gotItButton;

  @NonNull
  public final AppCompatImageView gifImage;

  public GotItBinding(
      @NonNull FrameLayout root,
      @NonNull AppCompatTextView gotItButton,
      @NonNull AppCompatImageView gifImage
  ) {
    this.root = root;
    this.gotItButton = gotItButton;
    this.gifImage = gifImage;
  }

  @NonNull
  public static GotItBinding bind(@NonNull View view) {
    // Set before each lookup, so the exception message names the button's ID if the button is
    // missing, or the image's ID otherwise.
    int id;
    id = Ids.btnGotIt;
    AppCompatTextView gotItBtn = ViewBindings.findChildViewById(view, id);
    if (gotItBtn != null) {
      id = Ids.imgInfoGif;
      AppCompatImageView gotItGif = ViewBindings.findChildViewById(view, id);
      if (gotItGif != null) {
        // The passed view becomes root, so it must be a FrameLayout.
        return new GotItBinding((FrameLayout) view, gotItBtn, gotItGif);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
