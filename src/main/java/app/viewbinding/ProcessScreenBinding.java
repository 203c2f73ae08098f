/*
 * Finds and holds the processing screen's views: a cancel button, a preview image, a progress view
 * and an info text, under a constraint-layout root. bind checks for each required child by ID in a
 * fixed order and builds the binding only after the last one is found. Any miss ends in a
 * NullPointerException naming that ID. The constructor only stores views that have already been
 * found.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elvalia.cartoonlib.ui.process.view.faces.FacesLayout;
import com.elvalia.cartoonlib.ui.process.view.progress.ProgressView;
import app.resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class ProcessScreenBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatImageView previewImage;

  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final AppCompatTextView infoText;

  public ProcessScreenBinding(
      @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView cancelButton,
      @NonNull AppCompatImageView previewImage,
      @NonNull ProgressView progressView,
      @NonNull AppCompatTextView infoText
  ) {
    this.root = root;
    this.cancelButton = cancelButton;
    this.previewImage = previewImage;
    this.progressView = progressView;
    this.infoText = infoText;
  }

  @NonNull
  public static ProcessScreenBinding bind(@NonNull View view) {
    // Reassigned before each lookup, so after a miss it still holds that step's ID. For example,
    // if the cancel button is found but Ids.facesLayout is not, that ID is what the message
    // reports.
    int id;
    id = Ids.buttonCancel;
    AppCompatTextView cancelButton = ViewBindings.findChildViewById(view, id);
    if (cancelButton != null) {
      id = Ids.facesLayout;
      FacesLayout facesLayout = ViewBindings.findChildViewById(view, id);
      if (facesLayout != null) {
        id = Ids.imgPreviewPhoto;
        AppCompatImageView previewPhotoImage = ViewBindings.findChildViewById(view, id);
        if (previewPhotoImage != null) {
          id = Ids.progressView;
          ProgressView progressView = ViewBindings.findChildViewById(view, id);
          if (progressView != null) {
            id = Ids.tvInfo;
            AppCompatTextView infoText = ViewBindings.findChildViewById(view, id);
            if (infoText != null) {
              // view is cast to ConstraintLayout to become root, so bind needs the screen's
              // top-level view, not a child.
              return new ProcessScreenBinding((ConstraintLayout) view, cancelButton, previewPhotoImage, progressView, infoText);
            }
          }
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
