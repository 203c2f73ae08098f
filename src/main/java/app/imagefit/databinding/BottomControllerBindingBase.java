/*
 * Declares the bottom controller's binding. It holds final references to a background texture
 * selector, a border scale view, the background and border containers, and an aspect ratio
 * recycler view, all set once by the constructor. Unlike the other panels, it also carries an
 * ImageFitViewState, which is passed in through the abstract setController.
 */
package app.imagefit.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView;
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselection.BackgroundTextureSelectionView;
import com.elvalia.imagefitlib.bottomcontroller.border.BorderScaleView;
import com.elvalia.imagefitlib.bottomcontroller.main.ImageFitViewState;

public abstract class BottomControllerBindingBase extends ViewDataBinding {
   /**
    * Starts null; this class's constructor does not set it, so it holds a value only after a
    * subclass stores one.
    */
   public ImageFitViewState controller;
   @NonNull
   public final BackgroundTextureSelectionView backgroundTextureView;
   @NonNull
   public final BorderScaleView borderScaleView;
   @NonNull
   public final LinearLayout backgroundContainer;
   @NonNull
   public final LinearLayout borderContainer;
   @NonNull
   public final AspectRatioRecyclerView aspectRatioRecyclerView;

   public BottomControllerBindingBase(Object bindingComponent, View view, BackgroundTextureSelectionView backgroundTextureView, BorderScaleView borderScaleView, LinearLayout backgroundContainer, LinearLayout borderContainer, AspectRatioRecyclerView aspectRatioRecyclerView) {
      // Zero observable fields are registered here, so nothing in this class rebinds when the
      // controller state changes.
      super(bindingComponent, view, 0);
      this.backgroundTextureView = backgroundTextureView;
      this.borderScaleView = borderScaleView;
      this.backgroundContainer = backgroundContainer;
      this.borderContainer = borderContainer;
      this.aspectRatioRecyclerView = aspectRatioRecyclerView;
   }

   public abstract void setController(ImageFitViewState controller);
}
