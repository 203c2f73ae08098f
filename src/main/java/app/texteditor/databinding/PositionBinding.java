/*
 * Binds the position layout. The public constructor maps the views through binding tags and the id
 * table, gives the seek bars and value labels to the base class and schedules a first pass.
 * executeBindings then puts the same thumb drawable on both seek bars. dirtyFlags, guarded by the
 * object lock, is the only state shared by these methods; it shows whether a pass is still owed.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.elvalia.superapplib.SuperAppViewIds;
import androidx.appcompat.content.res.AppCompatResources;
import com.elvalia.texteditorlib.R;
public final class PositionBinding extends PositionBaseBinding {
   /**
    * Slots 3 to 6 come from these ids; slots 0 to 2, the root layout and both seek bars, are found
    * through binding tags.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bit 1 marks a full rebind; -1 holds every bit until the constructor sets 1.
    */
   public long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.textViewHorizontal, 3);
      sViewsWithIds.put(R.id.textViewHorizontalValue, 4);
      sViewsWithIds.put(R.id.textViewVertical, 5);
      sViewsWithIds.put(R.id.textViewVerticalValue, 6);
   }

   public PositionBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 7 is the slot count, indices 0 to 6.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
   }

   // Receives the views found in the layout, indexed as in sViewsWithIds.
   private PositionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Only the value labels at 4 and 6 are kept; the title labels at 3 and 5 are mapped but not
      // stored.
      super(bindingComponent, root, (AppCompatSeekBar)bindings[1], (AppCompatSeekBar)bindings[2], (AppCompatTextView)bindings[4], (AppCompatTextView)bindings[6]);
      ((LinearLayout)bindings[0]).setTag(null);
      // Drops the binding tags these views were found by.
      this.horizontalSeekBar.setTag(null);
      this.verticalSeekBar.setTag(null);
      root.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   protected final void executeBindings() {
      long flags;
      synchronized(this) {
         // Snapshot and reset happen together under the lock, so a request arriving mid-pass
         // leaves the flag set for the next pass.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Bit 1 is set only by the constructor and invalidateAll, so thumbs are reapplied just then.
      if ((flags & 1L) != 0L) {
         AppCompatSeekBar seekBar = this.horizontalSeekBar;
         seekBar.setThumb(AppCompatResources.getDrawable(seekBar.getContext(), R.drawable.ic_thumb_drawable));
         seekBar = this.verticalSeekBar;
         seekBar.setThumb(AppCompatResources.getDrawable(seekBar.getContext(), R.drawable.ic_thumb_drawable));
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
        // False for every id: the layout has no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
