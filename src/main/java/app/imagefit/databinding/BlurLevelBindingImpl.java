/*
 * Binds the blur-level layout. The public constructor collects the root, action bar, cancel
 * button, apply button and seek bar by id. The private constructor hands the two buttons and the
 * seek bar to the base class. It then tags the binding onto the root and queues a first pass, and
 * that pass only clears the dirty flags.
 */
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
import com.elvalia.imagefitlib.R;

public final class BlurLevelBindingImpl extends BlurLevelBindingBase {
   public static final SparseIntArray viewIdIndices = new SparseIntArray();
   public long dirtyFlags = -1L;

   public BlurLevelBindingImpl(DataBindingComponent bindingComponent, @NonNull View v) {
      // A size of 5 covers indices 0 to 4. For example, the seek bar registered at index 4 lands
      // in bindings[4].
      this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 5, null, viewIdIndices));
   }

   // Receives the layout's views, indexed as registered in viewIdIndices.
   private BlurLevelBindingImpl(DataBindingComponent bindingComponent, View v, Object[] bindings) {
      // Apply is in slot 3 and cancel in slot 2, so they are swapped relative to the order in
      // which they are registered.
      super(bindingComponent, v, (AppCompatImageView)bindings[3], (AppCompatImageView)bindings[2], (AppCompatSeekBar)bindings[4]);
      RelativeLayout actionBar = (RelativeLayout)bindings[1];
      ((RelativeLayout)bindings[0]).setTag(null);
      v.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }
      // Queues the first pass. Until executeBindings runs, dirtyFlags stays at 1 and the binding
      // reports that it is pending.
      requestRebind();
   }

   // Clears the dirty flags; the layout has no bound expressions.
   @Override
   protected final void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   // Tells whether a rebind is still pending.
   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.dirtyFlags != 0L;
      }
   }

   static {
      viewIdIndices.put(R.id.actionBar, 1);
      viewIdIndices.put(R.id.imageViewCancel, 2);
      viewIdIndices.put(R.id.imageViewApply, 3);
      viewIdIndices.put(R.id.seekBarBlurLevel, 4);
   }

    @Override
    public void invalidateAll() {
        // Schedules a rebind without setting dirtyFlags, so this call alone does not make
        // hasPendingBindings return true.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
