/*
 * Wraps a layout whose root is itself a RecyclerView and exposes that list as
 * recyclerViewHorizontals.
 */
package app.binding.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerCardBinding {
  @NonNull
  public final RecyclerView recyclerViewHorizontals;

  /**
   * The layout's root is the list itself.
   */
  public RecyclerCardBinding(@NonNull RecyclerView rootView) {
    this.recyclerViewHorizontals = rootView;
  }

  @NonNull
  public static RecyclerCardBinding bind(@NonNull View rootView) {
    // A null root, or one that is not a RecyclerView, fails the instanceof check and throws
    // NullPointerException with the message rootView.
    if (!(rootView instanceof RecyclerView)) {
      throw new NullPointerException("rootView");
    }
    return new RecyclerCardBinding((RecyclerView) rootView);
  }
}
