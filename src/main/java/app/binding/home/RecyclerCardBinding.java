package app.binding.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerCardBinding {
  /**
   * Accepts the root RecyclerView without storing it. The binding exposes no views.
   */
  public RecyclerCardBinding(@NonNull RecyclerView rootView) {
  }
}
