/*
 * Binds the views of a share popup layout to typed, non-null fields, so callers can reach them
 * without repeated lookups. The static bind method takes an inflated root view and looks up
 * sixteen child IDs in a fixed order. It stops at the first ID it cannot find and throws an
 * exception that names it. When every lookup succeeds, it passes the root, cast to
 * ConstraintLayout, and eleven of the found views to the constructor, which only stores them. The
 * other five looked-up views must exist but are not kept as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.elvalia.superapplib.SuperAppViewIds;

import androidx.viewbinding.ViewBindings;

/**
 * Holds one reference per bound view; the fields are public and final, so a binding is built once
 * per root view and read directly afterwards.
 */
public final class SharePopupBinding {
  /**
   * The same object passed to bind, narrowed to ConstraintLayout by the cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView facebookImage;

  @NonNull
  public final AppCompatImageView homeImage;

  @NonNull
  public final AppCompatImageView instagramImage;

  @NonNull
  public final AppCompatImageView shareImage;

  @NonNull
  public final AppCompatImageView whatsappImage;

  /**
   * Filled from the layoutBadgeSavedToDevice ID, which resolves to a text view, not a layout
   * container.
   */
  @NonNull
  public final AppCompatTextView savedToDeviceBadge;

  @NonNull
  public final ConstraintLayout removeWatermarkLayout;

  @NonNull
  public final ConstraintLayout savedToDevicePopupLayout;

  @NonNull
  public final ShapeableImageView roundedImage;

  /**
   * Filled from the shareNativeAdFront ID; field names differ from the IDs they come from, so
   * trace a field back to the layout by its ID in bind.
   */
  @NonNull
  public final LinearLayout shareNativeAdContainer;

  /**
   * Stores each argument as is, without null checks; the non-null promise on the fields holds
   * because bind calls this only after every lookup has returned a view.
   */
  public SharePopupBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backImage,
      @NonNull AppCompatImageView facebookImage, @NonNull AppCompatImageView homeImage,
      @NonNull AppCompatImageView instagramImage, @NonNull AppCompatImageView shareImage,
      @NonNull AppCompatImageView whatsappImage, @NonNull AppCompatTextView savedToDeviceBadge,
      @NonNull ConstraintLayout removeWatermarkLayout,
      @NonNull ConstraintLayout savedToDevicePopupLayout, @NonNull ShapeableImageView roundedImage,
      @NonNull LinearLayout shareNativeAdContainer) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.facebookImage = facebookImage;
    this.homeImage = homeImage;
    this.instagramImage = instagramImage;
    this.shareImage = shareImage;
    this.whatsappImage = whatsappImage;
    this.savedToDeviceBadge = savedToDeviceBadge;
    this.removeWatermarkLayout = removeWatermarkLayout;
    this.savedToDevicePopupLayout = savedToDevicePopupLayout;
    this.roundedImage = roundedImage;
    this.shareNativeAdContainer = shareNativeAdContainer;
  }

  /**
   * Returns a binding for rootView, or throws NullPointerException naming the first required ID,
   * in lookup order, that is not found below it.
   */
  @NonNull

  public static SharePopupBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Labelled block used as an early exit: each failed lookup breaks here and skips straight to
    // the exception after the block, so the return is reached only when all sixteen views exist.
    missingId: {
      // findChildViewById searches the children of rootView and returns null when rootView is not
      // a ViewGroup, so a root that is not a group fails on this first ID.
      id = SuperAppViewIds.btnRemoveWatermark;
      AppCompatTextView btnRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveWatermark == null) {
        break missingId;
      }

      // Looked up only to require its presence and not passed on; btnRemoveWatermark above and
      // textViewSavedPopup, toolbar and tvShareTitle below follow the same pattern.
      id = SuperAppViewIds.imageViewSavedPopup;
      AppCompatImageView imageViewSavedPopup = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSavedPopup == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgBack;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgFaceBook;
      AppCompatImageView facebookImage = ViewBindings.findChildViewById(rootView, id);
      if (facebookImage == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgHome;
      AppCompatImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgInstagram;
      AppCompatImageView instagramImage = ViewBindings.findChildViewById(rootView, id);
      if (instagramImage == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgShare;
      AppCompatImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = SuperAppViewIds.imgWhatsapp;
      AppCompatImageView whatsappImage = ViewBindings.findChildViewById(rootView, id);
      if (whatsappImage == null) {
        break missingId;
      }

      id = SuperAppViewIds.layoutBadgeSavedToDevice;
      AppCompatTextView savedToDeviceBadge = ViewBindings.findChildViewById(rootView, id);
      if (savedToDeviceBadge == null) {
        break missingId;
      }

      id = SuperAppViewIds.layoutRemoveWaterMark;
      ConstraintLayout removeWatermarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeWatermarkLayout == null) {
        break missingId;
      }

      id = SuperAppViewIds.layoutSavedToDevicePopup;
      ConstraintLayout savedToDevicePopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (savedToDevicePopupLayout == null) {
        break missingId;
      }

      id = SuperAppViewIds.roundedImageView;
      ShapeableImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = SuperAppViewIds.shareNativeAdFront;
      LinearLayout shareNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareNativeAdContainer == null) {
        break missingId;
      }

      id = SuperAppViewIds.textViewSavedPopup;
      AppCompatTextView textViewSavedPopup = ViewBindings.findChildViewById(rootView, id);
      if (textViewSavedPopup == null) {
        break missingId;
      }

      id = SuperAppViewIds.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = SuperAppViewIds.tvShareTitle;
      AppCompatTextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      // The cast is the only check on the root's own type and throws ClassCastException if the
      // root is a view of another class.
      return new SharePopupBinding((ConstraintLayout) rootView, backImage, facebookImage, homeImage,
          instagramImage, shareImage, whatsappImage, savedToDeviceBadge, removeWatermarkLayout,
          savedToDevicePopupLayout, roundedImage, shareNativeAdContainer);
    }
    // getResourceName gives the "package:type/entry" form of the failed ID. For example, if
    // imgHome is absent, the lookups stop there and the message ends in id/imgHome. It throws
    // Resources.NotFoundException itself if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
