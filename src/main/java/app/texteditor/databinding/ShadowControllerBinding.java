/*
 * Binds the shadow controller layout: a tab layout and three shadow panels. The constructor maps
 * the root layout from its binding tag and the other views from the id table, passes them to the
 * base class and schedules a first pass. No view depends on data, so executeBindings only clears
 * dirtyFlags, the lock-guarded state that hasPendingBindings reads.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.elvalia.texteditorlib.ui.view.shadow.adjust.ShadowAdjustControllerView;
import com.elvalia.texteditorlib.ui.view.shadow.color.ShadowColorSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.position.ShadowPositionControllerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.texteditorlib.R;
public final class ShadowControllerBinding extends ShadowControllerBaseBinding {
   public static final SparseIntArray sViewsWithIds;
   /**
    * Nonzero while a pass is owed; 1 after construction or invalidateAll.
    */
   public long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Slots 1 to 4 come from these ids; slot 0, the root layout, comes from its binding tag.
      ids.put(R.id.tabLayoutTextController, 1);
      sViewsWithIds.put(R.id.shadowAdjustControllerView, 2);
      sViewsWithIds.put(R.id.shadowPositionControllerView, 3);
      sViewsWithIds.put(R.id.shadowColorSelectionView, 4);
   }

   public ShadowControllerBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 5 slots, indices 0 to 4.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   // Receives the views found in the layout, indexed as in sViewsWithIds.
   private ShadowControllerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The base constructor order differs from slot order: adjust view at 2, colour view at 4,
      // position view at 3, tab layout at 1.
      super(bindingComponent, root, (ShadowAdjustControllerView)bindings[2], (ShadowColorSelectionView)bindings[4], (ShadowPositionControllerView)bindings[3], (TabLayout)bindings[1]);
      ((LinearLayout)bindings[0]).setTag(null);
      root.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected final void executeBindings() {
      // Nothing depends on data, so a pass only marks the binding as current.
      synchronized(this) {
         this.dirtyFlags = 0L;
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }

         return false;
      }
   }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every id, because the layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
