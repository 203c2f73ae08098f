/*
 * Binds the character and line spacing layout. The public constructor locates the views through
 * the layout's binding tags and the id table, hands them to the base class and schedules a first
 * binding pass. That pass, which the data binding library runs through executeBindings, sets the
 * same thumb drawable on both seek bars. dirtyFlags is read and written under the object lock by
 * every method that touches it, and records whether a pass is still owed. With no variables and no
 * observable fields, nothing but the constructor and invalidateAll asks for another pass.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.tabs.TabLayout;

import com.elvalia.superapplib.SuperAppViewIds;
import androidx.appcompat.content.res.AppCompatResources;
import com.elvalia.texteditorlib.R;
public final class CharacterSpacingBinding extends CharacterSpacingBaseBinding {
   /**
    * Gives each untagged view id its slot in the bindings array; slots 0 to 2, the root layout and
    * both seek bars, are filled from binding tags instead.
    */
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bit 1 means a full rebind is due; -1 sets every bit until the constructor narrows it to 1.
    */
   public long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      ids.put(R.id.tabLayoutAlignment, 3);
      sViewsWithIds.put(R.id.layoutCharacterSpacing, 4);
      sViewsWithIds.put(R.id.textViewCharacter, 5);
      sViewsWithIds.put(R.id.textViewCharacterValue, 6);
      sViewsWithIds.put(R.id.textViewLine, 7);
      sViewsWithIds.put(R.id.textViewLineValue, 8);
   }

   public CharacterSpacingBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 9 is the array size, one slot for each index from 0 to 8 read in the private constructor.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
   }

   // Receives the views found in the layout, indexed as in sViewsWithIds.
   private CharacterSpacingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, (RelativeLayout)bindings[4], (AppCompatSeekBar)bindings[1], (AppCompatSeekBar)bindings[2], (TabLayout)bindings[3], (AppCompatTextView)bindings[6], (AppCompatTextView)bindings[8]);
      ((LinearLayout)bindings[0]).setTag(null);
      // Clears the binding tags these views carried, now that mapBindings has used them to find
      // the views.
      this.characterSeekBar.setTag(null);
      this.lineSeekBar.setTag(null);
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
         // Taking and clearing the flags in one locked step means a rebind asked for during this
         // pass sets the flag again instead of being lost.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Only the constructor and invalidateAll set bit 1, so thumbs are applied on the first pass
      // and after each full invalidation.
      if ((flags & 1L) != 0L) {
         AppCompatSeekBar seekBar = this.characterSeekBar;
         seekBar.setThumb(AppCompatResources.getDrawable(seekBar.getContext(), R.drawable.ic_thumb_drawable));
         seekBar = this.lineSeekBar;
         seekBar.setThumb(AppCompatResources.getDrawable(seekBar.getContext(), R.drawable.ic_thumb_drawable));
      }

   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         // True whenever any bit is set, for example between construction and the first pass.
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
        // Accepts no variable id, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
