/*
 * Binds the color picker layout. The public constructor gathers the root, the cancel and apply
 * buttons and the color recycler view by id. The private constructor passes the buttons and the
 * list to the base class, marks the binding on the root and schedules one pass that resets the
 * dirty flags.
 */
package app.imagefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.imagefitlib.R;

public final class ColorsBindingImpl extends ColorsBindingBase {
   public static final SparseIntArray viewIdIndices = new SparseIntArray();
   public long dirtyFlags = -1L;

   public ColorsBindingImpl(DataBindingComponent bindingComponent, @NonNull View v) {
      // The array size of 4 leaves room for indices 0 to 3, with slot 3 reserved for the recycler
      // view.
      this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 4, null, viewIdIndices));
   }

   // Receives the layout's views, indexed as registered in viewIdIndices.
   private ColorsBindingImpl(DataBindingComponent bindingComponent, View v, Object[] bindings) {
      // Cancel is registered at 1 and apply at 2, so apply is read from slot 2 even though the
      // base constructor expects it first.
      super(bindingComponent, v, (AppCompatImageView)bindings[2], (AppCompatImageView)bindings[1], (RecyclerView)bindings[3]);
      ((RelativeLayout)bindings[0]).setTag(null);
      // Lets the binding be found again from its root view.
      v.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }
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
      viewIdIndices.put(R.id.imageViewCancel, 1);
      viewIdIndices.put(R.id.imageViewApply, 2);
      viewIdIndices.put(R.id.recyclerViewColors, 3);
   }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind, because there are no flags for specific expressions to raise.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the caller that no variable with this id exists.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a change never marks the binding dirty.
        return false;
    }
}
