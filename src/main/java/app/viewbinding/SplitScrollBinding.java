/*
 * Binds a NestedScrollView root holding two recycler views. bind looks both up by ID and builds
 * the binding only if both are present, throwing with the missing ID otherwise.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.Ids;
import androidx.viewbinding.ViewBindings;

public final class SplitScrollBinding {
  @NonNull
  public final NestedScrollView root;

  @NonNull
  public final RecyclerView splitRecycler;

  @NonNull
  public final RecyclerView splitColorRecycler;

  public SplitScrollBinding(
      @NonNull NestedScrollView root,
      @NonNull RecyclerView splitRecycler,
      @NonNull RecyclerView splitColorRecycler
  ) {
    this.root = root;
    this.splitRecycler = splitRecycler;
    this.splitColorRecycler = splitColorRecycler;
  }

  @NonNull
  public static SplitScrollBinding bind(@NonNull View view) {
    // Set before each lookup, so if splitRecycler is found but the color recycler is not, the
    // message names Ids.recyclerViewSplitColor.
    int id;
    id = Ids.recyclerViewSplit;
    RecyclerView splitRecycler = ViewBindings.findChildViewById(view, id);
    if (splitRecycler != null) {
      id = Ids.recyclerViewSplitColor;
      RecyclerView splitColorRecycler = ViewBindings.findChildViewById(view, id);
      if (splitColorRecycler != null) {
        // The view passed in becomes root, so it must be a NestedScrollView or the cast throws.
        return new SplitScrollBinding((NestedScrollView) view, splitRecycler, splitColorRecycler);
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
