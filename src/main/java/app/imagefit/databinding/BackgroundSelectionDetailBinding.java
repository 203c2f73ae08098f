/*
 * Declares typed references to the background detail panel's child views: a blur, color, gradient
 * and texture selection view, plus a recycler view of backgrounds. A concrete subclass finds these
 * views in the inflated layout and passes them to the constructor. The constructor stores each one
 * in a final field, so callers reach the children without looking them up again.
 */
package app.imagefit.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.ImageTextureSelectionView;

public abstract class BackgroundSelectionDetailBinding extends ViewDataBinding {
   @NonNull
   public final BlurSelectionView blurView;
   @NonNull
   public final ColorSelectionView colorView;
   @NonNull
   public final GradientSelectionView gradientView;
   @NonNull
   public final RecyclerView backgroundsRecyclerView;
   @NonNull
   public final ImageTextureSelectionView textureSelectionView;

   public BackgroundSelectionDetailBinding(Object bindingComponent, View view, BlurSelectionView blurView, ColorSelectionView colorView, GradientSelectionView gradientView, RecyclerView backgroundsRecyclerView, ImageTextureSelectionView textureSelectionView) {
      // Passing zero local fields means no observable objects are tracked, so no field change can
      // trigger a rebind of this binding.
      super(bindingComponent, view, 0);
      this.blurView = blurView;
      this.colorView = colorView;
      this.gradientView = gradientView;
      this.backgroundsRecyclerView = backgroundsRecyclerView;
      this.textureSelectionView = textureSelectionView;
   }
}
