/*
 * Holds one root view, taken from the constructor's second argument.
 */
package viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class SingleViewBinding {
  @NonNull
  public final View rootView;

  public SingleViewBinding(@NonNull AppCompatTextView root, @NonNull View rootView) {
    this.rootView = rootView;
  }
}
