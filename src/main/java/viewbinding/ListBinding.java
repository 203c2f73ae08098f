/*
 * Holds the single RecyclerView of a list layout.
 */
package viewbinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class ListBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public ListBinding(@NonNull RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }
}
