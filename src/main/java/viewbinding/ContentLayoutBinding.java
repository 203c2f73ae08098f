/*
 * Holds the views of a content screen: four ConstraintLayout Groups, five icons, a title, four
 * frames and a divider, all passed in and stored as final fields.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

public final class ContentLayoutBinding {
  /**
   * Each Group is a ConstraintLayout helper; setting its visibility applies to all the views it
   * references, so toggling one group shows or hides a whole set of views at once.
   */
  @NonNull
  public final Group groupError;

  @NonNull
  public final Group groupContent;

  @NonNull
  public final Group groupEmpty;

  @NonNull
  public final Group groupSpinner;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final AppCompatImageView iconExtra;

  @NonNull
  public final AppCompatImageView iconPrimary;

  @NonNull
  public final AppCompatImageView iconSecondary;

  @NonNull
  public final AppCompatImageView iconTertiary;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The four FrameLayouts are containers that other views can be added into; this class only holds
   * references to them and never adds children.
   */
  @NonNull
  public final FrameLayout actionFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final FrameLayout overlayFrame;

  /**
   * Arguments come in a different order from the fields: groups, then icons, title, content frame,
   * divider, and the action, footer and overlay frames; several parameters share a type, so a swap
   * would still compile.
   */
  public ContentLayoutBinding(@NonNull Group groupSpinner, @NonNull Group groupContent,
      @NonNull Group groupError, @NonNull Group groupEmpty,
      @NonNull AppCompatImageView iconPrimary, @NonNull AppCompatImageView iconSecondary,
      @NonNull AppCompatImageView iconTertiary, @NonNull AppCompatImageView iconExtra,
      @NonNull AppCompatImageView iconClose, @NonNull AppCompatTextView titleText,
      @NonNull FrameLayout contentFrame, @NonNull View divider, @NonNull FrameLayout actionFrame,
      @NonNull FrameLayout footerFrame, @NonNull FrameLayout overlayFrame) {
    this.groupSpinner = groupSpinner;
    this.groupContent = groupContent;
    this.groupError = groupError;
    this.groupEmpty = groupEmpty;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.iconTertiary = iconTertiary;
    this.iconExtra = iconExtra;
    this.iconClose = iconClose;
    this.titleText = titleText;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.actionFrame = actionFrame;
    this.footerFrame = footerFrame;
    this.overlayFrame = overlayFrame;
  }
}
