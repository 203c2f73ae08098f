/*
 * Binds the border scale layout. The public constructor maps the root, the seek bar's container,
 * the seek bar and the scale label by id. The private constructor passes only the seek bar and the
 * label to the base class. It then tags the binding onto the root and schedules a first pass that
 * clears the dirty flags.
 */
package app.imagefit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.imagefitlib.R;

public final class ScaleBorderBindingImpl extends ScaleBorderBindingBase {
   public static final SparseIntArray viewIdIndices = new SparseIntArray();
   public long dirtyFlags = -1L;

   public ScaleBorderBindingImpl(DataBindingComponent bindingComponent, @NonNull View v) {
      // A size of 4 covers indices 0 to 3. For example, the label registered at index 3 ends up in
      // bindings[3].
      this(bindingComponent, v, ViewDataBinding.mapBindings(bindingComponent, v, 4, null, viewIdIndices));
   }

   // Receives the layout's views, indexed as registered in viewIdIndices.
   private ScaleBorderBindingImpl(DataBindingComponent bindingComponent, View v, Object[] bindings) {
      // The seek bar comes from slot 2 and the label from slot 3, matching their registered
      // indices.
      super(bindingComponent, v, (AppCompatSeekBar)bindings[2], (AppCompatTextView)bindings[3]);
      RelativeLayout seekBarLayout = (RelativeLayout)bindings[1];
      ((RelativeLayout)bindings[0]).setTag(null);
      // Stored under this key, the binding can be fetched back from its root view.
      v.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }
      // Triggers the first pass. dirtyFlags stays at 1, and the binding counts as pending, until
      // executeBindings sets it to 0.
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
      viewIdIndices.put(R.id.layoutSeekBarBorder, 1);
      viewIdIndices.put(R.id.seekBarBorder, 2);
      viewIdIndices.put(R.id.textViewScaleBorder, 3);
   }

    @Override
    public void invalidateAll() {
        // Only schedules a rebind; nothing here sets dirtyFlags.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
