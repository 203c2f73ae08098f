/*
 * Holds a header's root view and its primary and secondary text views, as given to the
 * constructor.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class HeaderBinding {
  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  @NonNull
  public final View headerView;

  /**
   * The two text views share a type, so primaryText must be passed before secondaryText.
   */
  public HeaderBinding(@NonNull View rootView, @NonNull RecyclerView root,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
    this.headerView = rootView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
