/*
 * Abstract data-binding base for a layout holding one RecyclerView, which it keeps as a final
 * field. The 0 passed to the superclass means there are no observable fields.
 */
package app.binding.poster;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PosterListBaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public PosterListBaseBinding(Object _bindingComponent, View _root,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, 0);
    this.recyclerView = recyclerView;
  }
}
