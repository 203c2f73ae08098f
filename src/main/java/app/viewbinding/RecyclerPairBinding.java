package app.viewbinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPairBinding {
  public RecyclerPairBinding(
      @NonNull RecyclerView firstRecycler,
      @NonNull RecyclerView second
  ) {
  }
}
