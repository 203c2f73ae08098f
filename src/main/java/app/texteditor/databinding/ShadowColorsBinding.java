/*
 * Binds the shadow colours layout, which exposes only a RecyclerView. The constructor maps the
 * root layout from its binding tag and the list from the id table, then schedules a pass. No view
 * here depends on data, so each pass only clears dirtyFlags, and hasPendingBindings reports
 * whether that has happened yet.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.texteditorlib.R;
public final class ShadowColorsBinding extends ShadowColorsBaseBinding {
   public static final SparseIntArray sViewsWithIds;
   /**
    * Nonzero until a pass runs; 1 after construction or invalidateAll.
    */
   public long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Slot 1 is the list; slot 0, the root layout, comes from its binding tag.
      ids.put(R.id.recyclerViewShadowColors, 1);
   }

   public ShadowColorsBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 2 slots: root at 0, list at 1.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
   }

   // Receives the views found in the layout, indexed as in sViewsWithIds.
   private ShadowColorsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (RecyclerView)bindings[1]);
      ((LinearLayout)bindings[0]).setTag(null);
      root.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected final void executeBindings() {
      // With nothing to bind, a pass only marks the binding as up to date.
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
