/*
 * Declares typed references to the gradient panel's apply button, cancel button and gradient list
 * recycler view. A subclass supplies them from the inflated layout, and each one is stored once in
 * a final field.
 */
package app.imagefit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class GradientsBindingBase extends ViewDataBinding {
   @NonNull
   public final AppCompatImageView applyButton;
   @NonNull
   public final AppCompatImageView cancelButton;
   @NonNull
   public final RecyclerView gradientsRecyclerView;

   public GradientsBindingBase(Object bindingComponent, View view, AppCompatImageView applyButton, AppCompatImageView cancelButton, RecyclerView gradientsRecyclerView) {
      super(bindingComponent, view, 0);
      this.applyButton = applyButton;
      this.cancelButton = cancelButton;
      this.gradientsRecyclerView = gradientsRecyclerView;
   }
}
