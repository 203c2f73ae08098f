/*
 * Binding type built from a RecyclerView root; it exposes no fields or methods.
 */
package app.binding.home;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
  public RecyclerBinding(@NonNull RecyclerView rootView) {
  }
}
