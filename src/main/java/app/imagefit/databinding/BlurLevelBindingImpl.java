package app.imagefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.imagefitlib.ImageFitIds;

public final class BlurLevelBindingImpl extends BlurLevelBindingBase {
   public static final SparseIntArray viewIdIndices = new SparseIntArray();
   public long dirtyFlags = -1L;

   public BlurLevelBindingImpl(DataBindingComponent bindingComponent, @NonNull View v) {
      // 5 slots, 0 through 4: the root plus the four IDs in viewIdIndices.
      this(bindingComponent, v, ViewDataBinding.i(v, 5, viewIdIndices));
   }

   // Receives the layout's views, indexed as registered in viewIdIndices.
   private BlurLevelBindingImpl(DataBindingComponent bindingComponent, View v, Object[] bindings) {
      // Slot 3 is imageViewApply and slot 2 is imageViewCancel, so applyButton and cancelButton
      // take them in that crossed order.
      super(bindingComponent, v, (AppCompatImageView)bindings[3], (AppCompatImageView)bindings[2], (AppCompatSeekBar)bindings[4]);
      RelativeLayout actionBar = (RelativeLayout)bindings[1];
      ((RelativeLayout)bindings[0]).setTag(null);
      v.setTag(SuperAppViewIds.dataBinding, this);
      // Set under the instance lock that c() and f() also take, so a reader on another thread sees
      // the update.
      synchronized(this) {
         this.dirtyFlags = 1L;
      }
      this.j();
   }

   // Clears the dirty flags; the layout has no bound expressions.
   @Override
   public final void c() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   // Tells whether a rebind is still pending.
   @Override
   public final boolean f() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   static {
      // Indices are per layout: imageViewCancel is 2 here but 1 in ColorsBindingImpl and
      // GradientsBindingImpl.
      viewIdIndices.put(ImageFitIds.actionBar, 1);
      viewIdIndices.put(ImageFitIds.imageViewCancel, 2);
      viewIdIndices.put(ImageFitIds.imageViewApply, 3);
      viewIdIndices.put(ImageFitIds.seekBarBlurLevel, 4);
   }
}
