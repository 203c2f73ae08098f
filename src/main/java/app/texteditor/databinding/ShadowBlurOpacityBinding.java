/*
 * Binds the shadow blur and opacity panel on top of BaseSeekBarBinding, whose firstSeekBar and
 * secondSeekBar fields it uses. The public constructor maps the views, hands the two seek bars and
 * two value labels to the base constructor and schedules a first pass. That pass sets the same
 * thumb drawable on both seek bars. dirtyFlags, guarded by the object lock, tells
 * hasPendingBindings and executeBindings whether a pass is still owed.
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
public final class ShadowBlurOpacityBinding extends BaseSeekBarBinding {
   /**
    * Slots 3 to 6 come from these ids; slots 0 to 2, the root layout and both seek bars, come from
    * binding tags.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bit 1 means a full rebind; -1 stands until the constructor sets 1.
    */
   public long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.textViewBlur, 3);
      sViewsWithIds.put(R.id.textViewBlurValue, 4);
      sViewsWithIds.put(R.id.textViewOpacity, 5);
      sViewsWithIds.put(R.id.textViewOpacityValue, 6);
   }

   public ShadowBlurOpacityBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 7 slots, indices 0 to 6.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
   }

   // Receives the views found in the layout, indexed as in sViewsWithIds.
   private ShadowBlurOpacityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The seek bars at 1 and 2 and the value labels at 4 and 6 go to the base constructor; the
      // title labels at 3 and 5 are mapped but not kept.
      super(bindingComponent, root, (AppCompatSeekBar)bindings[1], (AppCompatSeekBar)bindings[2], (AppCompatTextView)bindings[4], (AppCompatTextView)bindings[6]);
      ((LinearLayout)bindings[0]).setTag(null);
      // Clears the tags by which mapBindings found these seek bars.
      this.firstSeekBar.setTag(null);
      this.secondSeekBar.setTag(null);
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
         // Reading and clearing under one lock keeps a rebind requested during the pass from being
         // lost.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Set only by the constructor and invalidateAll, so thumbs are applied on the first pass and
      // after full invalidations.
      if ((flags & 1L) != 0L) {
         AppCompatSeekBar seekBar = this.firstSeekBar;
         seekBar.setThumb(AppCompatResources.getDrawable(seekBar.getContext(), R.drawable.ic_thumb_drawable));
         seekBar = this.secondSeekBar;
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
        // No layout variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
