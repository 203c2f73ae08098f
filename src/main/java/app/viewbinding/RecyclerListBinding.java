package app.viewbinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {
  public RecyclerListBinding(
      @NonNull RecyclerView firstRecycler,
      @NonNull RecyclerView second
  ) {
  }
}
