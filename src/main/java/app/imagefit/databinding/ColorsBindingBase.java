/*
 * Holds typed references to the color panel's apply button, cancel button and color list recycler
 * view. The constructor stores each one once, in final fields, from views a subclass locates in
 * the inflated layout.
 */
package app.imagefit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ColorsBindingBase extends ViewDataBinding {
   @NonNull
   public final AppCompatImageView applyButton;
   @NonNull
   public final AppCompatImageView cancelButton;
   @NonNull
   public final RecyclerView colorsRecyclerView;

   public ColorsBindingBase(Object bindingComponent, View view, AppCompatImageView applyButton, AppCompatImageView cancelButton, RecyclerView colorsRecyclerView) {
      super(bindingComponent, view, 0);
      this.applyButton = applyButton;
      this.cancelButton = cancelButton;
      this.colorsRecyclerView = colorsRecyclerView;
   }
}
