/*
 * Binds the text controller layout. The constructor maps the views, passes them to the base class
 * and marks a full rebind. setTextControllerType stores the type and sets its own flag bit.
 * executeBindings loads the tabs for the current type when either bit is set. dirtyFlags is the
 * state these methods share, always changed under the object lock; the rebind is scheduled through
 * requestRebind rather than run inline.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.elvalia.texteditorlib.ui.util.binding.MainTabBindingAdapterKt;
import com.elvalia.texteditorlib.ui.util.view.SelectableTabLayout;
import com.elvalia.texteditorlib.ui.view.TextControllerType;
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView;
import com.elvalia.texteditorlib.ui.view.color.ColorControllerView;
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView;
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView;
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView;

import com.elvalia.superapplib.SuperAppViewIds;
import com.elvalia.texteditorlib.R;
public final class TextControllerBinding extends TextControllerBaseBinding {
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bit 1: textControllerType changed; bit 2: full rebind. The constructor and invalidateAll set
    * 2.
    */
   public long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Slots 2 to 6 come from these ids; slot 0, the root, and slot 1, the tab layout, come from
      // binding tags.
      ids.put(R.id.presetSelectionView, 2);
      sViewsWithIds.put(R.id.fontSelectionView, 3);
      sViewsWithIds.put(R.id.colorControllerView, 4);
      sViewsWithIds.put(R.id.shadowControllerView, 5);
      sViewsWithIds.put(R.id.alignmentControllerView, 6);
   }

   public TextControllerBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 7 slots, indices 0 to 6.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
   }

   // Receives the views found in the layout, indexed as in sViewsWithIds.
   private TextControllerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Base constructor order differs from slot order: alignment 6, colour 4, font 3, preset 2,
      // shadow 5, tabs 1.
      super(bindingComponent, root, (AlignmentControllerView)bindings[6], (ColorControllerView)bindings[4], (FontSelectionView)bindings[3], (PresetSelectionView)bindings[2], (ShadowControllerView)bindings[5], (SelectableTabLayout)bindings[1]);
      ((RelativeLayout)bindings[0]).setTag(null);
      this.tabLayout.setTag(null);
      root.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         // 2 rather than 1, so a full rebind is owed even before any type has been set.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected final void executeBindings() {
      long flags;
      synchronized(this) {
         // Taking and clearing the flags under one lock keeps a type set during the pass from
         // being lost: its bit is set again for the next pass.
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      // Read after the flags were taken, so a type set before the snapshot is the one used.
      TextControllerType type = this.textControllerType;
      // Example: a fresh binding holds 2; calling setTextControllerType before the pass makes it
      // 3, and 3 & 3 is nonzero, so the tabs load once, with the new type.
      if ((flags & 3L) != 0L) {
         // The type is passed on as is, null included, if none has been set.
         MainTabBindingAdapterKt.loadTextControllerTabs(this.tabLayout, type);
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
   public final void setTextControllerType(TextControllerType textControllerType) {
      // Stored before the flag is raised, so the pass that sees bit 1 reads this value.
      this.textControllerType = textControllerType;
      synchronized(this) {
         // OR keeps a pending full rebind, bit 2, instead of overwriting it.
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(20);
      this.requestRebind();
   }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id; the type can be set only through setTextControllerType.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
