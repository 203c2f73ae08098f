/*
 * Binds the text edit layout and writes the current TextItem's text into the input. The
 * constructor maps the views and marks a full rebind. setTextItem stores the item and raises a
 * flag bit. executeBindings then copies the item's text into the input whenever either bit is set.
 * dirtyFlags, changed only under the object lock, is the state linking these steps.
 */
package app.texteditor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.elvalia.superapplib.SuperAppViewIds;
import textmodel.TextItem;
import com.elvalia.texteditorlib.R;
public final class TextEditBinding extends TextEditBaseBinding {
   public static final SparseIntArray sViewsWithIds;
   /**
    * Bit 1: textItem changed; bit 2: full rebind. The constructor and invalidateAll set 2.
    */
   public long dirtyFlags = -1L;

   static {
      SparseIntArray ids = new SparseIntArray();
      sViewsWithIds = ids;
      // Slots 2 to 4 come from these ids; slot 0, the root, and slot 1, the text input, come from
      // binding tags.
      ids.put(R.id.layoutActionBar, 2);
      sViewsWithIds.put(R.id.cancelButton, 3);
      sViewsWithIds.put(R.id.applyButton, 4);
   }

   public TextEditBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // 5 slots, indices 0 to 4.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
   }

   // Receives the views found in the layout, indexed as in sViewsWithIds.
   private TextEditBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Base constructor order differs from slot order: apply 4, cancel 3, input 1, action bar 2.
      super(bindingComponent, root, (AppCompatImageView)bindings[4], (AppCompatImageView)bindings[3], (AppCompatEditText)bindings[1], (RelativeLayout)bindings[2]);
      this.textInput.setTag(null);
      ((View)bindings[0]).setTag(null);
      root.setTag(SuperAppViewIds.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected final void executeBindings() {
      long flags;
      synchronized(this) {
         flags = this.dirtyFlags;
         // Reset under the same lock as the read, so an item set during the pass sets its bit
         // again.
         this.dirtyFlags = 0L;
      }

      TextItem item = this.textItem;
      // Stays null when no item is set, so the input is cleared rather than skipped.
      String text = null;
      // Example: item with text "Hi" gives "Hi"; item whose getText returns null gives ""; no item
      // gives null.
      if ((flags & 3L) != 0L && item != null) {
         String itemText = item.getText();
         text = itemText;
         if (itemText == null) {
            text = "";
         }
      }

      if ((flags & 3L) != 0L) {
         // The data binding adapter leaves the field alone when its content already matches, so a
         // rebind with the same text keeps the user's cursor.
         TextViewBindingAdapter.setText(this.textInput, text);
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
   public final void setTextItem(TextItem textItem) {
      this.textItem = textItem;
      synchronized(this) {
         // OR keeps a pending full rebind, bit 2, instead of overwriting it.
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(24);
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
        // Refuses every id; the item can be set only through setTextItem.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
