/*
 * Holds the shadow colour list's RecyclerView as a final field that a subclass supplies from the
 * inflated layout; no observable fields are tracked.
 */
package app.texteditor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ShadowColorsBaseBinding extends androidx.databinding.ViewDataBinding {
   @NonNull
   public final RecyclerView recyclerView;

   public ShadowColorsBaseBinding(Object bindingComponent, View root, RecyclerView recyclerView) {
      super(bindingComponent, root, 0);
      this.recyclerView = recyclerView;
   }
}
