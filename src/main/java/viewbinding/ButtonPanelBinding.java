/*
 * Holds the views of a panel built on ConstraintLayout: a root and an inner content layout,
 * positive and negative buttons, title and message text, and a divider. The constructor only
 * assigns and does no lookup, so callers must pass views that were already found.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonPanelBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameter order differs from field order; the positive button comes before the negative one
   * and the title before the message.
   */
  public ButtonPanelBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatButton positiveButton,
      @NonNull AppCompatButton negativeButton, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView messageText, @NonNull View divider) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.divider = divider;
  }
}
