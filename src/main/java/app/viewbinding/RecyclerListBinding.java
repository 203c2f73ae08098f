/*
 * Wraps a layout whose root is itself a RecyclerView. inflate creates it, and bind exposes that
 * single view through both root and recyclerView.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import app.resources.Layouts;

public final class RecyclerListBinding {
  @NonNull
  public final RecyclerView root;

  @NonNull
  public final RecyclerView recyclerView;

  public RecyclerListBinding(
      @NonNull RecyclerView firstRecycler,
      @NonNull RecyclerView second
  ) {
    this.root = firstRecycler;
    this.recyclerView = second;
  }

  /**
   * The keyboard page's grid: one RecyclerView, which is the layout's root.
   */
  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null here, but then attachToParent must be false, or addView below throws a
    // NullPointerException.
    View root = inflater.inflate(Layouts.cartoonlib_page_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View view) {
    // Any view that is not a RecyclerView, including null, is rejected with a NullPointerException
    // carrying the message rootView.
    if (!(view instanceof RecyclerView)) {
      throw new NullPointerException("rootView");
    }
    RecyclerView recyclerView = (RecyclerView) view;
    return new RecyclerListBinding(recyclerView, recyclerView);
  }
}
